/*
 * Shown to a logged-in user when the server privacy version is newer than the one they accepted.
 * The text carries three links, to the privacy policy, the user agreement and the children's
 * information rules, opened through IHomeApi.openWebViewDefault with types 0, 1 and 2. Agreeing
 * records the server version as accepted and goes back through PrivacyManager's routing. Refusing
 * logs the user out and opens the login page.
 */
package com.garrora.family.home.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.ILoginApi;
import com.garrora.app.activity.BaseActivity;
import com.garrora.family.home.R;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.tiku.utils.ClickHelper;

public class PrivacyUpdateActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_privacy_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView agreeBtn = findViewById(R.id.view_agree_btn);
        TextView refuseBtn = findViewById(R.id.view_refuse_btn);

        TextView privacyContentView = findViewById(R.id.view_privacy_content);
        String privacyContent = getString(R.string.privacy_content_update);
        //点击时不显示高亮背景
        privacyContentView.setHighlightColor(Color.TRANSPARENT);
        //设置内容可响应点击事件
        privacyContentView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spanableInfo = new SpannableString(privacyContent);
        // The offsets index into privacy_content_update: characters 88 to 99, 101 to 106 and 108
        // to 119, since each end index is exclusive. Characters 100 and 107 are left unlinked, and
        // editing that string means updating all three ranges.
        spanableInfo.setSpan(new PrivacyClickableSpan() {
            @Override
            public void onClick(View widget) {
                // When ClickHelper.isQuickClick returns true no page opens, but the analytics call
                // still runs for every tap.
                if (!ClickHelper.isQuickClick()) {
                    Router.obtain(IHomeApi.class).openWebViewDefault(PrivacyUpdateActivity.this, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 88, 100, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new PrivacyClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!ClickHelper.isQuickClick()) {
                    Router.obtain(IHomeApi.class).openWebViewDefault(PrivacyUpdateActivity.this, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 101, 107, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new PrivacyClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!ClickHelper.isQuickClick()) {
                    Router.obtain(IHomeApi.class).openWebViewDefault(PrivacyUpdateActivity.this, 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 108, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyContentView.setText(spanableInfo);

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateLocalVersion must run before openHomeActivity. Otherwise
                // isShowPrivacyUpdate would still see the newer server version and open this
                // screen again.
                PrivacyManager.updateLocalVersion();
                PrivacyManager.openHomeActivity(PrivacyUpdateActivity.this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing does not finish this screen; it clears the login through exitLogin and
                // then opens the login page on top of it.
                Router.obtain(ILoginApi.class).exitLogin();
                Router.obtain(ILoginApi.class).openLogin(PrivacyUpdateActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Same link styling as in PrivacyHintActivity: fixed colour, no underline and no shadow.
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
