// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): a request's
// answer, delivered on the main thread.
package com.garrora.user.fusion.http;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TallAccCanceMsg;

public abstract class TalAccApiCallBack<T> {

    public abstract void onSuccess(T t);

    public void onError(TalAccErrorMsg errorMsg) {
    }

    public void onCancel(TallAccCanceMsg cancelMsg) {
    }
}
