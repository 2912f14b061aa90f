// Stand-in server endpoints of the app shell after login: a device's QR login key (verified, then
// spent when the device logs in as a child), creating and editing children, the account's
// deletion, the message centre's notices, and a child's consultant WeChat. Works on the accounts,
// children and devices of AccountEndpoints.State; what only these endpoints need is kept in State.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FamilyEndpoints implements ApiServer.Endpoints {

    /** A login key a device showed in its QR code, as verified by a parent. */
    public static class LoginKey {
        public String sn;
        public int bu;
        public String userId;
    }

    /** One message of the message centre, in the fields the app reads. */
    public static class Notice {
        public int notice_msg_id;
        public String msg_icon = "";
        public String msg_title;
        public String msg_content;
        /** seconds */
        public long created_at;
        public int is_read;
        public int msg_type;
        /** 1 learning tablet, 4 study phone */
        public int source_bu;
        public int msg_click_action;
        public String msg_click_url = "";
    }

    /** A child's consultant (learning service teacher) and whether the parent added their WeChat. */
    public static class Consultant {
        public String wx_user_name;
        public String wx_mobile;
        public String qrcode = "";
        public String concat_way_qrcode = "";
        public boolean is_friend;
        public String miniprog_url = "";
    }

    public static class State {
        public final Map<String, LoginKey> loginKeys = new ConcurrentHashMap<>();
        /** Device sn to the child the parent last created or edited for it. */
        public final Map<String, String> childForSn = new ConcurrentHashMap<>();
        /** Account (tal_id) to the sn of the QR code it verified last: the device it is binding. */
        public final Map<String, String> verifiedSn = new ConcurrentHashMap<>();
        /** Notices by account (tal_id), newest first. */
        public final Map<String, List<Notice>> notices = new ConcurrentHashMap<>();
        /** Consultants by child (stu_talid). */
        public final Map<String, Consultant> consultants = new ConcurrentHashMap<>();
        /** The consultant that comes with a device (by sn), given to the child it is bound for. */
        public final Map<String, Consultant> consultantForSn = new ConcurrentHashMap<>();
        private final AtomicInteger noticeIds = new AtomicInteger();

        public List<Notice> notices(String talId) {
            return notices.computeIfAbsent(talId, k -> new ArrayList<>());
        }

        /** Something happened: the account gets a message. */
        public Notice add(String talId, String title, String content, int sourceBu) {
            Notice n = new Notice();
            n.notice_msg_id = noticeIds.incrementAndGet();
            n.msg_title = title;
            n.msg_content = content;
            n.source_bu = sourceBu;
            n.created_at = ApiServer.serverTime();
            List<Notice> list = notices(talId);
            synchronized (list) {
                list.add(0, n);
            }
            return n;
        }
    }

    @Override
    public void register(ApiServer server) {
        AccountEndpoints.State accounts = server.state(AccountEndpoints.State.class);
        State state = server.state(State.class);

        server.route("POST /parent/api/v1/qrcode/verify", call -> {
            String user = call.userId();
            String key = call.require("login_key");
            String sn = call.require("device_sn");
            int bu = Integer.parseInt(call.require("device_bu"));
            if (bu != 1 && bu != 2) {
                throw new ApiServer.ApiError(400, "无效二维码");
            }
            LoginKey k = state.loginKeys.computeIfAbsent(key, x -> new LoginKey());
            synchronized (k) {
                if (k.sn != null && (!k.sn.equals(sn) || k.bu != bu)) {
                    throw new ApiServer.ApiError(400, "无效二维码");
                }
                k.sn = sn;
                k.bu = bu;
                k.userId = user;
            }
            state.verifiedSn.put(user, sn);
            Map<String, Object> data = new HashMap<>();
            data.put("device_sn", sn);
            return data;
        });

        server.route("POST /parent/api/v1/child/account/add", call -> {
            AccountEndpoints.Account a = accounts.byTalId.get(call.userId());
            Map<String, Object> child = new HashMap<>();
            child.put("stu_talid", "S" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            child.put("is_vip", false);
            edit(child, call.body(), call.require("nickname"));
            synchronized (a.children) {
                a.children.add(child);
            }
            return forDevice(state, call.body(), child);
        });

        server.route("POST /parent/api/v1/child/modify", call -> {
            AccountEndpoints.Account a = accounts.byTalId.get(call.userId());
            Map<String, Object> child = child(a, call.require("stu_talid"));
            edit(child, call.body(), call.require("nickname"));
            synchronized (a.devices) {
                for (Map<String, Object> d : a.devices) {
                    if (child.get("stu_talid").equals(d.get("stu_talid"))) {
                        d.put("nickname", child.get("nickname"));
                        d.put("avatar_url", child.get("avatar_url"));
                    }
                }
            }
            return forDevice(state, call.body(), child);
        });

        // The device of the key logs in as the child: it is bound to that child, and to no other.
        server.route("POST /parent/api/v1/child/login", call -> {
            String user = call.userId();
            AccountEndpoints.Account a = accounts.byTalId.get(user);
            Map<String, Object> child = child(a, call.require("stu_talid"));
            String sn = call.require("device_sn");
            int bu = Integer.parseInt(call.require("device_bu"));
            LoginKey k = state.loginKeys.get(call.require("login_key"));
            if (k == null || !user.equals(k.userId) || !sn.equals(k.sn) || bu != k.bu) {
                throw new ApiServer.ApiError(400, "二维码已失效，请重新扫码");
            }
            state.loginKeys.remove(call.require("login_key"));
            for (AccountEndpoints.Account other : accounts.byTalId.values()) {
                synchronized (other.devices) {
                    other.devices.removeIf(d -> sn.equals(d.get("device_sn")) && Integer.valueOf(bu).equals(d.get("device_bu")));
                }
            }
            Map<String, Object> device = new HashMap<>();
            device.put("stu_talid", child.get("stu_talid"));
            device.put("nickname", child.get("nickname"));
            device.put("avatar_url", child.get("avatar_url"));
            device.put("device_bu", bu);
            device.put("device_sn", sn);
            device.put("phone_call", bu == 2);
            synchronized (a.devices) {
                a.devices.add(device);
            }
            return null;
        });

        server.route("POST /parent/api/v1/account/destroy", call -> {
            AccountEndpoints.Account a = accounts.byTalId.remove(call.userId());
            accounts.byPhone.remove(a.phone);
            state.notices.remove(a.talId);
            for (Map<String, Object> child : a.children) {
                state.consultants.remove(child.get("stu_talid"));
            }
            state.loginKeys.values().removeIf(k -> a.talId.equals(k.userId));
            server.state(BaseEndpoints.State.class).pushBindings.values().removeIf(b -> a.talId.equals(b.userId));
            server.logout(call.header("Authorization"));
            return null;
        });

        server.route("POST /parent/api/v1/notice/list", call -> {
            List<Notice> list = state.notices(call.userId());
            int page = Math.max(1, call.body().has("page") ? call.body().get("page").getAsInt() : 1);
            int size = Math.max(1, call.body().has("page_size") ? call.body().get("page_size").getAsInt() : 20);
            Map<String, Object> data = new HashMap<>();
            synchronized (list) {
                data.put("total", list.size());
                data.put("notice_list", new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))));
            }
            return data;
        });

        // type 1: the notice of that id; type 2: all of the account's.
        server.route("POST /parent/api/v1/notice/set-read", call -> {
            for (Notice n : notices(state, call)) {
                n.is_read = 1;
            }
            return null;
        });

        server.route("POST /parent/api/v1/notice/del", call -> {
            List<Notice> gone = notices(state, call);
            List<Notice> list = state.notices(call.userId());
            synchronized (list) {
                list.removeAll(gone);
            }
            return null;
        });

        // The app asks it by a path without the leading slash; resolved against the base URL it is this one.
        server.route("POST /parent/api/v1/child/tch/detail", call -> {
            child(accounts.byTalId.get(call.userId()), call.require("stu_talid"));
            return state.consultants.get(call.require("stu_talid"));
        });

        // Whether the parent still has to add the consultant of the child this device is (or is about to be) bound to.
        server.route("POST /parent/api/v1/wx/jump/check", call -> {
            AccountEndpoints.Account a = accounts.byTalId.get(call.userId());
            String child = childOfDevice(state, a, call.require("device_sn"));
            Consultant c = child == null ? null : state.consultants.get(child);
            Map<String, Object> data = new HashMap<>();
            data.put("is_need", c != null && !c.is_friend);
            return data;
        });
    }

    /** The child the account's device is bound to, or that the parent is creating for it; null for none. */
    static String childOfDevice(State state, AccountEndpoints.Account a, String sn) {
        String child = state.childForSn.get(sn);
        synchronized (a.devices) {
            for (Map<String, Object> d : a.devices) {
                if (sn.equals(d.get("device_sn"))) {
                    child = (String) d.get("stu_talid");
                }
            }
        }
        return child;
    }

    private static Map<String, Object> child(AccountEndpoints.Account a, String stuTalId) {
        synchronized (a.children) {
            for (Map<String, Object> c : a.children) {
                if (stuTalId.equals(c.get("stu_talid"))) {
                    return c;
                }
            }
        }
        throw new ApiServer.ApiError(400, "孩子不存在");
    }

    private static void edit(Map<String, Object> child, JsonObject body, String nickname) {
        child.put("nickname", nickname);
        for (String f : new String[]{"sex", "grade", "relationship"}) {
            child.put(f, body.has(f) ? body.get(f).getAsInt() : 0);
        }
        JsonElement avatar = body.get("avatar_url");
        child.put("avatar_url", avatar == null || avatar.isJsonNull() ? "" : avatar.getAsString());
    }

    /** Remembers the device the child was created or edited for, with its consultant; answers the child's id. */
    private static Map<String, Object> forDevice(State state, JsonObject body, Map<String, Object> child) {
        JsonElement sn = body.get("device_sn");
        if (sn != null && !sn.isJsonNull() && !sn.getAsString().isEmpty()) {
            state.childForSn.put(sn.getAsString(), (String) child.get("stu_talid"));
            Consultant c = state.consultantForSn.get(sn.getAsString());
            if (c != null) {
                state.consultants.put((String) child.get("stu_talid"), c);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("stu_talid", child.get("stu_talid"));
        return data;
    }

    /** The notices a set-read or del names: by id (type 1) or all (type 2). */
    private static List<Notice> notices(State state, ApiServer.Call call) {
        List<Notice> list = state.notices(call.userId());
        boolean all = "2".equals(call.require("type"));
        List<Notice> found = new ArrayList<>();
        synchronized (list) {
            for (Notice n : list) {
                if (all || call.require("id").equals(String.valueOf(n.notice_msg_id))) {
                    found.add(n);
                }
            }
        }
        if (!all && found.isEmpty()) {
            throw new ApiServer.ApiError(400, "消息不存在");
        }
        return found;
    }
}
