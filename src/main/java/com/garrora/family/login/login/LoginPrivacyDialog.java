/*
 * Bottom sheet that asks the user to accept the user agreement and privacy policy before logging
 * in. newInstance stores the agree callback. convertView builds the message with two clickable,
 * colored links and wires the agree button to run the callback and then dismiss.
 */
package com.garrora.family.login.login;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.github.fendarel.Router;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.family.login.R;
import com.garrora.tiku.dialog.BaseDialogFragment;
import com.garrora.tiku.dialog.ViewHolder;

/**
 * @Description: 登录协议弹窗
 */
public class LoginPrivacyDialog extends BaseDialogFragment {


    private ICallBack callBack;

    /**
     * Description：创建登录协议弹窗
     */
    public static LoginPrivacyDialog newInstance(ICallBack listener) {
        LoginPrivacyDialog dialog = new LoginPrivacyDialog();
        dialog.setGravity(Gravity.BOTTOM);
        // Not cancelable, so back presses and outside taps do not close it.
        dialog.setCancelable(false);
        dialog.callBack = listener;
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.login_dialog_privacy_bottom;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {
        TextView viewPrivacyContent = holder.getConvertView().findViewById(R.id.viewPrivacyContent);
        TextView viewAgreeBtn = holder.getConvertView().findViewById(R.id.viewAgreeBtn);

        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append("为了保证您的个人信息安全，请仔细阅读并同意《用户协议》与《隐私权保护政策》");
        int greenColor = getResources().getColor(R.color.color_28a1ff);
        ForegroundColorSpan greenSpan1 = new ForegroundColorSpan(greenColor);
        ForegroundColorSpan greenSpan2 = new ForegroundColorSpan(greenColor);
        // The first link opens the in-app web page with index 1, the same page LoginActivity's
        // user-agreement text opens; the second link below uses index 0.
        ClickableSpan spanClick1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.obtain(IHomeApi.class)
                        .openWebViewDefault(getContext(), 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link color but drops the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan spanClick2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.obtain(IHomeApi.class)
                        .openWebViewDefault(getContext(), 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        // Offsets are character indices into the fixed message. 21 to 27 covers 《用户协议》 (six
        // characters, end exclusive), and 28 to 37 covers 《隐私权保护政策》 through the final character,
        // so editing the text means recounting both ranges.
        sp.setSpan(spanClick1, 21, 27, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(spanClick2, 28, 37, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(greenSpan1, 21, 27, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(greenSpan2, 28, 37, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        viewPrivacyContent.setText(sp);
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        viewPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());

        viewAgreeBtn.setOnClickListener(view -> {
            // A null callback still dismisses the dialog.
            if (callBack != null) {
                callBack.onClickAgree();
            }
            dismiss();
        });
    }

    public interface ICallBack {
        void onClickAgree();
    }
}
