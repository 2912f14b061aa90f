/*
 * The privacy consent screen. It shows the privacy text with a tappable span that opens the
 * privacy page in a web view. The agree button requests the phone-state permission and moves on
 * whatever the outcome. The refuse button closes the activity and ends the process shortly
 * afterwards. Moving on records consent through PrivacyManager, routes to the next screen and
 * closes this one.
 */
package com.garrora.family.home;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.app.activity.BaseActivity;
import com.garrora.app.permission.YPermission;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.tiku.utils.ClickHelper;

import io.reactivex.disposables.Disposable;

public class PrivacyHintActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_privacy_hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView viewAgreeBtn=findViewById(R.id.view_agree_btn);
        TextView viewRefuseBtn=findViewById(R.id.view_refuse_btn);
        TextView viewPrivacyTv=findViewById(R.id.view_privacy_content);
        String content=getString(R.string.privacy_content);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight stops a background colour from flashing over the span when it is tapped.
        viewPrivacyTv.setHighlightColor(Color.TRANSPARENT);
        viewPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spanString= new SpannableString(content);
        // The span covers characters 44 up to but not including 56 of privacy_content, so these
        // offsets must follow any change to that string; an end offset past the string's length
        // makes setSpan throw.
        spanString.setSpan(new PrivacyClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // When ClickHelper.isQuickClick returns true the navigation is skipped, but the
                // click is still tracked; argument 0 is the same value SettingActivity uses for
                // its privacy-protocol entry.
                if (!ClickHelper.isQuickClick()){
                    Router.obtain(IHomeApi.class).openWebViewDefault(PrivacyHintActivity.this,0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 44, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewPrivacyTv.setText(spanString);
        viewAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success handler and the error handler both call onNextPage, so a granted,
                // denied or failed permission request all lead forward; addDisposable ties the
                // subscription to the activity.
                Disposable disposable=new YPermission(PrivacyHintActivity.this)
                        .request(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(result -> onNextPage(),t->onNextPage());
                addDisposable(disposable);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewRefuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs at once, and System.exit(0) is posted to the main looper 200 ms
                // later, ending the whole process.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 200);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void onNextPage(){
        // Consent is saved before routing, so PrivacyManager.isHavePrivacy returns true from this
        // point on.
        PrivacyManager.agreePrivacy();
        PrivacyManager.openHomeActivity(this);
        finish();
    }

    /**
     * Shared styling for the privacy link: a fixed colour, no underline and no shadow; each
     * subclass supplies onClick.
     */
    private static abstract class PrivacyClickableSpan extends ClickableSpan {
        int color = Color.parseColor("#FF5940");

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);     //去除超链接的下划线
            ds.clearShadowLayer();          //清除阴影
        }
    }
}
