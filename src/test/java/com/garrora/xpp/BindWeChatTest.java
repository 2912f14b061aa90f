/*
 * Covers the page that asks the parent to add a consultant's WeChat. The page stays open while the
 * server's Consultant has is_friend unset and finishes once it is set. One test opens the page
 * directly with required-bind extras. The other reaches it through a scanned bind code and a new
 * child for the scanned serial. Both register a package named com.tencent.mm so the app finds
 * WeChat installed.
 */
package com.garrora.xpp;

import static com.garrora.xpp.XppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garrora.family.BindTest;
import com.garrora.family.record.api.IGoHomeListener;
import com.garrora.family.scanner.DeviceQRCodeScanActivity;
import com.garrora.family.scanner.event.ScannerResultEvent;
import com.garrora.family.xpp.control.R;
import com.garrora.xpp.home.api.IXppHomeApi;
import com.github.fendarel.Router;
import com.garrora.xpp.control.wechat.BindWeChatActivityXpp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.server.AccountEndpoints;

import stubs.server.AppTestRunner;
import stubs.server.FamilyEndpoints;

/** Adding the customer-service WeChat when it is required (also on a fresh bind): the page waits for the server to see the friend. */
@RunWith(AppTestRunner.class)
public class BindWeChatTest {

    private static void installWeChat() {
        // Only the package name is set, which is enough for package-manager lookups by that name
        // to find it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void requiredBindClosesOnceTheServerSeesTheFriend() {
        XppSession.login();
        FamilyEndpoints.Consultant consultant = new FamilyEndpoints.Consultant();
        consultant.wx_user_name = "王老师";
        consultant.wx_mobile = "wang-teacher";
        AppTestRunner.server.state(FamilyEndpoints.State.class).consultants.put(XppSession.CHILD, consultant);
        installWeChat();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindWeChatActivityXpp.class)
                .putExtra("type", 1).putExtra("fromBu", 2).putExtra("fromPage", "init");
        BindWeChatActivityXpp page = XppSession.start(BindWeChatActivityXpp.class, intent);

        // After the open-WeChat tap the test lets 1.5 seconds pass and checks the page is still
        // open, so closing before the server confirms friendship fails here.
        page.findViewById(R.id.btn_open_wechat).performClick();
        long asked = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() > asked + 1500);
        assertFalse(page.isFinishing());

        // The same Consultant object is put back with is_friend set; the page has to notice this
        // on a later server check to finish.
        consultant.is_friend = true;
        AppTestRunner.server.state(FamilyEndpoints.State.class).consultants.put(XppSession.CHILD, consultant);
        waitFor(page::isFinishing);
    }

    @Test
    public void freshBindClosesOnceTheServerSeesTheFriend() {
        AccountEndpoints.Account account = BindTest.login("13700005555");
        installWeChat();
        Activity scan = Robolectric.buildActivity(DeviceQRCodeScanActivity.class, new Intent().putExtra("device", 2)).setup().get();
        // The scan result is posted on the default EventBus instead of coming from a camera.
        EventBus.getDefault().post(new ScannerResultEvent("https://x.example/bind?key=k9&sn=SN009&device=xpp"));
        FamilyEndpoints.State family = AppTestRunner.server.state(FamilyEndpoints.State.class);
        // Only after the scan screen has started its next activity does the server gain child S9
        // for SN009 and its consultant, whose is_friend starts unset.
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        // The child created for the scanned phone, whose consultant must be added first.
        account.children.add(new HashMap<>(Map.of("stu_talid", "S9", "nickname", "小刚")));
        family.childForSn.put("SN009", "S9");
        FamilyEndpoints.Consultant consultant = new FamilyEndpoints.Consultant();
        consultant.wx_user_name = "李老师";
        family.consultants.put("S9", consultant);
        // gate is a one-element array so the lambda can record the status passed to the go-home
        // listener; -1 means it was never called.
        int[] gate = {-1};
        Router.obtain(IXppHomeApi.class).setGoHomeListener(scan, "SN009", (IGoHomeListener) status -> gate[0] = status);
        // The intent is peeked until it names the WeChat bind page; getNextStartedActivity then
        // takes it to build the page.
        waitFor(() -> BindWeChatActivityXpp.class.getName().equals(shadowOf(scan).peekNextStartedActivity().getComponent().getClassName()));
        BindWeChatActivityXpp page = XppSession.start(BindWeChatActivityXpp.class, shadowOf(scan).getNextStartedActivity());

        page.findViewById(R.id.btn_open_wechat).performClick();
        consultant.is_friend = true;
        waitFor(page::isFinishing);
        // The go-home listener must have received status 1 by the time the page closed.
        assertEquals(1, gate[0]);
    }
}
