/*
 * Tests the study phone section of the main page, a RecyclerView whose rows hold the banner, the
 * reported study records grouped by day and the missed-call count. Records and calls go into the
 * server's xpp state and banner configs into the account configs. MainActivity is then opened and
 * each row is scrolled into view so its text can be gathered with texts. The second test makes the
 * missed-call and next-page requests fail through server routes, then checks that the first page
 * still shows and the footer can retry.
 */
package com.garrora.xpp;

import static com.garrora.xpp.XppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrora.family.home.main.MainActivity;
import com.garrora.family.xpp.home.R;
import com.garrora.xpp.home.XppRecordBean;
import com.garrora.xpp.home.XppRecordFunctionBean;
import com.garrora.xpp.home.XppStudyAdapter;
import com.to.aboomy.pager2banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.AccountEndpoints;
import stubs.server.ApiServer;
import stubs.server.AppTestRunner;
import stubs.server.XppEndpoints;

/** The study phone's home page: the banners, the records the phone reported, by day, and the missed calls. */
@RunWith(AppTestRunner.class)
public class XppHomeTest {

    /**
     * Builds one report in the key-value shape the server returns; study_duration is in seconds
     * and study_date groups records by day.
     */
    private static Map<String, Object> record(String day, long learnTime, String name, long seconds) {
        Map<String, Object> r = new HashMap<>();
        r.put("icon", "");
        r.put("source_name", name);
        r.put("learn_type", "video");
        r.put("learn_type_name", "视频");
        r.put("learn_time", learnTime);
        r.put("resoure_url", "");
        r.put("study_duration", seconds);
        r.put("show_name", Arrays.asList("第一课"));
        r.put("study_date", day);
        return r;
    }

    /**
     * One config entry in the xpp block, the same shape AppControlTest builds inline.
     */
    private static Map<String, Object> config(String key, String value) {
        Map<String, Object> c = new HashMap<>();
        c.put("block", "xpp");
        c.put("key", key);
        c.put("value", value);
        c.put("desc", "");
        return c;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /**
     * Adds the text of every TextView under the view, depth first in child order; other leaf views
     * add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheBannersTheReportedRecordsByDayAndTheMissedCalls() {
        XppSession s = XppSession.login();
        // Two records share a day, so that day totals 600+300 = 900 s, shown as 15 minutes 0
        // seconds; the other day's 1200 s shows as 20 minutes 0 seconds.
        s.xpp.report(XppSession.CHILD, record("2026-12-15", 1797235200L, "英语绘本", 1200));
        s.xpp.report(XppSession.CHILD, record("2026-12-16", 1797321600L, "数学口算", 600));
        s.xpp.report(XppSession.CHILD, record("2026-12-16", 1797325200L, "语文古诗", 300));
        // The call's fields are set as given, and the page must count it as one missed call.
        XppEndpoints.VideoCall missed = new XppEndpoints.VideoCall();
        missed.roomId = "99";
        missed.callingTalId = XppSession.CHILD;
        missed.calledTalId = s.account.talId;
        missed.callingBiz = 2;
        s.xpp.calls.add(missed);
        List<Map<String, Object>> configs = new ArrayList<>();
        configs.add(config("operation_activity_switch", "1"));
        // Two banner rules with empty pictures, shown because operation_activity_switch is "1".
        configs.add(config("operation_activity_rules",
                "[{\"link_url\":\"https://a.example/1\",\"picture\":\"\"},{\"link_url\":\"https://a.example/2\",\"picture\":\"\"}]"));
        AppTestRunner.server.state(AccountEndpoints.State.class).configs.put("xpp", configs);

        MainActivity main = XppSession.start(MainActivity.class, s.main);
        RecyclerView list = main.findViewById(R.id.viewRecordList);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        Banner banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewXppBanner);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        // The banner's first page must be as wide as the banner itself.
        assertTrue(banner.getWidth() > 0);
        assertEquals(banner.getWidth(), pages.findViewHolderForAdapterPosition(0).itemView.getWidth());
        List<String> shown = new ArrayList<>();
        // Each row is scrolled to in turn because a RecyclerView binds holders only for positions
        // on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int row = i;
            list.scrollToPosition(row);
            waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
            shown.addAll(texts(list.findViewHolderForAdapterPosition(row).itemView));
        }
        assertTrue(shown.toString(), shown.contains("1个未接"));
        assertTrue(shown.toString(), shown.contains("学习时长 15 分钟 0 秒"));
        assertTrue(shown.toString(), shown.contains("学习时长 20 分钟 0 秒"));
        // Newer records come first: within a day by later learn_time, and the later day before the
        // earlier one.
        assertTrue(shown.toString(), shown.indexOf("语文古诗") < shown.indexOf("数学口算"));
        assertTrue(shown.toString(), shown.indexOf("数学口算") < shown.indexOf("英语绘本"));
    }

    private static long count(RecyclerView list, Class<?> type) {
        // Counts data items of the given type in the adapter's list, not rows on screen.
        return ((XppStudyAdapter) list.getAdapter()).getDataList().stream().filter(type::isInstance).count();
    }

    /** The footer's state view that is shown. */
    private static View shownState(RecyclerView list, int footer) {
        // The footer row holds one child per load state; the first visible one is returned, or the
        // row itself when none is visible.
        ViewGroup states = (ViewGroup) list.findViewHolderForAdapterPosition(footer).itemView;
        for (int i = 0; i < states.getChildCount(); i++) {
            if (states.getChildAt(i).getVisibility() == View.VISIBLE) {
                return states.getChildAt(i);
            }
        }
        return states;
    }

    @Test
    public void aFailedCallCountStillShowsTheRecordsAndAFailedNextPageCanBeTriedAgain() {
        XppSession s = XppSession.login();
        // Thirteen records give a first page of 12, with one left for the next page.
        for (int i = 0; i < 13; i++) {
            s.xpp.report(XppSession.CHILD, record("2026-12-16", 1797321600L + i, "课" + i, 60));
        }
        // The missed-call request fails, yet the first page of records must still load.
        AppTestRunner.server.route("POST /parent/api/v1/video-call/unconnected", call -> {
            throw new ApiServer.ApiError(10001, "服务繁忙");
        });
        try {
            MainActivity main = XppSession.start(MainActivity.class, s.main);
            RecyclerView list = main.findViewById(R.id.viewRecordList);
            waitFor(() -> count(list, XppRecordBean.class) == 12);

            boolean[] asked = new boolean[1];
            // This route replaces the page request only after the first page has loaded, so only
            // the next-page request fails; asked shows it was made.
            AppTestRunner.server.route("POST /parent/api/v1/xpp-report/list", call -> {
                asked[0] = true;
                throw new ApiServer.ApiError(10001, "服务繁忙");
            });
            list.scrollBy(0, 100000);
            waitFor(() -> asked[0]);
            // Registering XppEndpoints again restores the normal handlers, so the retry tap can
            // fetch the thirteenth record.
            new XppEndpoints().register(AppTestRunner.server);
            int footer = list.getAdapter().getItemCount() - 1;
            waitFor(() -> list.findViewHolderForAdapterPosition(footer) != null
                    && texts(shownState(list, footer)).contains("加载失败，点击重试"));
            // Exactly one XppRecordFunctionBean must be in the data even though the missed-call
            // request failed.
            assertEquals(1, count(list, XppRecordFunctionBean.class));
            shownState(list, footer).performClick();
            waitFor(() -> count(list, XppRecordBean.class) == 13);
        } finally {
            // The routes are restored and the child's reports are removed even on failure, so
            // other tests start without them.
            new XppEndpoints().register(AppTestRunner.server);
            s.xpp.reports.remove(XppSession.CHILD);
        }
    }
}
