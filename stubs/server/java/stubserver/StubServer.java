package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (not the real service): a plain HTTP server on 127.0.0.1 at a free port,
 * used by the tests and the start command. Its state is kept in memory, seeded from seed.json, and each
 * endpoint answers from that state and the request's {@code params} (JSON in {@code ?params=} or in the form
 * or multipart field {@code params}) in the envelope the app's beans read: {@code status} (200 = success),
 * {@code info}, and {@code row}/{@code data}/{@code news}.
 *
 * <p>The app's request URLs carry placeholder hosts and paths such as {@code //app/x.htm}; routing ignores
 * the host, repeated slashes and any leading segments before a known path. The JSON in the query string
 * arrives unencoded ({@code ?params={"userId":1}}), which com.sun.net.httpserver refuses with 400, so the
 * requests are read off a plain socket here.
 *
 * <p>Handlers: one class a part ({@link HomeHandler}, {@link ExpressHandler}, {@link ShopHandler},
 * {@link PersonHandler}); each has a {@code register(StubServer)} that adds its paths with {@link #route}.
 */
public final class StubServer {

    /** Answers one endpoint; returns the body (JSON) sent with HTTP 200. */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    /** One request: path without host and leading slashes, the merged params, the raw fields. */
    public static final class Request {
        public final StubServer server;
        public final String method;
        public final String path;
        public final JsonObject params;
        public final Map<String, String> fields;

        Request(StubServer server, String method, String path, JsonObject params, Map<String, String> fields) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.params = params;
            this.fields = fields;
        }

        public JsonObject state() {
            return server.state;
        }

        public boolean has(String key) {
            JsonElement e = params.get(key);
            return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
        }

        public String str(String key) {
            return str(key, "");
        }

        public String str(String key, String def) {
            return has(key) ? text(params.get(key)) : def;
        }

        /** Numbers arrive as numbers or as strings ("userId":"1001"): both are read. */
        public long num(String key, long def) {
            if (!has(key)) {
                return def;
            }
            try {
                return (long) Double.parseDouble(text(params.get(key)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int integer(String key, int def) {
            return (int) num(key, def);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static final Gson GSON = new Gson();

    private final JsonObject state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private ServerSocket serverSocket;
    private ExecutorService pool;
    private volatile boolean running;

    /** A server seeded from seed.json on the class path, with every part's handlers; not yet listening. */
    public StubServer() {
        this(loadSeed("/seed.json"));
    }

    public StubServer(JsonObject seed) {
        this.state = seed;
        HomeHandler.register(this);
        ExpressHandler.register(this);
        ShopHandler.register(this);
        PersonHandler.register(this);
    }

    /** Starts a seeded server on 127.0.0.1 at a free port. */
    public static StubServer start() throws IOException {
        return new StubServer().listen(0);
    }

    public synchronized StubServer listen(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        running = true;
        final ServerSocket socket = serverSocket;
        pool.execute(() -> {
            while (running) {
                try {
                    final Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    if (running) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return this;
    }

    public synchronized void stop() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The value for the app's setting {@code wellebex.server}, e.g. {@code http://127.0.0.1:40123/}. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The in-memory state (the seed as changed by the requests so far). Lock it while reading in tests. */
    public JsonObject state() {
        return state;
    }

    /** Requests answered so far, as "METHOD path params". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Adds an endpoint; {@code path} is as the app's URLs end, e.g. {@code app/user/login_v2.htm}. */
    public void route(String path, Handler handler) {
        routes.put(normalise(path), handler);
    }

    /** The endpoint's handler, e.g. for a test that wraps it. */
    public Handler route(String path) {
        return routes.get(normalise(path));
    }

    // ------------------------------------------------------------------ envelope helpers

    public static String ok(String info) {
        return reply(200, info, null, null);
    }

    public static String fail(int status, String info) {
        return reply(status, info, null, null);
    }

    /** {"status":200,"info":...} where info is the payload (object, array or number). */
    public static String okInfo(JsonElement info) {
        return status(200, "info", info);
    }

    /** {"status":...,"<key>":payload} with no text info, for beans whose info or data is an object. */
    public static String status(int status, String key, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add(key, payload == null ? JsonNull.INSTANCE : payload);
        return o.toString();
    }

    /** {"status":200,"info":"...","<key>":payload}, key being row, rows, data, news ... */
    public static String ok(String info, String key, JsonElement payload) {
        return reply(200, info, key, payload);
    }

    public static String reply(int status, String info, String key, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info == null ? "" : info);
        if (key != null) {
            o.add(key, payload == null ? JsonNull.INSTANCE : payload);
        }
        return o.toString();
    }

    // ------------------------------------------------------------------ state helpers

    public JsonArray list(String name) {
        JsonElement e = state.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            state.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The first object of the list whose field equals the value (compared as text). */
    public JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && text(o.get(field)).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> filter(String list, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && text(o.get(field)).equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The account of the request's userId, or null. */
    public JsonObject user(Request request) {
        return find("users", "id", request.num("userId", -1));
    }

    /** Items of page {@code toPage} (1-based) with {@code pageSize} items a page. */
    public static JsonArray page(List<JsonObject> items, int toPage, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (toPage - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** A copy of the object without the named fields (e.g. the password). */
    public static JsonObject without(JsonObject o, String... fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }

    /** Makes a seeded path such as {@code img/ad.png} absolute, on this server. */
    public String absolute(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http")) {
            return url;
        }
        return url() + url;
    }

    public static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonObject loadSeed(String resource) {
        InputStream in = StubServer.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("seed not on the class path: " + resource);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            byte[] body = readBody(in, headers);
            // The target may hold spaces (unencoded JSON): method is the first word, version the last.
            int first = requestLine.indexOf(' ');
            int last = requestLine.lastIndexOf(' ');
            String method = requestLine.substring(0, first);
            String target = last > first ? requestLine.substring(first + 1, last) : requestLine.substring(first + 1);
            Response response = dispatch(method, target, headers, body);
            write(s.getOutputStream(), response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final class Response {
        int code = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
    }

    private Response dispatch(String method, String target, Map<String, String> headers, byte[] body) {
        Response response = new Response();
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        String query = q < 0 ? "" : target.substring(q + 1);
        String path = normalise(percentDecode(rawPath, false));

        if (path.startsWith("img/")) {
            response.type = "image/png";
            response.body = PIXEL;
            return response;
        }
        if (path.startsWith("apk/")) {
            response.type = "application/vnd.android.package-archive";
            response.body = "stand-in apk".getBytes(StandardCharsets.US_ASCII);
            return response;
        }

        Map<String, String> fields = new LinkedHashMap<>();
        JsonObject params = new JsonObject();
        String text = new String(body, StandardCharsets.UTF_8);
        try {
            readFields(query, false, fields, params);
            String type = headers.getOrDefault("content-type", "");
            if (type.contains("json") && text.trim().startsWith("{")) {
                mergeJson(params, text);
            } else if (type.startsWith("multipart/form-data")) {
                readParts(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields, params);
            } else if (!text.isEmpty()) {
                readFields(text, true, fields, params);
            }
        } catch (RuntimeException e) {
            System.err.println("stub server: unreadable params in " + method + " " + target + " " + text + ": " + e);
            response.code = 400;
            response.body = fail(400, "unreadable params").getBytes(StandardCharsets.UTF_8);
            return response;
        }

        String key = path;
        Handler handler = routes.get(key);
        while (handler == null && key.indexOf('/') > 0) {
            key = key.substring(key.indexOf('/') + 1);
            handler = routes.get(key);
        }
        Request request = new Request(this, method, handler == null ? path : key, params, fields);
        String answer;
        if (handler == null) {
            System.err.println("stub server: no endpoint for " + method + " " + path + " " + params);
            response.code = 404;
            answer = fail(404, "no endpoint: " + path);
        } else {
            try {
                synchronized (state) {
                    answer = handler.handle(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
                answer = fail(500, "stub server: " + e);
            }
        }
        requests.add(request.toString());
        response.body = answer.getBytes(StandardCharsets.UTF_8);
        return response;
    }

    /** Fields of a query (percent-encoded or raw) or form body; {@code params} JSON is merged into params. */
    private static void readFields(String text, boolean form, Map<String, String> fields, JsonObject params) {
        while (!text.isEmpty()) {
            int amp = text.indexOf('&');
            if (amp < 0) {
                amp = text.length();
            }
            int eq = text.indexOf('=');
            String after = amp < text.length() ? text.substring(amp + 1) : "";
            if (eq >= 0 && eq < amp) {
                String name = percentDecode(text.substring(0, eq), form);
                String value = percentDecode(text.substring(eq + 1, amp), form);
                String rest = percentDecode(text.substring(eq + 1), form);
                if (!form && "params".equals(name) && rest.startsWith("{")) {
                    // JSON in a query may hold '&' or '=' of its own: the field ends where the JSON value ends.
                    int length = jsonLength(rest);
                    value = rest.substring(0, length);
                    int next = rest.indexOf('&', length);
                    after = next < 0 ? "" : rest.substring(next + 1);
                }
                addField(name, value, fields, params);
            }
            text = after;
        }
    }

    private static void addField(String name, String value, Map<String, String> fields, JsonObject params) {
        fields.put(name, value);
        if ("params".equals(name) && value.trim().startsWith("{")) {
            JsonReader reader = new JsonReader(new StringReader(value));
            reader.setLenient(true);
            JsonElement json = JsonParser.parseReader(reader);
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else if (!params.has(name)) {
            params.addProperty(name, value);
        }
    }

    /**
     * Parts of a multipart/form-data body: text parts are fields (and {@code params} JSON goes into params);
     * a file part is kept in the fields under its name with its file name and size, e.g. {@code a.jpg (734 bytes)}.
     */
    private static void readParts(byte[] body, String boundary, Map<String, String> fields, JsonObject params) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String field = head.substring(name + 6, head.indexOf('"', name + 6));
            int file = head.indexOf("filename=\"");
            if (file >= 0) {
                fields.put(field, head.substring(file + 10, head.indexOf('"', file + 10)) + " (" + content.length() + " bytes)");
            } else {
                addField(field, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), fields, params);
            }
        }
    }

    private static int jsonLength(String s) {
        int depth = 0;
        boolean inString = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
                if (depth == 0) {
                    return i + 1;
                }
            }
        }
        return s.length();
    }

    private static void mergeJson(JsonObject params, String text) {
        JsonElement json = JsonParser.parseString(text);
        JsonElement inner = json.getAsJsonObject().get("params");
        if (inner != null && inner.isJsonPrimitive()) {
            inner = JsonParser.parseString(inner.getAsString());
        }
        JsonObject source = inner != null && inner.isJsonObject() ? inner.getAsJsonObject() : json.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            params.add(e.getKey(), e.getValue());
        }
    }

    /** %XX decoding; '+' is a space only in form bodies (queries keep it, as an encoded URL would). */
    private static String percentDecode(String s, boolean form) {
        if (form) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2])) {
                out.write(Integer.parseInt(new String(bytes, i + 1, 2, StandardCharsets.US_ASCII), 16));
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(byte b) {
        return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
    }

    /** "//app//user/x.htm" and "app/user/x.htm" both become "app/user/x.htm". */
    static String normalise(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            String size;
            while ((size = readLine(in)) != null) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readLine(in);
                    break;
                }
                copy(in, body, n);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[4096];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) {
                break;
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    private static void write(OutputStream out, Response response) throws IOException {
        String reason = response.code == 200 ? " OK" : response.code == 400 ? " Bad Request" : " Not Found";
        String head = "HTTP/1.1 " + response.code + reason + "\r\n"
                + "Content-Type: " + response.type + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(response.body);
        out.flush();
    }

    /** A 1×1 PNG, served for every seeded image path (img/...). */
    private static final byte[] PIXEL = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /** Gson's tree of any object, for handlers that build replies from maps or beans. */
    public static JsonElement toJson(Object o) {
        return GSON.toJsonTree(o);
    }
}
