/*
 * Checks the settings page's two ways out against server state. Logout removes the push binding,
 * ends the login and opens the login page. Deleting the account is offered only with the
 * show_destroy flag and this phone, and it removes the account under both phone and talId. Both
 * tests reuse await and confirm from MessageCenterTest, and login and next from BindTest.
 */
package com.garrora.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garrora.app.AppLaunchManager;
import com.garrora.family.home.setting.DestroyAccountDialog;
import com.garrora.family.home.setting.SettingActivity;
import com.garrora.family.login.UserInfoManager;
import com.garrora.family.login.login.LoginActivity;
import com.garrora.tiku.utils.PSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.AccountEndpoints;
import stubs.server.AppTestRunner;
import stubs.server.BaseEndpoints;

/** Settings: logging out (the push token unbound first), and deleting the account (offered to the test phone only). */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        BindTest.login("13800000004");
        AppLaunchManager.update("event_login_login");
        BaseEndpoints.State base = AppTestRunner.server.state(BaseEndpoints.State.class);
        // A push binding must exist before logout; otherwise the emptiness check at the end would
        // show nothing.
        MessageCenterTest.await(() -> !base.pushBindings.isEmpty());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // For this ordinary phone number the delete-account entry is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.viewLogoutUser).getVisibility());
        settings.findViewById(R.id.viewExitUser).performClick();
        MessageCenterTest.confirm(settings);
        // Logout ends by finishing the page, which is awaited after the confirm dialog is
        // answered.
        MessageCenterTest.await(settings::isFinishing);
        assertTrue(base.pushBindings.isEmpty());
        assertFalse(UserInfoManager.getInstance().isLoginStatus());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class, BindTest.next(settings).getClass());
    }

    @Test
    public void destroyingTheAccountDeletesItOnTheServer() throws Exception {
        AccountEndpoints.Account account = BindTest.login("19900000000");
        // The delete option also needs this stored flag, set before the page is built.
        PSP.getInstance().put("show_destroy", true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.viewLogoutUser).performClick();
        // The delete dialog is a fragment, so the wait is for the fragment manager to hold one;
        // the first fragment is then taken as the dialog.
        MessageCenterTest.await(() -> !settings.getSupportFragmentManager().getFragments().isEmpty());
        Fragment dialog = settings.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof DestroyAccountDialog);
        dialog.getView().findViewById(R.id.viewDestroyAccountBtn).performClick();
        MessageCenterTest.await(settings::isFinishing);
        AccountEndpoints.State accounts = AppTestRunner.server.state(AccountEndpoints.State.class);
        // The account is gone from both maps.
        assertNull(accounts.byPhone.get("19900000000"));
        assertNull(accounts.byTalId.get(account.talId));
        assertFalse(UserInfoManager.getInstance().isLoginStatus());
        Activity login = BindTest.next(settings);
        assertEquals(LoginActivity.class, login.getClass());
    }
}
