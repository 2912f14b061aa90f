/*
 * Follows a fresh install from the launcher intent. The splash page hands over to the privacy
 * prompt. Agreeing leads to the first screen and from there to login, while refusing makes the app
 * call System.exit with status 0. next and privacyScreen are the steps both tests share.
 */
package com.garrora.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garrora.family.home.FirstActivity;
import com.garrora.family.home.SplashActivity;
import com.garrora.family.home.guide.PrivacyHintActivity;
import com.garrora.family.login.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.AppTestRunner;

/** The start on a fresh install, through the real FamilyApplication and the launcher. */
@RunWith(AppTestRunner.class)
public class StartTest {

    /**
     * Idles the main looper, takes the next activity the given one started and builds it through
     * setup; with no started activity the intent is null and the call throws.
     */
    static Activity next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity privacyScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry must be the splash page, which is already finishing after setup and
        // has started the privacy page.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        Activity privacy = next(splash);
        assertEquals(PrivacyHintActivity.class, privacy.getClass());
        return privacy;
    }

    @Test
    public void agreeingLeadsToTheFirstScreenAndItsButtonToLogin() {
        // READ_PHONE_STATE is granted up front, so the app finds it already allowed on this path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity privacy = privacyScreen();
        privacy.findViewById(R.id.view_agree_btn).performClick();
        Activity first = next(privacy);
        assertEquals(FirstActivity.class, first.getClass());
        assertTrue(privacy.isFinishing());
        first.findViewById(R.id.viewLoginBtn).performClick();
        assertEquals(LoginActivity.class, next(first).getClass());
    }

    @Test
    public void refusingEndsTheApp() {
        Activity privacy = privacyScreen();
        privacy.findViewById(R.id.view_refuse_btn).performClick();
        assertTrue(privacy.isFinishing());
        // -1 marks that exit was never called; the manager records the status and throws so that
        // no real exit happens.
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // 300 ms of looper time lets the refuse handling reach System.exit; the
            // SecurityException thrown there is the expected end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, exit[0]);
    }
}
