package com.garrora.xpp;

import static com.garrora.xpp.XppSession.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garrora.family.xpp.control.R;
import com.garrora.xpp.control.wechat.BindWeChatActivityXpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppTestRunner;
import stubs.server.FamilyEndpoints;

/** Adding the customer-service WeChat when it is required: the page waits for the server to see the friend. */
@RunWith(AppTestRunner.class)
public class BindWeChatTest {

    @Test
    public void requiredBindClosesOnceTheServerSeesTheFriend() {
        XppSession.login();
        FamilyEndpoints.Consultant consultant = new FamilyEndpoints.Consultant();
        consultant.wx_user_name = "王老师";
        consultant.wx_mobile = "wang-teacher";
        AppTestRunner.server.state(FamilyEndpoints.State.class).consultants.put(XppSession.CHILD, consultant);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindWeChatActivityXpp.class)
                .putExtra("type", 1).putExtra("fromBu", 2).putExtra("fromPage", "init");
        BindWeChatActivityXpp page = XppSession.start(BindWeChatActivityXpp.class, intent);

        page.findViewById(R.id.btn_open_wechat).performClick();
        long asked = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() > asked + 1500);
        assertFalse(page.isFinishing());

        consultant.is_friend = true;
        AppTestRunner.server.state(FamilyEndpoints.State.class).consultants.put(XppSession.CHILD, consultant);
        waitFor(page::isFinishing);
    }
}
