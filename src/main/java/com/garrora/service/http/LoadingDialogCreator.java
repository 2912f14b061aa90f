/*
 * Supplies the HTTP layer with loading dialogs that show a non-cancelable CommonLoadingFragment,
 * either at once or after 200 ms on the main thread. dismissDialog cancels a pending show and
 * dismisses any shown fragment.
 */
package com.garrora.service.http;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.garrora.http.tool.ILoadingDialog;
import com.garrora.tiku.dialog.CommonLoadingFragment;

import io.reactivex.disposables.Disposable;

public class LoadingDialogCreator implements ILoadingDialog.ILoadingDialogCreator {
    @Override
    public ILoadingDialog createLoadingDialog() {
        return new LoadingDialogImp();
    }

    public static class LoadingDialogImp implements ILoadingDialog{
        private CommonLoadingFragment loadingLottieFragment;
        private Runnable runnable;
        /**
         * Static and bound to the main looper, so delayed shows from every instance run on the
         * main thread; removeCallbacks only removes the runnable passed to it.
         */
        private static Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void showDialog(final FragmentActivity activity, final String loadingText, final Disposable disposable, boolean delay) {
            if(delay){
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the delay ends, since the request may have been
                        // disposed or the activity's state saved in the meantime.
                        if(activity != null && !disposable.isDisposed() && !activity.getSupportFragmentManager().isStateSaved()) {
                            loadingLottieFragment = CommonLoadingFragment.newInstance(loadingText);
                            loadingLottieFragment.setOutCancel(false);
                            loadingLottieFragment.show(activity.getSupportFragmentManager());
                        }
                    }
                };
                // A request that ends within 200 ms calls dismissDialog first, which removes this
                // runnable, so no dialog flashes up.
                handler.postDelayed(runnable, 200);
            }else {
                if(activity != null && !disposable.isDisposed() && !activity.getSupportFragmentManager().isStateSaved()) {
                    loadingLottieFragment = CommonLoadingFragment.newInstance(loadingText);
                    loadingLottieFragment.setOutCancel(false);
                    loadingLottieFragment.show(activity.getSupportFragmentManager());
                }
            }
        }

        @Override
        public void dismissDialog(FragmentActivity activity) {
            handler.removeCallbacks(runnable);
            if (loadingLottieFragment != null) {
                // Also once the state is saved: a stopped screen only hides the dialog, which
                // would show again when the screen starts, with nothing left to dismiss it.
                loadingLottieFragment.dismissAllowingStateLoss();
            }
            // Cleared so that a second dismiss does nothing.
            loadingLottieFragment = null;
        }
    }
}
