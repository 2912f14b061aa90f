/*
 * First-launch privacy consent screen. It shows the privacy text with one clickable range that
 * opens the privacy policy page through IHomeApi. On non-EMUI ROMs, agreeing requests the phone
 * state permission and then continues to onNextPage whether the request is granted, denied or
 * fails; on EMUI it continues directly. onNextPage records consent and lets PrivacyManager choose
 * the next screen. Refusing finishes the screen and ends the process shortly after.
 */
package com.garrora.family.home.guide;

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

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.app.activity.BaseActivity;
import com.garrora.app.permission.PermissionResult;
import com.garrora.app.permission.YPermission;
import com.garrora.family.home.R;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.log.KLog;
import com.garrora.tiku.utils.ClickHelper;
import com.garrora.tiku.utils.RomUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PrivacyHintActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_privacy_hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView agreeBtn = findViewById(R.id.view_agree_btn);
        TextView refuseBtn = findViewById(R.id.view_refuse_btn);

        TextView privacyContentView = findViewById(R.id.view_privacy_content);
        String privacyContent = getString(R.string.privacy_content);
        //点击时不显示高亮背景
        privacyContentView.setHighlightColor(Color.TRANSPARENT);
        //设置内容可响应点击事件
        privacyContentView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spanableInfo = new SpannableString(privacyContent);
        // Characters 46 through 57 of the privacy_content string become the link, because the end
        // index 58 is exclusive. If that string's text changes, these offsets must be moved, and
        // an end beyond the string length makes setSpan throw.
        spanableInfo.setSpan(new PrivacyClickableSpan() {
            @Override
            public void onClick(View widget) {
                // When ClickHelper.isQuickClick returns true the page is not opened, but the
                // analytics call below still runs for every tap.
                if (!ClickHelper.isQuickClick()) {
                    Router.obtain(IHomeApi.class).openWebViewDefault(PrivacyHintActivity.this, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 46, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyContentView.setText(spanableInfo);

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("同意隐私政策");
                if (!RomUtil.isEmui()) {
                    // The result consumer and the error consumer both call onNextPage, so the
                    // outcome of the permission request never stops the user from moving on.
                    Disposable disposable = new YPermission(PrivacyHintActivity.this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<PermissionResult>() {
                        @Override
                        public void accept(PermissionResult permissionResult) throws Exception {
                            onNextPage();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onNextPage();
                        }
                    });
                    // The subscription is handed to the base class through addDisposable and is
                    // not kept in this class.
                    addDisposable(disposable);
                } else {
                    onNextPage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("拒绝隐私政策");
                // The process exit is posted 200 ms later on the main looper while finish runs at
                // once, so the screen starts closing before System.exit ends the process.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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

    /**
     * Consent is recorded first, both the launch event and the stored flag, so any later
     * SplashActivity launch sees isHavePrivacy as true. This screen finishes only after the next
     * one has been started.
     */
    private void onNextPage() {
        PrivacyManager.agreePrivacy();
        PrivacyManager.openHomeActivity(this);
        finish();
    }

    /**
     * Link style for the span: the fixed colour, no underline and no shadow, applied on top of the
     * default link drawing state.
     */
    private static abstract class PrivacyClickableSpan extends ClickableSpan {

        int color = Color.parseColor("#FF5940");

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }
}
