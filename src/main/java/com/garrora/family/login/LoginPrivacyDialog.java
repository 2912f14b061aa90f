/*
 * Bottom dialog that can't be cancelled and asks the user to agree to the user agreement and the
 * privacy policy. convertView builds the message with two coloured, tappable ranges that open web
 * pages through IHomeApi. The agree button calls the callback passed to newInstance and then
 * dismisses the dialog. LoginActivity uses that callback to tick its protocol checkbox.
 */
package com.garrora.family.login;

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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.tiku.dialog.BaseDialogFragment;
import com.garrora.tiku.dialog.ViewHolder;

public class LoginPrivacyDialog extends BaseDialogFragment {
    private ICallBack callBack;

    public static LoginPrivacyDialog newInstance(ICallBack callback) {
        LoginPrivacyDialog loginPrivacyDialog = new LoginPrivacyDialog();
        loginPrivacyDialog.setGravity(Gravity.BOTTOM);
        // Back press and outside touch can't cancel it, so in this code the only way to close it
        // is the agree button.
        loginPrivacyDialog.setCancelable(false);
        // The callback is kept only in this field, not in fragment arguments, so an instance the
        // system recreates has it null, and the agree handler's null check allows for that.
        loginPrivacyDialog.callBack = callback;
        return loginPrivacyDialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.login_dialog_privacy_bottom;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
        TextView tvContent = holder.getConvertView().findViewById(R.id.viewPrivacyContent);
        TextView btn = holder.getConvertView().findViewById(R.id.viewAgreeBtn);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("为了保证您的个人信息安全，请仔细阅读并同意《用户协议》与《隐私权保护政策》");
        // Two separate colour span objects are used because setting the same span object again
        // would move it rather than add a second range.
        ForegroundColorSpan userForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_28a1ff));
        ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_28a1ff));

        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Index 1 opens the same page as LoginActivity's user-protocol view.
                Router.obtain(IHomeApi.class).openWebViewDefault(getContext(), 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the paint's link colour without an underline; the same range
                // also carries a ForegroundColorSpan.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Index 0, the same index that LoginActivity uses for its login-protocol view.
                Router.obtain(IHomeApi.class).openWebViewDefault(getContext(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        // The offsets are char indexes into the fixed text: 21 to 27 covers the six bracketed
        // chars of the user agreement title, and 28 to 37 covers the nine bracketed chars of the
        // privacy title, ending at the text length of 37. The joining char at 27 stays plain. Any
        // change to the text needs these numbers updated.
        builder.setSpan(userSpan, 21, 27, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(privacySpan, 28, 37, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(userForegroundColorSpan, 21, 27, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(privacyForegroundColorSpan, 28, 37, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvContent.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would get no taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickAgree();
                }
                // Dismisses whether or not a callback was set.
                LoginPrivacyDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface ICallBack {
        void onClickAgree();
    }
}
