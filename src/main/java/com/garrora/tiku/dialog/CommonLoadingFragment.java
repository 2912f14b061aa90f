/*
 * Loading dialog whose text travels in the fragment arguments, so it is still there when the
 * fragment is recreated; convertView reads it back and hides the text view when it is null or
 * empty.
 */
package com.garrora.tiku.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrora.tiku.widget.R;

/**
 * Loading dialog: a spinner and an optional text.
 */
public class CommonLoadingFragment extends BaseDialogFragment {

    private static final String KEY_TEXT = "CommonLoadingFragment.text";

    public static CommonLoadingFragment newInstance(String text) {
        CommonLoadingFragment fragment = new CommonLoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int intLayoutId() {
        return R.layout.widget_dialog_loading;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
        // Arguments are set only by newInstance; a fragment built otherwise shows no text.
        String text = getArguments() == null ? null : getArguments().getString(KEY_TEXT);
        TextView textView = holder.getView(R.id.viewLoadingText);
        textView.setText(text);
        // GONE rather than INVISIBLE, so newInstance("") leaves no empty space for the label.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
