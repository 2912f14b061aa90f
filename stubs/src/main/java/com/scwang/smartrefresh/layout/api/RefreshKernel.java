// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served): the handle a header
// receives in onInitialized to reach its layout.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
