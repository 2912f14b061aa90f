package com.garrora.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.family.login.login.LoginActivity;
import com.garrora.family.scanner.ScanGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubs.server.AccountEndpoints;
import stubs.server.AppTestRunner;
import stubs.server.BaseEndpoints;

/** SMS login through the sign-in stand-in and the server's code exchange, then the bind page. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @Test
    public void loginOpensTheAccountAndStartsPushAndVideo() throws Exception {
        PrivacyManager.agreePrivacy();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etPhone)).setText("13900001111");
        ((TextView) login.findViewById(R.id.etSendCode)).setText("246810");
        login.findViewById(R.id.cbProtocol).performClick();
        login.findViewById(R.id.btnLogin).performClick();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(login).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no page after login", next);
        assertEquals(ScanGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        AccountEndpoints.Account account = AppTestRunner.server.state(AccountEndpoints.State.class).byPhone.get("13900001111");
        assertNotNull(account);
        java.util.function.BooleanSupplier pushBound = () -> AppTestRunner.server.state(BaseEndpoints.State.class).pushBindings.values()
                .stream().anyMatch(b -> account.talId.equals(b.userId));
        for (int i = 0; i < 100 && (account.videoAccid == null || !pushBound.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull("video calling not registered", account.videoAccid);
        assertTrue("push token not bound", pushBound.getAsBoolean());
    }
}
