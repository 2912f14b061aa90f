/*
 * Launch gate. Without a recorded privacy agreement it opens PrivacyHintActivity; otherwise it
 * starts an asynchronous child and device info update and lets PrivacyManager choose the next
 * screen.
 */
package com.garrora.family.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.fendarel.Router;
import com.garrora.family.home.guide.PrivacyHintActivity;
import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.log.KLog;
import com.garrora.login.api.IUserInfoUpdateApi;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean havePrivacy = PrivacyManager.isHavePrivacy();
        KLog.d("havePrivacy=" + havePrivacy);
        if (!havePrivacy) {
            startActivity(new Intent(this, PrivacyHintActivity.class));
        } else {
            Router.obtain(IUserInfoUpdateApi.class).updateChildAndBindDeviceInfoASync();
            PrivacyManager.openHomeActivity(this);
        }
        // The splash finishes in both branches, so it never stays on the back stack.
        finish();
    }
}
