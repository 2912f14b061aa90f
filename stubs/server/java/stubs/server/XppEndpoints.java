// Stand-in server endpoints of the study phone (device_bu 2): the child's device configs that the
// parent sets (screen-time switch and rules, feature switches), whether the parent has added the
// child's consultant (FamilyEndpoints.State) on WeChat, the study records the phone reports, and
// video calls between the parent and the phone (rooms with RTC tokens, missed calls). Accounts,
// children and devices are those of AccountEndpoints.State.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class XppEndpoints implements ApiServer.Endpoints {

    /** Business code of a call that can't be put through: the callee is busy or has no phone. */
    public static final int CODE_CALLEE_BUSY = 20011;
    /** The RTC vendor's app id and engine type (2 = Tencent) written into the RTC tokens. */
    public static final long RTC_APP_ID = 1400000001L;
    public static final int RTC_TYPE_TENCENT = 2;

    /** A video call as the server placed it. */
    public static class VideoCall {
        public String roomId;
        public String callingTalId;
        public String calledTalId;
        public int callingBiz;
        public int calledBiz;
        public long createdAt;
        /** Whether the callee answered, as the RTC service reports it (the app never does). */
        public boolean connected;
    }

    public static class State {
        /** Configs each child's device runs with, by stu_talid and then "block/key". */
        public final Map<String, Map<String, Map<String, Object>>> userConfigs = new ConcurrentHashMap<>();
        /** Values of the keys a child's device has not been given yet. */
        public final Map<String, String> defaults = new ConcurrentHashMap<>();
        /** Study records each child's phone reported, by stu_talid. */
        public final Map<String, List<Map<String, Object>>> reports = new ConcurrentHashMap<>();
        /** Every call placed, oldest first. */
        public final List<VideoCall> calls = new ArrayList<>();
        /** Children whose phone is in a call now. */
        public final Set<String> busy = ConcurrentHashMap.newKeySet();
        private int nextRoom = 100001;
        private int nextRtcUid = 5001;

        public State() {
            defaults.put("screen_duration_func_switch", "0");
            defaults.put("screen_duration_rules", "[{\"start\":25200,\"end\":79200,\"weekno\":[1,2,3,4,5,6,7],\"is_actived\":1}]");
            defaults.put("baidu_netdisk_func_switch", "1");
            defaults.put("book_video_drag_func_switch", "1");
            defaults.put("enlightenment_mode_func_switch", "0");
        }

        /** A record the phone reports: icon, source_name, learn_type(_name), learn_time, resoure_url, study_duration, show_name, study_date. */
        public synchronized void report(String stuTalId, Map<String, Object> record) {
            reports.computeIfAbsent(stuTalId, k -> new ArrayList<>()).add(record);
        }
    }

    @Override
    public void register(ApiServer server) {
        State state = server.state(State.class);
        AccountEndpoints.State accounts = server.state(AccountEndpoints.State.class);
        FamilyEndpoints.State family = server.state(FamilyEndpoints.State.class);

        server.route("POST /parent/api/v1/user/config/list", call -> {
            String child = child(call, accounts, "stu_talid");
            String block = call.require("block");
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Map<String, Object>> set = state.userConfigs.getOrDefault(child, new HashMap<>());
            for (String key : call.require("key").split(",")) {
                Map<String, Object> item = set.get(block + "/" + key.trim());
                if (item == null && state.defaults.containsKey(key.trim())) {
                    item = config(block, key.trim(), state.defaults.get(key.trim()), "");
                }
                if (item != null) {
                    list.add(item);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("total", list.size());
            data.put("list", list);
            return data;
        });
        server.route("POST /parent/api/v1/user/config/set", call -> {
            String child = child(call, accounts, "stu_talid");
            String block = call.require("block");
            String key = call.require("key");
            String value = call.require("value");
            if (key.endsWith("_func_switch") && !value.equals("0") && !value.equals("1")) {
                throw new ApiServer.ApiError(400, "开关值无效");
            }
            if (key.equals("screen_duration_rules")) {
                checkRules(value);
            }
            JsonElement extra = call.body().get("extra_data");
            long now = ApiServer.serverTime();
            Map<String, Map<String, Object>> set = state.userConfigs.computeIfAbsent(child, k -> new ConcurrentHashMap<>());
            synchronized (set) {
                Map<String, Object> old = set.get(block + "/" + key);
                Map<String, Object> item = config(block, key, value, extra == null || extra.isJsonNull() ? "" : extra.getAsString());
                item.put("id", old == null ? set.size() + 1 : old.get("id"));
                item.put("tal_id", child);
                item.put("created_at", old == null ? now : old.get("created_at"));
                item.put("updated_at", now);
                item.put("deleted_at", 0);
                set.put(block + "/" + key, item);
                return item;
            }
        });
        server.route("POST /parent/api/v1/wx/bind/status", call -> {
            // Whether the parent has added the consultant of the child this device is bound to. No sn is
            // sent while no device is current (a fresh bind): then it is the device the parent is binding.
            AccountEndpoints.Account a = accounts.byTalId.get(call.userId());
            JsonElement sn = call.body().get("device_sn");
            String child = FamilyEndpoints.childOfDevice(family, a, sn == null || sn.isJsonNull() || sn.getAsString().isEmpty()
                    ? family.verifiedSn.getOrDefault(a.talId, "") : sn.getAsString());
            FamilyEndpoints.Consultant c = child == null ? null : family.consultants.get(child);
            Map<String, Object> data = new HashMap<>();
            data.put("is_friend", c != null && c.is_friend);
            return data;
        });
        server.route("POST /parent/api/v1/xpp-report/list", call -> {
            String child = child(call, accounts, "tal_id");
            int page = Math.max(1, Integer.parseInt(call.require("page")));
            int size = Math.max(1, Integer.parseInt(call.require("page_size")));
            List<Map<String, Object>> all;
            synchronized (state) {
                all = new ArrayList<>(state.reports.getOrDefault(child, new ArrayList<>()));
            }
            // Newest day first, and within a day the latest study first; each record carries its day's total.
            all.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("study_date"))
                    .thenComparing(r -> ((Number) r.get("learn_time")).longValue()).reversed());
            Map<String, Long> dayTotals = new HashMap<>();
            for (Map<String, Object> r : all) {
                dayTotals.merge((String) r.get("study_date"), ((Number) r.get("study_duration")).longValue(), Long::sum);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
                Map<String, Object> item = new LinkedHashMap<>(r);
                item.put("day_duration", dayTotals.get(r.get("study_date")));
                list.add(item);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("has_more", page * size < all.size());
            data.put("list", list);
            return data;
        });
        server.route("POST /parent/api/v1/video-call/unconnected", call -> {
            String parent = call.userId();
            String child = child(call, accounts, "tal_id");
            int biz = Integer.parseInt(call.require("biz_client"));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state.calls) {
                for (VideoCall c : state.calls) {
                    if (!c.connected && c.calledTalId.equals(parent) && c.callingTalId.equals(child) && c.callingBiz == biz) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("room_id", c.roomId);
                        item.put("calling_tal_id", c.callingTalId);
                        item.put("biz_source", c.callingBiz);
                        item.put("created_at", c.createdAt);
                        list.add(item);
                    }
                }
            }
            return list;
        });
        server.route("POST /parent/api/v1/video-call/call", call -> {
            AccountEndpoints.Account a = accounts.byTalId.get(call.userId());
            if (!a.talId.equals(call.require("calling_tal_id"))) {
                throw new ApiServer.ApiError(400, "主叫不是当前账号");
            }
            if (a.videoAccid == null) {
                throw new ApiServer.ApiError(400, "视频通话未注册");
            }
            String child = child(call, accounts, "called_tal_id");
            String bu = call.require("called_biz_source");
            Map<String, Object> device = device(a, child, bu, null);
            if (device == null || state.busy.contains(child)) {
                throw new ApiServer.ApiError(CODE_CALLEE_BUSY, device == null ? "对方设备不在线，请稍后再试" : "对方正在通话中，请稍后再试");
            }
            VideoCall c = new VideoCall();
            synchronized (state) {
                c.roomId = String.valueOf(state.nextRoom++);
            }
            c.callingTalId = a.talId;
            c.calledTalId = child;
            c.calledBiz = Integer.parseInt(bu);
            c.createdAt = ApiServer.serverTime();
            synchronized (state.calls) {
                state.calls.add(c);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("room_id", c.roomId);
            data.put("calling_info", party(state, c.roomId, a.talId, 0, a.videoAccid));
            data.put("called_info", party(state, c.roomId, child, c.calledBiz, "d" + String.valueOf(device.get("device_sn")).toLowerCase()));
            return data;
        });
    }

    private static Map<String, Object> config(String block, String key, String value, String extra) {
        Map<String, Object> item = new HashMap<>();
        item.put("block", block);
        item.put("key", key);
        item.put("value", value);
        item.put("desc", "");
        item.put("extra_data", extra);
        return item;
    }

    /** The rules are a JSON array of {start, end (seconds of the day), weekno (1..7), is_actived (0/1)}. */
    private static void checkRules(String value) {
        try {
            for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) {
                JsonObject rule = e.getAsJsonObject();
                int start = rule.get("start").getAsInt();
                int end = rule.get("end").getAsInt();
                int active = rule.get("is_actived").getAsInt();
                boolean ok = start >= 0 && start < end && end <= 24 * 3600 && (active == 0 || active == 1);
                JsonArray week = rule.getAsJsonArray("weekno");
                for (JsonElement d : week) {
                    ok &= d.getAsInt() >= 1 && d.getAsInt() <= 7;
                }
                if (!ok || week.size() == 0) {
                    throw new IllegalArgumentException(rule.toString());
                }
            }
        } catch (RuntimeException e) {
            throw new ApiServer.ApiError(400, "时间规则无效");
        }
    }

    /** The body's child id, which must be a child of the calling account. */
    private static String child(ApiServer.Call call, AccountEndpoints.State accounts, String field) {
        AccountEndpoints.Account a = accounts.byTalId.get(call.userId());
        String talId = call.require(field);
        synchronized (a.children) {
            for (Map<String, Object> c : a.children) {
                if (talId.equals(c.get("stu_talid"))) {
                    return talId;
                }
            }
        }
        throw new ApiServer.ApiError(400, "没有这个孩子");
    }

    /** The account's device of that type, by child (sn null) or by sn (an unknown sn is an error). */
    private static Map<String, Object> device(AccountEndpoints.Account a, String child, String bu, String sn) {
        synchronized (a.devices) {
            for (Map<String, Object> d : a.devices) {
                if (bu.equals(String.valueOf(d.get("device_bu")))
                        && (sn != null ? sn.equals(d.get("device_sn")) : child.equals(d.get("stu_talid")))) {
                    return d;
                }
            }
        }
        if (sn != null) {
            throw new ApiServer.ApiError(400, "没有这台设备");
        }
        return null;
    }

    /** One side of a call: its video account and its RTC user with a token for the room. */
    private static Map<String, Object> party(State state, String roomId, String talId, int biz, String accid) {
        int uid;
        synchronized (state) {
            uid = state.nextRtcUid++;
        }
        JsonObject claims = new JsonObject();
        claims.addProperty("appId", RTC_APP_ID);
        claims.addProperty("roomStr", roomId);
        claims.addProperty("user", uid);
        claims.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        claims.addProperty("type", RTC_TYPE_TENCENT);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String jwt = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        Map<String, Object> info = new HashMap<>();
        info.put("tal_id", talId);
        info.put("biz_source", biz);
        info.put("accid", accid);
        info.put("rtc_uid", uid);
        info.put("rtc_token", jwt);
        return info;
    }
}
