// Stand-in for the app's API server (the real one can't be had): a JDK HttpServer on 127.0.0.1 at a
// free port, with in-memory state, answering in the envelope that com.garrora.http.entity.BaseResponse
// reads: {"error_code":0,"error_msg":"","trace_id":..,"server_time":<s>,"data":..}. Endpoints live in
// classes of this package that implement ApiServer.Endpoints; start() registers every one of them.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    /** Business code that makes the app log in again. */
    public static final int CODE_RELOGIN = 29999;

    /** A set of endpoints: adds its routes (and may keep its state in the server). */
    public interface Endpoints {
        void register(ApiServer server);
    }

    /** Answers one request: the returned object becomes the envelope's data. */
    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** A business error: HTTP 200 with this code in the envelope. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as a handler sees it. */
    public class Call {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final byte[] bytes;
        public final Map<String, String> query = new HashMap<>();

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            path = uri.getPath();
            String q = uri.getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    }
                }
            }
            bytes = readAll(exchange.getRequestBody());
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body as an object (empty when there is none). */
        public JsonObject body() {
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A body field as text, or an ApiError 400 when it is missing. */
        public String require(String name) {
            JsonElement e = body().get(name);
            if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) {
                throw new ApiError(400, "缺少参数" + name);
            }
            return e.getAsString();
        }

        /** The account of the Authorization token; a missing or unknown token asks for a new login. */
        public String userId() {
            String token = header("Authorization");
            String user = token == null ? null : tokens.get(token);
            if (user == null) {
                throw new ApiError(CODE_RELOGIN, "登录已过期，请重新登录");
            }
            return user;
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> states = new ConcurrentHashMap<>();

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a server with every Endpoints class of this package registered. */
    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        File dir = new File(URI.create(ApiServer.class.getResource("ApiServer.class").toString()).resolve("."));
        File[] files = dir.listFiles((d, n) -> n.endsWith(".class") && !n.contains("$"));
        for (File f : files == null ? new File[0] : files) {
            try {
                Class<?> c = Class.forName("stubs.server." + f.getName().replace(".class", ""));
                if (Endpoints.class.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                    ((Endpoints) c.getDeclaredConstructor().newInstance()).register(s);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:34567/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Route for "VERB /path", e.g. "POST /parent/api/v1/push/device/bind". */
    public void route(String verbAndPath, Handler handler) {
        routes.put(verbAndPath, handler);
    }

    /**
     * Route for every path under a prefix, answered with the handler's bytes (no envelope); a
     * handler that returns null has sent its own answer.
     */
    public void rawPrefix(String verbAndPrefix, Handler handler) {
        prefixRoutes.put(verbAndPrefix, handler);
    }

    /** Opens a session for the account and returns its token. */
    public String login(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    /** The one state object of that type, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(Class<T> type) {
        return (T) states.computeIfAbsent(type, t -> {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static long serverTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** The envelope of an answer. */
    public Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("error_code", code);
        m.put("error_msg", msg);
        m.put("trace_id", UUID.randomUUID().toString());
        m.put("server_time", serverTime());
        m.put("data", data);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Call call = new Call(ex);
            System.out.println("[api] " + call.method + " " + call.path);
            Handler h = routes.get(call.method + " " + call.path);
            if (h != null) {
                Object answer;
                try {
                    answer = envelope(0, "", h.handle(call));
                } catch (ApiError e) {
                    answer = envelope(e.code, e.getMessage(), null);
                }
                send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                return;
            }
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if ((call.method + " " + call.path).startsWith(e.getKey())) {
                    Object raw = e.getValue().handle(call);
                    if (raw != null) {
                        send(ex, 200, (byte[]) raw, "application/octet-stream");
                    }
                    return;
                }
            }
            Map<String, Object> err = envelope(404, "not found: " + call.method + " " + call.path, null);
            send(ex, 404, gson.toJson(err).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            Map<String, Object> err = envelope(500, String.valueOf(e), null);
            send(ex, 500, gson.toJson(err).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
