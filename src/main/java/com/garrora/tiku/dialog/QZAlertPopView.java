/*
 * Builds an alert whose texts live in the fragment arguments: newInstance creates an empty bundle
 * and a 40 dp margin, the chainable setters fill the bundle, and convertView reads it back each
 * time the view is created. Buttons appear for the first two labels given and stay hidden beyond
 * them. The callback is a plain field and, unlike the texts, is not kept in the arguments.
 */
package com.garrora.tiku.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrora.tiku.widget.R;

/**
 * Alert with a title, an optional description and one or two buttons. A tap dismisses it and
 * gives the callback the button's index (0 the first, 1 the second).
 */
public class QZAlertPopView extends BaseDialogFragment {

    private static final String KEY_TITLE = "QZAlertPopView.title";
    private static final String KEY_DES = "QZAlertPopView.des";
    private static final String KEY_BTN = "QZAlertPopView.btn";

    public interface ICallBack {
        void onClick(int index);
    }

    private ICallBack callBack;

    /**
     * Arguments are set here, before any setter, because the setters write into getArguments()
     * directly.
     */
    public static QZAlertPopView newInstance(ICallBack callBack) {
        QZAlertPopView view = new QZAlertPopView();
        view.setArguments(new Bundle());
        // At density 2 on a 720 px screen the dialog is 720 - 2 * 80 = 560 px wide.
        view.setMargin(40);
        view.callBack = callBack;
        return view;
    }

    /**
     * Read only in convertView, so a change made while the view exists shows after the view is
     * next created.
     */
    public QZAlertPopView setTitle(String title) {
        getArguments().putString(KEY_TITLE, title);
        return this;
    }

    public QZAlertPopView setTitleAndDes(String title, String des) {
        getArguments().putString(KEY_DES, des);
        return setTitle(title);
    }

    /**
     * setBtnContent("Cancel", "OK") gives index 0 to Cancel and 1 to OK; labels past the second
     * are ignored.
     */
    public QZAlertPopView setBtnContent(String... content) {
        getArguments().putStringArray(KEY_BTN, content);
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.widget_dialog_alert;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
        Bundle args = getArguments();
        TextView title = holder.getView(R.id.viewAlertTitle);
        TextView des = holder.getView(R.id.viewAlertDes);
        title.setText(args.getString(KEY_TITLE));
        des.setText(args.getString(KEY_DES));
        // A null or empty description hides its view.
        des.setVisibility(TextUtils.isEmpty(args.getString(KEY_DES)) ? View.GONE : View.VISIBLE);
        String[] labels = args.getStringArray(KEY_BTN);
        int[] ids = {R.id.viewAlertBtnFirst, R.id.viewAlertBtnSecond};
        for (int i = 0; i < ids.length; i++) {
            TextView btn = holder.getView(ids[i]);
            // A missing label hides its button, so one label shows only the first button.
            boolean shown = labels != null && i < labels.length;
            btn.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                btn.setText(labels[i]);
                // Copied to a final local so each listener reports its own index.
                final int index = i;
                btn.setOnClickListener(v -> {
                    // The dialog is dismissed first, then the callback gets the index; with no
                    // callback a tap only dismisses.
                    dismissAllowingStateLoss();
                    if (callBack != null) {
                        callBack.onClick(index);
                    }
                });
            }
        }
    }
}
