/*
 * Robolectric tests that drive the device-binding and child-editing screens against the server's
 * account state. login puts a fresh session into UserInfoManager. next finds the activity the
 * current one started and builds it. choose feeds a picker result straight into
 * CreateChildActivity.onClick. After each flow, the tests read the server's stored child and
 * device maps to check what was sent, and UserInfoManager to check the local copy.
 */
package com.garrora.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garrora.UserInfo;
import com.garrora.family.create.ChildNameActivity;
import com.garrora.family.create.CreateChildActivity;
import com.garrora.family.create.CreateGradeDialog;
import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.family.home.main.MainActivity;
import com.garrora.family.login.UserInfoManager;
import com.garrora.family.scanner.DeviceQRCodeScanActivity;
import com.garrora.family.scanner.event.ScannerResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.AccountEndpoints;
import stubs.server.AppTestRunner;

/** Binding a device by its QR code, and editing a child, through the record pages. */
@RunWith(AppTestRunner.class)
public class BindTest {

    /** Logs in as the app does after the code exchange: the account's id and session token. */
    public static AccountEndpoints.Account login(String phone) {
        PrivacyManager.agreePrivacy();
        AccountEndpoints.Account a = AppTestRunner.server.state(AccountEndpoints.State.class).account(phone);
        // Logging out first clears any user left by an earlier test before the new one is created.
        UserInfoManager.getInstance().logout();
        UserInfoManager.getInstance().createUserInfo(a.talId);
        // The token comes from the server's login for the account's talId, so later requests act
        // as this account.
        UserInfoManager.getInstance().updateToken(AppTestRunner.server.login(a.talId));
        return a;
    }

    /** The activity that one starts, once the requests behind it are answered. */
    static Activity next(Activity from) throws InterruptedException {
        Intent next = null;
        // Up to 200 rounds, each advancing the main looper by 50 ms and sleeping 20 ms for
        // background threads, until the activity records a start.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(from).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("nothing started from " + from, next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Builds the started class with the same intent, so its extras reach onCreate, and
            // takes it through setup to the resumed state.
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void choose(CreateChildActivity page, int dialog, int position, String... items) {
        // Skips the real dialog: calls onClick as the picker would, with the dialog id, its items
        // and the tapped position.
        page.onClick(new CreateGradeDialog.Builder(dialog, new ArrayList<>(List.of(items)), -1, "", false), position);
    }

    @Test
    public void scanningADeviceCreatesTheChildAndBindsTheDevice() throws Exception {
        AccountEndpoints.Account account = login("13800000001");
        Activity scan = Robolectric.buildActivity(DeviceQRCodeScanActivity.class, new Intent().putExtra("device", 2)).setup().get();
        // Delivers a scan result over the EventBus, the way the scanner page receives one; key and
        // sn come from the query.
        EventBus.getDefault().post(new ScannerResultEvent("https://x.example/bind?key=k1&sn=SN001&device=xpp"));
        CreateChildActivity create = (CreateChildActivity) next(scan);
        // The scanner page closes itself once the create page has been started.
        assertTrue(scan.isFinishing());

        create.findViewById(R.id.child_name_root).performClick();
        Intent askName = shadowOf(create).getNextStartedActivity();
        assertEquals(ChildNameActivity.class.getName(), askName.getComponent().getClassName());
        // Hands the name page's result back without running that page.
        shadowOf(create).receiveResult(askName, Activity.RESULT_OK, new Intent().putExtra(ChildNameActivity.RESULT_NAME, "小明"));
        // Position 1 picks the second item, and the server receives position plus one, so 女
        // arrives as sex 2, 一年级 as grade 2 and 妈妈 as relationship 2.
        choose(create, 1, 1, "男", "女");
        choose(create, 2, 1, "学前", "一年级");
        choose(create, 3, 1, "爸爸", "妈妈");
        Thread.sleep(1000); // the app takes one click a second
        create.findViewById(R.id.viewCreateBtn).performClick();
        Activity main = next(create);
        assertEquals(MainActivity.class, main.getClass());

        // account is the server's live record, so its maps show what the app sent.
        Map<String, Object> child = account.children.get(0);
        assertEquals("小明", child.get("nickname"));
        assertEquals(2, child.get("sex"));
        assertEquals(2, child.get("grade"));
        assertEquals(2, child.get("relationship"));
        Map<String, Object> device = account.devices.get(0);
        // The device is bound to the child just created, matched by stu_talid.
        assertEquals(child.get("stu_talid"), device.get("stu_talid"));
        assertEquals("SN001", device.get("device_sn"));
        assertEquals(2, device.get("device_bu"));
        assertEquals(Boolean.TRUE, UserInfoManager.getInstance().getSupportPhoneCall());
        // The home header combines the new child's name with the device label.
        assertEquals("小明的随身学习机 ▾", ((TextView) main.findViewById(com.garrora.family.home.R.id.viewDeviceName)).getText().toString());
    }

    @Test
    public void editingAChildSavesItOnTheServer() throws Exception {
        AccountEndpoints.Account account = login("13800000002");
        // A mutable copy, because the server updates this map in place and the test reads it
        // afterwards.
        Map<String, Object> stored = new java.util.HashMap<>(Map.of("stu_talid", "S1", "nickname", "小红", "sex", 2,
                "grade", 3, "relationship", 2, "is_vip", false, "avatar_url", ""));
        account.children.add(stored);
        UserInfo child = new UserInfo();
        child.setId("S1");
        child.setName("小红");
        child.setSexId(2);
        child.setGrade(3, "二年级");
        child.setRole(2, "妈妈");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing an existing child opens the page in edit mode, filled in from that child.
        CreateChildActivity.openCreateChildPage(from, child);
        CreateChildActivity edit = (CreateChildActivity) next(from);
        assertEquals("小红", ((TextView) edit.findViewById(R.id.child_name_content)).getText().toString());

        // Position 4 is 四年级, which is sent as grade 5, one above the position.
        choose(edit, 2, 4, "学前", "一年级", "二年级", "三年级", "四年级");
        Thread.sleep(1000); // the app takes one click a second
        edit.findViewById(R.id.viewCreateBtn).performClick();
        // Waits, in the same way as next, for the page to finish once the server has answered.
        for (int i = 0; i < 200 && !edit.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(edit.isFinishing());
        // Still one child: the edit updated the existing record instead of adding a new one.
        assertEquals(1, account.children.size());
        assertEquals(5, stored.get("grade"));
        assertEquals("小红", stored.get("nickname"));
        // The local child list also takes the new grade name.
        assertEquals("四年级", UserInfoManager.getInstance().getUserInfo().getChildById("S1").getGrade());
    }
}
