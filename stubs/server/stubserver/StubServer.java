package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement backend of the app (the real one is not available): form POSTs in, JSON out, on the
 * JDK's HTTP server. State lives in memory, seeded from seed.json; each module registers its paths
 * in its own class. A request without a token the server knows gets code 99
 * (TypeCallback.CODE_TOKEN_INVALID), except on the paths registered as open.
 */
public class StubServer {

    public static final int CODE_TOKEN_INVALID = 99;

    /** Answers one request; returns the reply object (code, codeDesc and the module's fields). */
    public interface Handler {
        JsonObject handle(Request request) throws Exception;
    }

    /** One form POST: its fields and the user its token belongs to. */
    public static class Request {
        public final Map<String, String> params;
        /** The files of a multipart request, by file name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public int userId;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int defValue) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The server's data, seeded from seed.json and changed by the requests. */
    public final JsonObject data;
    /** The paths asked for, in order. */
    public final List<String> requests = new ArrayList<>();
    /** Files the server hands out as they are, by path ("resources/..."): uploads, course files. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> openPaths = new HashSet<>();
    private HttpServer http;

    public StubServer() {
        InputStream seed = StubServer.class.getResourceAsStream("/seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        UserApi.register(this);
        TeacherApi.register(this);
        ExamineApi.register(this);
        TrainApi.register(this);
        CommentApi.register(this);
        PeopleApi.register(this);
        AskApi.register(this);
        StudyApi.register(this);
        MineApi.register(this);
    }

    /** A path that needs the token of a logged-in user. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** A path that anyone may call. */
    public void onOpen(String path, Handler handler) {
        handlers.put(path, handler);
        openPaths.add(path);
    }

    /** Answers a request as the handler of the path does (one module asking another's state). */
    public JsonObject call(String path, Request request) throws Exception {
        return handlers.get(path).handle(request);
    }

    /** Starts on a free port of the loopback address and returns the port. */
    public int start() throws IOException {
        return start(0);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    String newToken(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    void dropToken(String token) {
        tokens.remove(token);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] file;
        synchronized (this) {
            file = files.get(path);
            if (file != null) requests.add(path);
        }
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
            return;
        }
        if (path.startsWith("resources/")) {
            serveFile(exchange, path);
            return;
        }
        JsonObject reply;
        int status = 200;
        synchronized (this) {
            requests.add(path);
            try {
                Request request = parse(exchange);
                Handler handler = handlers.get(path);
                if (handler == null) {
                    status = 404;
                    reply = fail(404, "no such path: " + path);
                } else if (!openPaths.contains(path) && !tokens.containsKey(request.param("token"))) {
                    reply = fail(CODE_TOKEN_INVALID, "登录已过期，请重新登录");
                } else {
                    Integer userId = tokens.get(request.param("token"));
                    request.userId = userId == null ? 0 : userId;
                    reply = handler.handle(request);
                }
            } catch (Exception e) {
                status = 500;
                reply = fail(500, String.valueOf(e));
            }
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A file of stubs/server/resources/ (on the class path), as the app fetches images, videos and documents. */
    private static void serveFile(HttpExchange exchange, String path) throws IOException {
        InputStream in = path.contains("..") ? null : StubServer.class.getResourceAsStream("/" + path);
        byte[] body = in == null ? new byte[0] : readAll(in);
        String type = URLConnection.guessContentTypeFromName(path);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) return parseMultipart(body, type);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return new Request(params);
    }

    /** A multipart form: text parts become params, file parts go to files. */
    private static Request parseMultipart(byte[] body, String type) {
        Request request = new Request(new LinkedHashMap<String, String>());
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and turned back into bytes
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                request.files.put(file.group(1), content);
            } else if (name.find()) {
                request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return request;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static JsonObject ok() {
        return fail(0, "成功");
    }

    public static JsonObject fail(int code, String codeDesc) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("codeDesc", codeDesc);
        return reply;
    }

    /** The rows of one page ("page" from 1, "rp" rows a page); an empty array past the end. */
    public static JsonArray page(JsonArray all, Request request) {
        int rp = request.intParam("rp", 10);
        int from = (request.intParam("page", 1) - 1) * rp;
        JsonArray rows = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + rp; i++) rows.add(all.get(i));
        return rows;
    }

    /** A time as the server sends dates: "yyyy-MM-dd HH:mm:ss". */
    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String now() {
        return date(System.currentTimeMillis());
    }

    /** A field's text: "" when it is missing or null. */
    public static String str(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    /** A field's number: 0 when it is missing or null. */
    public static int num(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsInt() : 0;
    }

    /** The first object of the array whose field has the value, or null. */
    public static JsonObject find(JsonArray array, String field, JsonElement value) {
        for (JsonElement element : array) {
            if (value.equals(element.getAsJsonObject().get(field))) return element.getAsJsonObject();
        }
        return null;
    }

    /** Runs the server on its own: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + port + "/");
    }
}
