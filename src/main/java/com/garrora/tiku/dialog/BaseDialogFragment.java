/*
 * Base for the app's dialogs: a subclass supplies a layout id and binds its views in convertView,
 * which runs each time the view is created, with a ViewHolder over the inflated root. Window
 * settings are applied in onStart, once the dialog exists: transparent background, gravity, width
 * from screen width and margin, wrapped height. Gravity, margin and outCancel go into the saved
 * state and come back in onCreate, so a dialog recreated by the system keeps them; setter changes
 * apply at the next onStart. Disposables added by subclasses are cleared when the view is
 * destroyed.
 */
package com.garrora.tiku.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Dialog built from one layout: the subclass names it and fills its views in convertView. The
 * window has the given gravity, spans the screen less the side margin (dp), and is closed by a
 * touch outside or back only when outCancel is set.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final String KEY_GRAVITY = "BaseDialogFragment.gravity";
    private static final String KEY_MARGIN = "BaseDialogFragment.margin";
    private static final String KEY_OUT_CANCEL = "BaseDialogFragment.outCancel";

    private int gravity = Gravity.CENTER;
    /**
     * Side margin in dp, applied on each side; 0 gives the full screen width.
     */
    private int margin;
    private boolean outCancel = true;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialogFragment dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 lets DialogFragment choose the default theme for a dialog without a title.
        setStyle(STYLE_NO_TITLE, 0);
        // Only restored values override the fields; on a first create the values from the setters
        // stay.
        if (savedInstanceState != null) {
            gravity = savedInstanceState.getInt(KEY_GRAVITY, gravity);
            margin = savedInstanceState.getInt(KEY_MARGIN, margin);
            outCancel = savedInstanceState.getBoolean(KEY_OUT_CANCEL, outCancel);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        View view = inflater.inflate(intLayoutId(), container, false);
        // Runs before the view is returned, so subclasses read arguments and set listeners here.
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start; a non-cancelable dialog ignores both back and outside touches.
        setCancelable(outCancel);
        // No dialog means no window, and the window settings are then skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            // A 1080 px screen at density 3 with margin 40 gives 1080 - 2 * 120 = 840 px; the
            // width comes from the context, the density from the system resources.
            params.width = DialogDensityUtil.getScreenWidth(requireContext()) - 2 * DialogDensityUtil.dp2px(margin);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GRAVITY, gravity);
        outState.putInt(KEY_MARGIN, margin);
        outState.putBoolean(KEY_OUT_CANCEL, outCancel);
    }

    /**
     * Requests made for the dialog end with its view.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the current items but keeps the container usable for a view created
        // later.
        disposables.clear();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int marginDp) {
        this.margin = marginDp;
    }

    public boolean getOutCancel() {
        return outCancel;
    }

    public void setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
    }

    public BaseDialogFragment show(FragmentManager manager) {
        // Added by tag without a container, so it shows as a dialog; commitAllowingStateLoss does
        // not throw after the host saved its state, and since the commit runs later, isShowing is
        // still false right after show returns.
        manager.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
        return this;
    }

    public boolean isShowing() {
        // True only once the dialog has been created and is visible.
        return getDialog() != null && getDialog().isShowing();
    }
}
