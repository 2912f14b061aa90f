// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served): how a header moves.
// Translate: the header slides down with the content; FixedBehind: it stays put behind it.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    FixedBehind
}
