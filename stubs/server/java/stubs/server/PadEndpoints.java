// Stand-in server endpoints of the learning tablet (pad, device_bu 1): a child's study records by day
// and the days that have some (the calendar's study signs), the study plans that run on a day, and
// the app manager (each tablet's apps with their switch and daily limit, and the install requests
// that the parent approves or refuses). What the tablet reports is kept in State; tests seed it as
// the tablet would.
package stubs.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PadEndpoints implements ApiServer.Endpoints {

    /** An app installed on a tablet. */
    public static class App {
        public String pkg_name;
        public String app_name;
        public String app_img_url = "";
        /** 1 allowed, 0 blocked. */
        public int app_func_switch = 1;
        /** Minutes a day; 0 no limit. */
        public int app_daily_used_duration_max;
    }

    /** A request of the child to install an app. */
    public static class Audit {
        public int id;
        public String pkg_name;
        public String app_name;
        public String app_img_url = "";
        /** 1 pending, 2 approved, 3 refused. */
        public int audit_status = 1;
        public long apply_time;
        public String child_name;
    }

    public static class Tablet {
        public final List<App> apps = new ArrayList<>();
        public final List<Audit> audits = new ArrayList<>();
    }

    public static class State {
        /**
         * Courses studied, by child tal_id and day "yyyy-MM-dd", as the tablet reports them:
         * course_duration (s), ans_question_num, check_right_num, question_correct_num,
         * subject_name, course_name, detail_url, only_duration, plan [{plan_name, stage [{stage_name}]}].
         */
        public final Map<String, Map<String, List<Map<String, Object>>>> records = new ConcurrentHashMap<>();
        /**
         * Study plans by child tal_id: schedule_id, title, subtitle, start_time and end_time (s),
         * period_type, sort, schedule_process, ...; a plan is listed on each day from its start to its end.
         */
        public final Map<String, List<Map<String, Object>>> plans = new ConcurrentHashMap<>();
        /** Tablets by sn. */
        public final Map<String, Tablet> tablets = new ConcurrentHashMap<>();
        private int lastAuditId;

        public List<Map<String, Object>> day(String child, String day) {
            return records.computeIfAbsent(child, c -> new ConcurrentHashMap<>()).computeIfAbsent(day, d -> new ArrayList<>());
        }

        public Tablet tablet(String sn) {
            return tablets.computeIfAbsent(sn, s -> new Tablet());
        }

        /** The tablet asks to install an app: a pending audit. */
        public synchronized Audit requestInstall(String sn, String pkg, String name, String childName) {
            Audit a = new Audit();
            a.id = ++lastAuditId;
            a.pkg_name = pkg;
            a.app_name = name;
            a.child_name = childName;
            a.apply_time = ApiServer.serverTime();
            tablet(sn).audits.add(a);
            return a;
        }
    }

    @Override
    public void register(ApiServer server) {
        State state = server.state(State.class);
        AccountEndpoints.State accounts = server.state(AccountEndpoints.State.class);

        server.route("POST /parent/api/v1/report/stage-list", call -> {
            String child = child(call, accounts, "tal_id");
            String day = call.require("date");
            List<Map<String, Object>> courses;
            synchronized (state) {
                courses = new ArrayList<>(state.day(child, day));
            }
            long total = 0;
            for (Map<String, Object> c : courses) {
                total += ((Number) c.get("course_duration")).longValue();
            }
            Map<String, Object> data = new HashMap<>();
            data.put("duration_total", total);
            data.put("course_list", courses);
            return data;
        });

        // The days of the calendar (Monday of the week before the date's to Sunday of its week), each
        // marked when the child studied that day.
        server.route("POST /parent/api/v1/report/study-sign", call -> {
            String child = child(call, accounts, "tal_id");
            Calendar day = Calendar.getInstance();
            day.setTime(parse(call.require("date")));
            day.add(Calendar.DAY_OF_MONTH, -7 - (day.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            List<Map<String, Object>> signs = new ArrayList<>();
            synchronized (state) {
                for (int i = 0; i < 14; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                    Map<String, Object> sign = new HashMap<>();
                    sign.put("date", format.format(day.getTime()));
                    sign.put("show", !state.day(child, format.format(day.getTime())).isEmpty());
                    signs.add(sign);
                }
            }
            return signs;
        });

        server.route("POST /parent/api/v1/study-schedule/list-with-day", call -> {
            String child = child(call, accounts, "child_tal_id");
            long start = parse(call.require("search_date")).getTime() / 1000;
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state) {
                for (Map<String, Object> plan : state.plans.getOrDefault(child, new ArrayList<>())) {
                    if (((Number) plan.get("start_time")).longValue() < start + 86400 && ((Number) plan.get("end_time")).longValue() >= start) {
                        Map<String, Object> item = new HashMap<>(plan);
                        item.put("current_time", String.valueOf(ApiServer.serverTime()));
                        list.add(item);
                    }
                }
            }
            list.sort(Comparator.comparingInt(p -> ((Number) p.getOrDefault("sort", 0)).intValue()));
            Map<String, Object> data = new HashMap<>();
            data.put("list", list);
            return data;
        });

        server.route("POST /parent/api/v1/app-store/app-list", call -> {
            Tablet tablet = tablet(call, accounts, state);
            synchronized (state) {
                Map<String, Object> data = page(call, tablet.apps);
                data.put("app_list", data.remove("list"));
                return data;
            }
        });

        server.route("POST /parent/api/v1/app-store/audit-list", call -> {
            Tablet tablet = tablet(call, accounts, state);
            List<String> statuses = Arrays.asList(call.require("audit_status").split(","));
            synchronized (state) {
                List<Audit> list = new ArrayList<>();
                for (Audit a : tablet.audits) {
                    if (statuses.contains(String.valueOf(a.audit_status))) {
                        list.add(a);
                    }
                }
                Map<String, Object> data = page(call, list);
                data.put("audit_list", data.remove("list"));
                return data;
            }
        });

        // Approving lets the tablet install the app: it joins the tablet's apps, allowed and unlimited.
        server.route("POST /parent/api/v1/app-store/audit-app", call -> {
            int id = Integer.parseInt(call.require("id"));
            int status = Integer.parseInt(call.require("audit_status"));
            if (status != 2 && status != 3) {
                throw new ApiServer.ApiError(400, "审核状态无效");
            }
            synchronized (state) {
                for (Map<String, Object> device : devices(call, accounts)) {
                    Tablet tablet = state.tablets.get(String.valueOf(device.get("device_sn")));
                    for (Audit a : tablet == null ? new ArrayList<Audit>() : tablet.audits) {
                        if (a.id == id) {
                            a.audit_status = status;
                            if (status == 2 && tablet.apps.stream().noneMatch(app -> app.pkg_name.equals(a.pkg_name))) {
                                App app = new App();
                                app.pkg_name = a.pkg_name;
                                app.app_name = a.app_name;
                                app.app_img_url = a.app_img_url;
                                tablet.apps.add(app);
                            }
                            return a;
                        }
                    }
                }
            }
            throw new ApiServer.ApiError(404, "审核记录不存在");
        });

        server.route("POST /parent/api/v1/app/switch-config/set", call -> {
            Tablet tablet = tablet(call, accounts, state);
            String pkg = call.require("pkg_name");
            String type = call.require("type");
            int value = Integer.parseInt(call.require("switch_info"));
            synchronized (state) {
                for (App app : tablet.apps) {
                    if (app.pkg_name.equals(pkg)) {
                        if (type.equals("app_func_switch") && (value == 0 || value == 1)) {
                            app.app_func_switch = value;
                        } else if (type.equals("app_daily_used_duration_max") && value >= 0) {
                            app.app_daily_used_duration_max = value;
                        } else {
                            throw new ApiServer.ApiError(400, "设置无效");
                        }
                        return app;
                    }
                }
            }
            throw new ApiServer.ApiError(404, "应用未安装");
        });
    }

    /** The caller's bound devices. */
    private static List<Map<String, Object>> devices(ApiServer.Call call, AccountEndpoints.State accounts) {
        return accounts.byTalId.get(call.userId()).devices;
    }

    /** The tablet of the body's sn, which must be bound to the caller. */
    private static Tablet tablet(ApiServer.Call call, AccountEndpoints.State accounts, State state) {
        String sn = call.require("sn");
        if (devices(call, accounts).stream().noneMatch(d -> sn.equals(d.get("device_sn")))) {
            throw new ApiServer.ApiError(403, "设备未绑定");
        }
        return state.tablet(sn);
    }

    /** The child id in that body field, which must be a child of the caller. */
    private static String child(ApiServer.Call call, AccountEndpoints.State accounts, String field) {
        String child = call.require(field);
        if (accounts.byTalId.get(call.userId()).children.stream().noneMatch(c -> child.equals(c.get("stu_talid")))) {
            throw new ApiServer.ApiError(403, "不是您的孩子");
        }
        return child;
    }

    /** One page (page from 1, page_size) of the list, with the total. */
    private static Map<String, Object> page(ApiServer.Call call, List<?> all) {
        int size = Integer.parseInt(call.require("page_size"));
        int from = Math.min(all.size(), (Integer.parseInt(call.require("page")) - 1) * size);
        Map<String, Object> data = new HashMap<>();
        data.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        data.put("total", all.size());
        return data;
    }

    private static java.util.Date parse(String day) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return format.parse(day);
        } catch (ParseException e) {
            throw new ApiServer.ApiError(400, "日期无效");
        }
    }
}
