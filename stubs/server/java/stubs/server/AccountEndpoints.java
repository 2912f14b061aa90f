// Stand-in server endpoints of the start and the login: the login-code exchange (the sign-in
// stand-in's code "sms:<phone>:<code>" opens that phone's account), the account's profile, children
// and bound devices, the server configs, the privacy-agreement version, the published app version and the
// video-calling registration. The packages of published releases are served by a PackageHost.
package stubs.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountEndpoints implements ApiServer.Endpoints {

    public static class Account {
        public String talId;
        public String phone;
        public String nickname;
        /** Children: stu_talid, nickname, sex, grade, relationship, is_vip, avatar_url. */
        public final List<Map<String, Object>> children = new ArrayList<>();
        /** Bound devices: stu_talid, nickname, device_bu, device_sn, avatar_url, phone_call. */
        public final List<Map<String, Object>> devices = new ArrayList<>();
        /** Video-calling account, made on first registration. */
        public String videoAccid;
        public String videoToken;
    }

    public static class State {
        public final Map<String, Account> byPhone = new ConcurrentHashMap<>();
        public final Map<String, Account> byTalId = new ConcurrentHashMap<>();
        public volatile int privacyVersion = 1;
        /** Server configs by block: each {block, key, value, desc}. */
        public final Map<String, List<Map<String, Object>>> configs = new ConcurrentHashMap<>();
        /** Published releases, oldest first: version_code, version_title, ... as the app reads them. */
        public final List<Map<String, Object>> releases = new ArrayList<>();
        /** Release packages by file name, served at packageHost.baseUrl() + name. */
        public final Map<String, byte[]> packages = new ConcurrentHashMap<>();
        public PackageHost packageHost;

        /** Publishes a release (strategy 1 forced, 2 optional) whose package_url serves the package. */
        public void publish(String version, String title, String desc, int strategy, byte[] apk) {
            String name = version + ".apk";
            packages.put(name, apk);
            Map<String, Object> r = new HashMap<>();
            r.put("version_code", version);
            r.put("version_title", title);
            r.put("version_desc", desc);
            r.put("upgrade_strategy", strategy);
            r.put("package_url", packageHost.baseUrl() + name);
            r.put("package_size", apk.length);
            synchronized (releases) {
                r.put("id", releases.size() + 1);
                releases.add(r);
            }
        }

        public synchronized Account account(String phone) {
            return byPhone.computeIfAbsent(phone, p -> {
                Account a = new Account();
                a.talId = "P" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                a.phone = p;
                a.nickname = "家长" + p.substring(p.length() - 4);
                byTalId.put(a.talId, a);
                return a;
            });
        }
    }

    @Override
    public void register(ApiServer server) {
        State state = server.state(State.class);
        try {
            state.packageHost = new PackageHost(state.packages);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        server.route("POST /parent/api/v1/code/login", call -> {
            String[] code = call.require("code").split(":");
            if (code.length != 3 || !code[0].equals("sms") || !code[1].matches("\\d{11}")) {
                throw new ApiServer.ApiError(400, "登录码无效");
            }
            Account a = state.account(code[1]);
            Map<String, Object> data = new HashMap<>();
            data.put("tal_id", a.talId);
            data.put("open_id", a.talId);
            data.put("tal_token", server.login(a.talId));
            return data;
        });
        server.route("POST /parent/api/v1/user/profile", call -> {
            Account a = state.byTalId.get(call.userId());
            Map<String, Object> data = new HashMap<>();
            data.put("family_id", a.talId);
            data.put("tal_id", a.talId);
            data.put("hide_phone", a.phone.substring(0, 3) + "****" + a.phone.substring(7));
            data.put("realname", "");
            data.put("nickname", a.nickname);
            return data;
        });
        server.route("POST /parent/api/v1/child/list", call -> {
            Account a = state.byTalId.get(call.userId());
            Map<String, Object> data = new HashMap<>();
            data.put("stu_list", a.children);
            return data;
        });
        server.route("POST /parent/api/v1/home/list", call -> {
            Account a = state.byTalId.get(call.userId());
            Map<String, Object> data = new HashMap<>();
            data.put("total", a.devices.size());
            data.put("home_list", a.devices);
            return data;
        });
        server.route("POST /parent/api/v1/sys/config/list", call -> {
            List<Map<String, Object>> list = state.configs.getOrDefault(call.require("block"), new ArrayList<>());
            Map<String, Object> data = new HashMap<>();
            data.put("total", list.size());
            data.put("list", list);
            return data;
        });
        server.route("POST /parent/api/v1/os/privacy-agreement-version", call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("version", state.privacyVersion);
            return data;
        });
        server.route("POST /parent/api/v1/app-version/upgrade", call -> {
            synchronized (state.releases) {
                return state.releases.isEmpty() ? null : state.releases.get(state.releases.size() - 1);
            }
        });
        server.route("POST /parent/api/v1/video-call/register", call -> {
            Account a = state.byTalId.get(call.userId());
            if (a.videoAccid == null) {
                a.videoAccid = "v" + a.talId.toLowerCase();
                a.videoToken = UUID.randomUUID().toString().replace("-", "");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("accid", a.videoAccid);
            data.put("token", a.videoToken);
            return data;
        });
    }
}
