package com.garrora.xxj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.family.login.UserInfoManager;
import com.garrora.login.api.IUserInfoUpdateApi;
import com.github.fendarel.Router;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.AccountEndpoints;
import stubs.server.AppTestRunner;

/** A parent with one child and that child's tablet, logged in the way the app's login presenter does. */
public final class PadSession {
    public static final String CHILD = "S1001";
    public static final String SN = "PAD001";

    public static AccountEndpoints.Account logIn() throws InterruptedException {
        PrivacyManager.agreePrivacy();
        // The account persists across tests, and there is no check here, so each call appends
        // another child and device entry.
        AccountEndpoints.Account account = AppTestRunner.server.state(AccountEndpoints.State.class).account("13900003333");
        Map<String, Object> child = new HashMap<>();
        child.put("stu_talid", CHILD);
        child.put("nickname", "小明");
        account.children.add(child);
        // The device entry copies the child's stu_talid and nickname.
        Map<String, Object> device = new HashMap<>(child);
        device.put("device_bu", 1);
        device.put("device_sn", SN);
        account.devices.add(device);
        UserInfoManager.getInstance().createUserInfo(account.talId);
        // The token maps to talId in the server, so the app's requests with it resolve to this
        // account.
        UserInfoManager.getInstance().updateToken(AppTestRunner.server.login(account.talId));
        // Both refreshes run on their own thread. join() blocks until they have finished, so the
        // profile and bindings are loaded when logIn returns.
        Thread refresh = new Thread(() -> {
            IUserInfoUpdateApi update = Router.obtain(IUserInfoUpdateApi.class);
            update.updateUserInfoFromNetSync();
            update.updateBindInfoFromNetSync();
        });
        refresh.start();
        refresh.join();
        return account;
    }

    /** Lets the main looper and the requests run until the condition holds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, each with 50 ms of looper time and a 20 ms real sleep, which is 10 s
        // of looper time at most. The check at the end runs once more, so a condition met during
        // the last round still passes.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts shown in the view and its children. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown() requires the view and all its ancestors to be visible, so hidden texts are
        // left out.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test is in the loop condition, so a plain view has no children to visit.
        // The result lists the parent's text first, then each child's texts in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
