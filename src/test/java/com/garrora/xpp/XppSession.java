package com.garrora.xpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garrora.family.R;
import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.family.home.main.MainActivity;
import com.garrora.family.login.login.LoginActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.AccountEndpoints;
import stubs.server.AppTestRunner;
import stubs.server.XppEndpoints;

/** A parent whose child's study phone is bound, logged in through LoginActivity. */
public final class XppSession {
    static final String CHILD = "S20001";
    static final String SN = "XPPSN0001";

    final AccountEndpoints.Account account;
    /**
     * Taken from the server's single state of this type, so it is the same object that seedConfig
     * and the app's requests use.
     */
    final XppEndpoints.State xpp = AppTestRunner.server.state(XppEndpoints.State.class);
    /** The page the login opened. */
    final Intent main;

    private XppSession(AccountEndpoints.Account account, Intent main) {
        this.account = account;
        this.main = main;
    }

    static XppSession login() {
        // account() makes the account on first use and returns that same object afterwards.
        AccountEndpoints.Account a = AppTestRunner.server.state(AccountEndpoints.State.class).account("13700002222");
        // The account outlives a single test, so the child and device are added only on the first
        // login; without this check, each call would add a duplicate entry.
        if (a.children.isEmpty()) {
            Map<String, Object> child = new HashMap<>();
            child.put("stu_talid", CHILD);
            child.put("nickname", "小明");
            child.put("relationship", 1);
            a.children.add(child);
            Map<String, Object> device = new HashMap<>();
            device.put("stu_talid", CHILD);
            device.put("nickname", "小明");
            device.put("device_bu", 2);
            device.put("device_sn", SN);
            device.put("phone_call", false);
            a.devices.add(device);
        }
        PrivacyManager.agreePrivacy();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etPhone)).setText(a.phone);
        ((TextView) login.findViewById(R.id.etSendCode)).setText("135790");
        // The protocol box is ticked before the login button is pressed.
        login.findViewById(R.id.cbProtocol).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        // A one-element array, because the lambda cannot assign a local variable. The condition
        // both polls for the started intent and keeps it.
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return new XppSession(a, next[0]);
    }

    /** Lets the main looper and the background requests run until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        boolean met = false;
        // The condition is checked before each round, so a condition that already holds returns
        // without idling. Otherwise there are up to 500 rounds of 20 ms of looper time: 500 × 20
        // ms = 10 s. The real 20 ms sleep gives background request threads time to run. met keeps
        // the last check, which is false if all 500 rounds fail.
        for (int i = 0; i < 500 && !(met = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", met);
    }

    /** The user config the child's phone runs with now (null if never set). */
    String config(String key) {
        // If the child has no configs, or the key is not among them, the result is null.
        Map<String, Map<String, Object>> set = xpp.userConfigs.get(CHILD);
        Map<String, Object> item = set == null ? null : set.get("xpp/" + key);
        // Only the "value" field is returned. seedConfig always stores it as a String.
        return item == null ? null : (String) item.get("value");
    }

    /** A user config as the parent set it before. */
    void seedConfig(String key, String value) {
        seedConfig(xpp, CHILD, key, value);
    }

    /** A user config of that child (a study phone's or a tablet's) as the parent set it before. */
    public static void seedConfig(XppEndpoints.State xpp, String child, String key, String value) {
        Map<String, Object> item = new HashMap<>();
        item.put("block", "xpp");
        item.put("key", key);
        item.put("value", value);
        item.put("desc", "");
        item.put("extra_data", "");
        // The child's map is created on the first seed. Seeding the same key again replaces the
        // earlier item. The "xpp/" prefix matches the lookup in config().
        xpp.userConfigs.computeIfAbsent(child, k -> new HashMap<>()).put("xpp/" + key, item);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
