// Stand-in server endpoints of the base libraries: object-storage credentials and the storage
// itself (the Aliyun OSS SDK is pointed at this server), client log records, push device binding.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BaseEndpoints implements ApiServer.Endpoints {

    public static final String BUCKET = "family-log";
    /** Lifetime of issued storage credentials, in ms. */
    public static final long STS_LIFETIME = 3600_000L;

    /** Issued storage credentials. */
    public static class Credential {
        public String userId;
        public String secret;
        public String token;
        public String dir;
        public long expiresAt;
    }

    public static class PushBinding {
        public String userId;
        public String deviceModel;
        public String appId;
        public String sysType;
    }

    /** What these endpoints keep. */
    public static class State {
        public final Map<String, Credential> credentials = new ConcurrentHashMap<>();
        /** Stored objects by "bucket/key". */
        public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
        /** Log records: user id and log_path, in arrival order. */
        public final List<String[]> logs = new ArrayList<>();
        /** Push bindings by device token. */
        public final Map<String, PushBinding> pushBindings = new ConcurrentHashMap<>();
    }

    @Override
    public void register(ApiServer server) {
        State state = server.state(State.class);
        String cdnHost = server.baseUrl() + "oss/" + BUCKET;

        server.route("POST /parent/api/v1/oss/get-request-info", call -> {
            Credential c = new Credential();
            c.userId = call.userId();
            c.secret = UUID.randomUUID().toString().replace("-", "");
            c.token = UUID.randomUUID().toString();
            c.dir = "log/" + c.userId + "/";
            c.expiresAt = System.currentTimeMillis() + STS_LIFETIME;
            String keyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            state.credentials.put(keyId, c);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, Object> creds = new HashMap<>();
            creds.put("access_key_id", keyId);
            creds.put("access_key_secret", c.secret);
            creds.put("security_token", c.token);
            creds.put("expiration", iso.format(new Date(c.expiresAt)));
            Map<String, Object> sts = new HashMap<>();
            sts.put("credentials", creds);
            Map<String, Object> data = new HashMap<>();
            data.put("sts", sts);
            data.put("bucket", BUCKET);
            data.put("endpoint", "http://127.0.0.1:" + server.port());
            data.put("dir", c.dir);
            data.put("host", cdnHost);
            data.put("serverTime", ApiServer.serverTime());
            return data;
        });

        // The storage: PUT /<bucket>/<key> with "Authorization: OSS <keyId>:<signature>" and the
        // security token; the key must lie in the credential's dir.
        server.rawPrefix("PUT /" + BUCKET + "/", call -> {
            String auth = call.header("Authorization");
            // Only the access key id before the last colon is used, and the signature after it is
            // never checked, unlike OSS, which rejects a request whose signature does not match
            // with SignatureDoesNotMatch.
            String keyId = auth != null && auth.startsWith("OSS ") && auth.contains(":")
                    ? auth.substring(4, auth.lastIndexOf(':')) : "";
            Credential c = state.credentials.get(keyId);
            String key = call.path.substring(BUCKET.length() + 2);
            String error = c == null ? "InvalidAccessKeyId"
                    : !c.token.equals(call.header("x-oss-security-token")) ? "InvalidSecurityToken"
                    : System.currentTimeMillis() > c.expiresAt ? "SecurityTokenExpired"
                    : !key.startsWith(c.dir) ? "AccessDenied" : null;
            if (error != null) {
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error + "</Code><Message>" + error
                        + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>";
                call.exchange.getResponseHeaders().set("Content-Type", "application/xml");
                byte[] body = xml.getBytes(StandardCharsets.UTF_8);
                call.exchange.sendResponseHeaders(403, body.length);
                call.exchange.getResponseBody().write(body);
                return null;
            }
            state.objects.put(BUCKET + "/" + key, call.bytes);
            call.exchange.getResponseHeaders().set("ETag", "\"" + md5(call.bytes) + "\"");
            call.exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            return new byte[0];
        });

        // The CDN host: GET <host>/<key> gives the stored bytes.
        server.rawPrefix("GET /oss/" + BUCKET + "/", call -> {
            byte[] data = state.objects.get(BUCKET + "/" + call.path.substring(("/oss/" + BUCKET + "/").length()));
            if (data == null) {
                call.exchange.sendResponseHeaders(404, -1);
            }
            return data;
        });

        server.route("POST /parent/api/v1/client/log/create", call -> {
            String user = call.userId();
            String path = call.require("log_path");
            if (!path.startsWith(cdnHost + "/") || !state.objects.containsKey(BUCKET + "/" + path.substring(cdnHost.length() + 1))) {
                throw new ApiServer.ApiError(400, "日志文件不存在");
            }
            synchronized (state.logs) {
                state.logs.add(new String[]{user, path});
            }
            return null;
        });

        server.route("POST /parent/api/v1/push/device/bind", call -> {
            PushBinding b = new PushBinding();
            b.userId = call.userId();
            b.deviceModel = call.body().has("device_model") ? call.body().get("device_model").getAsString() : "";
            b.appId = call.require("app_id");
            b.sysType = call.require("device_sys_type");
            state.pushBindings.put(call.require("token"), b);
            return null;
        });

        server.route("POST /parent/api/v1/push/user/unbind", call -> {
            String user = call.userId();
            state.pushBindings.values().removeIf(b -> b.userId.equals(user));
            return null;
        });
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
