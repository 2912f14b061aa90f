// Stand-in for NetEase IM (NIM) SDK com.netease.nimlib.sdk.Observer: receives the events of an observed service.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
