// Stand-in for Tencent TPNS push (com.tencent.tpns, not served): the answer to registerPush.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
