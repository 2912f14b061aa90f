/*
 * Robolectric test of the consultant features for a child with a bound device. It checks the
 * presenter's decision on showing the add-WeChat entry, and the ZXSActivity page that shows and
 * copies the consultant's WeChat id. It then checks the decision again after the server marks the
 * consultant as a friend. The child, device and consultant are put straight into the server state.
 * UserInfoManager gets the matching local child and binding, so the app's requests concern S9.
 */
package com.garrora.family;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.garrora.UserInfo;
import com.garrora.family.home.main.presenter.MainActivityPresenter;
import com.garrora.family.login.UserInfoManager;
import com.garrora.family.zxs.ZXSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import stubs.server.AccountEndpoints;
import stubs.server.AppTestRunner;
import stubs.server.FamilyEndpoints;

/** The consultant of the current child: the "add WeChat" entry while not yet added, and their WeChat id. */
@RunWith(AppTestRunner.class)
public class ConsultantTest {

    @Test
    public void theConsultantIsOfferedUntilAddedAndTheirWeChatCopied() throws Exception {
        AccountEndpoints.Account account = BindTest.login("13800000005");
        account.children.add(Map.of("stu_talid", "S9", "nickname", "小华", "sex", 1, "grade", 2, "relationship", 1, "is_vip", false, "avatar_url", ""));
        account.devices.add(Map.of("stu_talid", "S9", "nickname", "小华", "device_bu", 1, "device_sn", "PAD9", "avatar_url", "", "phone_call", false));
        FamilyEndpoints.Consultant consultant = new FamilyEndpoints.Consultant();
        consultant.wx_mobile = "wx_teacher_li";
        consultant.wx_user_name = "李老师";
        // Consultants are keyed by the child's stu_talid.
        AppTestRunner.server.state(FamilyEndpoints.State.class).consultants.put("S9", consultant);
        UserInfo child = new UserInfo();
        child.setId("S9");
        // The local child and its bound device make S9 the child the requests are made for.
        UserInfoManager.getInstance().updateChildListInfo(List.of(child));
        UserInfoManager.getInstance().updateBindDevice("S9", 1, "PAD9");

        // A boxed Boolean, so null can mean no answer yet; the await polls until the callback has
        // run.
        Boolean[] offered = new Boolean[1];
        new MainActivityPresenter().iSShowAddWXEnter(show -> offered[0] = show);
        MessageCenterTest.await(() -> offered[0] != null);
        assertEquals(true, offered[0]);

        Activity page = Robolectric.buildActivity(ZXSActivity.class).setup().get();
        TextView wechat = page.findViewById(R.id.viewZXSWechat);
        // The page loads the id asynchronously, and the label may carry text before it, hence
        // endsWith.
        MessageCenterTest.await(() -> wechat.getText().toString().endsWith("wx_teacher_li"));
        page.findViewById(R.id.viewCopyWX).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the id itself is copied, without the rest of the label.
        assertEquals("wx_teacher_li", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Changes the server's live consultant object, so the next request sees the friend flag
        // without registering it again.
        consultant.is_friend = true;
        // Resets the box, so the second await waits for the new answer rather than the old true.
        offered[0] = null;
        new MainActivityPresenter().iSShowAddWXEnter(show -> offered[0] = show);
        MessageCenterTest.await(() -> offered[0] != null);
        // Once the consultant is a friend, the entry is no longer offered.
        assertEquals(false, offered[0]);
    }
}
