/*
 * Exercises the notice list page against notices put straight into the server state. It checks
 * listing, marking read by a tap, deleting one by a long press and a confirm, and clearing all. It
 * also checks that the content stays shown when a later page request fails. await and confirm are
 * helpers that SettingsTest also calls.
 */
package com.garrora.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrora.family.messagecenter.activity.MessageCenterActivity;
import com.garrora.tiku.dialog.QZAlertPopView;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AccountEndpoints;
import stubs.server.ApiServer;
import stubs.server.AppTestRunner;
import stubs.server.FamilyEndpoints;

/** The message centre: the account's notices listed, read on a tap, deleted on a long press, cleared. */
@RunWith(AppTestRunner.class)
public class MessageCenterTest {

    /**
     * Polls up to 200 rounds, each advancing the main looper 50 ms of its clock and sleeping 20 ms
     * of wall time, then asserts the condition, so a condition never met fails after about four
     * seconds of wall time.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(true, done.getAsBoolean());
    }

    /** Answers the confirm dialog that is showing with its second button. */
    static void confirm(FragmentActivity page) {
        // Idles first so a dialog just asked for is attached; only the first QZAlertPopView among
        // the page's fragments is answered, and with none the test fails.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof QZAlertPopView) {
                f.getView().findViewById(R.id.viewAlertBtnSecond).performClick();
                return;
            }
        }
        throw new AssertionError("no confirm dialog");
    }

    @Test
    public void noticesAreListedReadAndDeleted() throws Exception {
        AccountEndpoints.Account account = BindTest.login("13800000003");
        FamilyEndpoints.State server = AppTestRunner.server.state(FamilyEndpoints.State.class);
        // The notice added last is listed first below, with its unread red dot shown.
        FamilyEndpoints.Notice bound = server.add(account.talId, "绑定成功", "小明的随身学习机已绑定", 4);
        FamilyEndpoints.Notice report = server.add(account.talId, "学习报告", "本周报告已生成", 1);

        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.viewContentList);
        // Waiting for position 1 means both rows are bound before the first is checked.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("学习报告", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("来自学习机", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_red_point).getVisibility());

        first.performClick();
        // The tap marks the notice read on the server and hides its dot, while the other notice
        // stays unread.
        await(() -> report.is_read == 1);
        await(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_red_point).getVisibility() == View.GONE);
        assertEquals(0, bound.is_read);

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirm(page);
        List<FamilyEndpoints.Notice> left = server.notices(account.talId);
        await(() -> left.size() == 1);
        assertEquals(bound, left.get(0));
        await(() -> "绑定成功".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString()));

        page.findViewById(R.id.iv_clear_message).performClick();
        confirm(page);
        await(left::isEmpty);
        // The empty-state view is fetched once, and only its visibility is polled.
        View empty = ((MultiStateView) page.findViewById(R.id.multiStateView)).getView(MultiStateView.VIEW_STATE_EMPTY);
        await(() -> empty != null && empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedNextPageKeepsTheListShown() throws Exception {
        AccountEndpoints.Account account = BindTest.login("13800000004");
        FamilyEndpoints.State server = AppTestRunner.server.state(FamilyEndpoints.State.class);
        // The list route is replaced only after the first page is shown, so only the request for a
        // further page meets the error.
        for (int i = 0; i < 21; i++) {
            server.add(account.talId, "学习报告" + i, "本周报告已生成", 1);
        }
        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.viewContentList);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        boolean[] asked = new boolean[1];
        // From here every list request throws an ApiError with code 10001, and asked records that
        // the app made one.
        AppTestRunner.server.route("POST /parent/api/v1/notice/list", call -> {
            asked[0] = true;
            throw new ApiServer.ApiError(10001, "服务繁忙");
        });
        try {
            list.scrollBy(0, 100000);
            await(() -> asked[0]);
            // An extra second of looper time lets the app finish handling the failure before the
            // state is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(MultiStateView.VIEW_STATE_CONTENT, ((MultiStateView) page.findViewById(R.id.multiStateView)).getViewState());
        } finally {
            // AppTestRunner.server is static, so FamilyEndpoints registers its routes again in
            // finally, replacing the failing one even when an assertion fails.
            new FamilyEndpoints().register(AppTestRunner.server);
        }
    }
}
