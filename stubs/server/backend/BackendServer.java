/*
 * STAND-IN for the posture-evaluation app's backend server (the "/v3/..." HTTP API behind
 * com.branodex.app.constants.ApiConstant.BASE_URL), which cannot be had.
 *
 * It follows /work/shared/docs/api-contract.md (endpoints E1-E27, rules R0-R12) and the app's parsers in
 * com.branodex.app.service.parser. Every answer is computed from the state it holds (seeded from
 * stubs/server/seed.json) and from what it was sent; nothing is a canned reply.
 *
 * Runs on the JDK's com.sun.net.httpserver, on 127.0.0.1 and a free port.
 *   BackendServer.start()        -> base URL such as "http://127.0.0.1:34567" (once per JVM)
 *   BackendServer.smsCode(phone) -> last SMS code "sent" to that phone, or null
 *   BackendServer.lastFeedback() -> the content of the last feedback received, or null
 *   java backend.BackendServer   -> starts it, prints the base URL and keeps running
 * Seed data and files are read from stubs/server (relative to the working directory) or from the
 * directory in the system property "backend.dir".
 *
 * Demo account (seeded, has three Kinect evaluations with reports and two practice logs):
 *   phone 13800000000, password demo123 (nickname 体态演示)
 * Other seeded users (they fill the public feed): 13800000001, 13800000002, 13800000003, password pass1234.
 *
 * SMS codes: every code the server "sends" is printed to stdout as "[sms] <phone> -> <code>" and kept
 * in the outbox read by smsCode(phone).
 *
 * Transport (as the app sends it): form fields (Volley getParams, also on PUT), JSON bodies
 * (evaluate-angle, evaluate-pain), multipart/form-data (user/upload, user/avatar, evaluate-picture).
 * Answers: HTTP 200, application/json; charset=UTF-8, {"status":"20x","message":...}; errors carry a
 * non-"20" status and a plain string message. The app sends no token: the user of the last successful
 * login is the current user for the calls that name none. Files (seed and uploads) are served at
 * <base>/files/<path>.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    // ------------------------------------------------------------------ public API

    private static String baseUrl;
    private static BackendServer instance;

    /** Starts the server once per JVM on 127.0.0.1 and a free port; returns its base URL (no trailing slash). */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        Path dir = Paths.get(System.getProperty("backend.dir", "stubs/server")).toAbsolutePath().normalize();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            BackendServer b = new BackendServer(dir, base);
            http.createContext("/", b::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            // HttpServer's dispatcher thread takes the daemon flag of the thread that starts it: start it
            // from a daemon thread so the server never keeps a finished JVM alive (main() waits itself).
            Thread starter = new Thread(http::start, "backend-stand-in-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("interrupted while starting the backend stand-in", e);
            }
            instance = b;
            baseUrl = base;
            return baseUrl;
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in could not start", e);
        }
    }

    /** The started server, or null before start(). */
    private static synchronized BackendServer running() {
        return instance;
    }

    /** The last SMS code sent to that phone (any purpose), or null. */
    public static String smsCode(String phone) {
        BackendServer b = running();
        if (b == null || phone == null) {
            return null;
        }
        synchronized (b) {
            return b.outbox.get(phone.trim());
        }
    }

    /** The content of the last feedback received, or null. */
    public static String lastFeedback() {
        BackendServer b = running();
        if (b == null) {
            return null;
        }
        synchronized (b) {
            return b.feedbacks.isEmpty() ? null : b.feedbacks.get(b.feedbacks.size() - 1).content;
        }
    }

    /** The pain levels last received for that evaluation, key by key ("{18=2, 19=0, ...}"), or null. */
    public static String painMap(int evaluationId) {
        BackendServer b = running();
        if (b == null) {
            return null;
        }
        synchronized (b) {
            Evaluation ev = b.evaluations.get(evaluationId);
            return ev == null || ev.painMap.isEmpty() ? null : ev.painMap.toString();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ state

    private static final int PER_PAGE = 10;                 // page size of the paged lists (app: PAGESIZE = 10)
    private static final double PENALTY_PER_DEGREE = 1.5;    // score = 100 - 1.5 * sum(|angle|), clamped to 0..100
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final String NL = "\\n";                 // the app turns a literal backslash-n into a line break

    private static final class User {
        int id;
        String phone, password, username, email, avatar, name;
        int gender, height, weight, year, job;
    }

    private static final class Evaluation {
        int id, userId, gender, height, weight, year, pain, complete, source;
        long createdAt;
        String frontal = "", side = "";                      // file refs
        Map<String, Integer> angles;                         // null until posted
        Map<String, String> painMap = new TreeMap<>(BackendServer::byNumber);
        Integer score;                                       // null until angles are posted
        List<String> reportImages = new ArrayList<>();       // file refs
    }

    private static final class Article {
        int id, type;
        long createdAt;
        String title, source, introduction, image, banner, content;
    }

    private static final class Practice {
        int id, videoTime;
        String name, video, picture, description;
    }

    private static final class Finding {
        int view;
        String positive, negative;
        List<Integer> wiki = new ArrayList<>();
    }

    private static final class PracticeLog {
        int userId, practiceId;
        long at;
    }

    private static final class Feedback {
        int id;
        Integer userId;
        String content;
        long at;
    }

    private static final class StoredFile {
        final byte[] data;
        final String type;

        StoredFile(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private final Path filesDir;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Evaluation> evaluations = new LinkedHashMap<>();
    private final Map<Integer, Article> articles = new LinkedHashMap<>();
    private final Map<Integer, Practice> practices = new LinkedHashMap<>();
    private final Map<String, Finding> findings = new LinkedHashMap<>();
    private final List<PracticeLog> logs = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, StoredFile> uploads = new HashMap<>();   // "upload/N.ext" -> bytes
    private final Map<String, Map<String, String>> codes = new HashMap<>(); // purpose -> phone -> code
    private final Map<String, String> outbox = new HashMap<>();        // phone -> last code sent
    private String stdFront = "", stdSide = "";
    private int schemeTime;
    private String version = "", versionFile = "", versionDescription = "";
    private Integer currentUserId;
    private int uploadSeq;

    private BackendServer(Path dir, String base) throws IOException {
        this.filesDir = dir.resolve("files").normalize();
        this.base = base;
        loadSeed(dir.resolve("seed.json"));
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed(Path seedFile) throws IOException {
        if (!Files.isRegularFile(seedFile)) {
            throw new IOException("seed data not found: " + seedFile + " (set -Dbackend.dir=<stubs/server>)");
        }
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();

        JsonObject v = seed.getAsJsonObject("version");
        version = str(v, "version");
        versionFile = str(v, "file");
        versionDescription = str(v, "description");

        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.phone = str(o, "phone");
            u.password = str(o, "password");
            u.username = str(o, "username");
            u.email = str(o, "email");
            u.avatar = str(o, "avatar");
            u.name = str(o, "name");
            u.gender = num(o, "gender");
            u.height = num(o, "height");
            u.weight = num(o, "weight");
            u.year = num(o, "year");
            u.job = num(o, "job");
            users.put(u.id, u);
        }

        JsonObject std = seed.getAsJsonObject("standard");
        stdFront = str(std, "frontal_picture");
        stdSide = str(std, "side_picture");

        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("findings").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            Finding f = new Finding();
            f.view = num(o, "view");
            f.positive = str(o, "positive");
            f.negative = str(o, "negative");
            for (JsonElement w : o.getAsJsonArray("wiki")) {
                f.wiki.add(w.getAsInt());
            }
            findings.put(e.getKey(), f);
        }

        for (JsonElement e : seed.getAsJsonArray("wiki")) {
            JsonObject o = e.getAsJsonObject();
            Article a = new Article();
            a.id = o.get("id").getAsInt();
            a.type = num(o, "type");
            a.createdAt = o.get("created_at").getAsLong();
            a.title = str(o, "title");
            a.source = str(o, "source");
            a.introduction = str(o, "introduction");
            a.image = str(o, "image");
            a.banner = str(o, "banner");
            a.content = str(o, "content");
            articles.put(a.id, a);
        }

        JsonObject scheme = seed.getAsJsonObject("scheme");
        schemeTime = num(scheme, "scheme_time");
        for (JsonElement e : scheme.getAsJsonArray("practices")) {
            JsonObject o = e.getAsJsonObject();
            Practice p = new Practice();
            p.id = o.get("id").getAsInt();
            p.name = str(o, "name");
            p.video = str(o, "video");
            p.picture = str(o, "video_picture");
            p.videoTime = num(o, "video_time");
            p.description = str(o, "description");
            practices.put(p.id, p);
        }

        for (JsonElement e : seed.getAsJsonArray("evaluations")) {
            JsonObject o = e.getAsJsonObject();
            Evaluation ev = new Evaluation();
            ev.id = o.get("id").getAsInt();
            ev.userId = num(o, "user");
            ev.source = num(o, "source");
            ev.createdAt = o.get("created_at").getAsLong();
            ev.gender = num(o, "gender");
            ev.height = num(o, "height");
            ev.weight = num(o, "weight");
            ev.year = num(o, "year");
            ev.pain = num(o, "pain");
            ev.frontal = str(o, "frontal_picture");
            ev.side = str(o, "side_picture");
            if (o.has("pain_map")) {
                for (Map.Entry<String, JsonElement> p : o.getAsJsonObject("pain_map").entrySet()) {
                    ev.painMap.put(p.getKey(), p.getValue().getAsString());
                }
            }
            if (o.has("report_images")) {
                for (JsonElement r : o.getAsJsonArray("report_images")) {
                    ev.reportImages.add(r.getAsString());
                }
            }
            ev.complete = 1;
            if (o.has("angle")) {
                setAngles(ev, o.getAsJsonObject("angle"));
            }
            evaluations.put(ev.id, ev);
        }

        if (seed.has("scheme_logs")) {
            for (JsonElement e : seed.getAsJsonArray("scheme_logs")) {
                JsonObject o = e.getAsJsonObject();
                PracticeLog l = new PracticeLog();
                l.userId = num(o, "user");
                l.practiceId = num(o, "practice");
                l.at = o.get("created_at").getAsLong();
                logs.add(l);
            }
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** An error answer: HTTP 200 with a non-"20" status and a plain message the app shows as a toast. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String status;

        ApiError(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Reply {
        final int http;
        final String type;
        final byte[] body;

        Reply(int http, String type, byte[] body) {
            this.http = http;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Part {
        String filename, contentType;
        byte[] data;
    }

    private static final class Req {
        String method, path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
        JsonObject json;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            synchronized (this) {
                reply = route(req);
            }
        } catch (ApiError e) {
            reply = envelope(e.status, new JsonPrimitive(e.getMessage()));
        } catch (RuntimeException e) {
            reply = envelope("500", new JsonPrimitive("服务器内部错误: " + e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            if ("HEAD".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
                ex.sendResponseHeaders(reply.http, -1);
            } else {
                ex.sendResponseHeaders(reply.http, reply.body.length == 0 ? -1 : reply.body.length);
                ex.getResponseBody().write(reply.body);
            }
        } finally {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.path = ex.getRequestURI().getRawPath();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String lct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (lct.startsWith("multipart/")) {
            parseMultipart(body, boundaryOf(ct), r);
        } else if (lct.contains("json")) {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (!e.isJsonObject()) {
                    throw new ApiError("400", "请求数据必须是JSON对象");
                }
                r.json = e.getAsJsonObject();
            } catch (JsonParseException e) {
                throw new ApiError("400", "请求数据不是有效的JSON");
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.form);
        }
        return r;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new ApiError("400", "请求参数编码错误");
            }
        }
    }

    private static String boundaryOf(String contentType) {
        Matcher m = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|[^;\\s]+)").matcher(contentType);
        if (!m.find()) {
            throw new ApiError("400", "multipart请求缺少boundary");
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    /** Parses a multipart/form-data body: text parts go to form, parts with a file name (or a non-text type) to files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) {
            throw new ApiError("400", "multipart请求格式错误");
        }
        pos += delim.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;                                        // closing delimiter
            }
            while (pos < body.length && (body[pos] == '\r' || body[pos] == '\n' || body[pos] == ' ')) {
                pos++;
            }
            int he = indexOf(body, headEnd, pos);
            if (he < 0) {
                break;
            }
            String headers = new String(body, pos, he - pos, StandardCharsets.UTF_8);
            int start = he + headEnd.length;
            int end = indexOf(body, next, start);
            if (end < 0) {
                throw new ApiError("400", "multipart请求格式错误");
            }
            String name = null, filename = null, type = null;
            for (String line : headers.split("\r\n")) {
                int c = line.indexOf(':');
                if (c < 0) {
                    continue;
                }
                String hn = line.substring(0, c).trim().toLowerCase(Locale.ROOT);
                String hv = line.substring(c + 1).trim();
                if (hn.equals("content-disposition")) {
                    name = dispositionParam(hv, "name");
                    filename = dispositionParam(hv, "filename");
                } else if (hn.equals("content-type")) {
                    type = hv;
                }
            }
            byte[] data = Arrays.copyOfRange(body, start, end);
            if (name != null) {
                boolean isFile = filename != null
                        || (type != null && !type.toLowerCase(Locale.ROOT).startsWith("text/"));
                if (isFile) {
                    Part p = new Part();
                    p.filename = filename == null ? "" : filename;
                    p.contentType = type;
                    p.data = data;
                    r.files.put(name, p);
                } else {
                    r.form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + next.length;
        }
    }

    private static String dispositionParam(String header, String param) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + param + "=(\"([^\"]*)\"|[^;]*)").matcher(header);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(1).trim();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Reply envelope(String status, JsonElement message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("message", message == null ? JsonNull.INSTANCE : message);
        return new Reply(200, "application/json; charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Reply ok(String status, String message) {
        return envelope(status, new JsonPrimitive(message));
    }

    // ------------------------------------------------------------------ routing

    private Reply route(Req r) throws IOException {
        String p = r.path;
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        String m = r.method.equals("HEAD") ? "GET" : r.method;
        if (p.startsWith("/files/")) {
            if (!m.equals("GET")) {
                return envelope("405", new JsonPrimitive("不支持的请求方法"));
            }
            return file(p.substring("/files/".length()));
        }
        String[] s = p.split("/");          // "", "v3", ...
        if (s.length < 3 || !s[1].equals("v3")) {
            throw new ApiError("404", "接口不存在: " + r.method + " " + r.path);
        }
        String a = s[2];
        String b = s.length > 3 ? s[3] : null;
        String key = m + " " + a + (b == null ? "" : "/" + (isInt(b) ? "{id}" : b));
        if (s.length > 4) {
            key = "?";
        }
        switch (key) {
            case "POST sms": return smsRegister(r);                       // E1
            case "POST user": return register(r);                         // E2
            case "POST user/upload": return uploadImage(r);               // E3
            case "POST user/login": return login(r);                      // E4
            case "POST sms/forge": return smsForgotten(r);                // E5
            case "PUT user/forge": return resetForgotten(r);              // E6
            case "GET sms/reset": return smsChange(r);                    // E7
            case "POST user/reset": return changePassword(r);             // E8
            case "PUT user/{id}": return updateProfile(r, b);             // E9
            case "POST user/avatar": return uploadAvatar(r);              // E10
            case "POST feedback": return feedback(r);                     // E11
            case "GET version": return version();                         // E12
            case "GET evaluate-data/count": return evaluationCount();     // E13
            case "GET evaluate-data/list": return evaluationPeople();      // E14
            case "GET evaluate-data/new": return latestEvaluation();      // E15
            case "GET evaluate-scheme/{id}": return scheme(b);            // E16
            case "POST scheme-log": return schemeLog(r);                  // E17
            case "POST evaluate-data": return createEvaluation(r);        // E18
            case "GET evaluate-data": return evaluationRecords(r);        // E19
            case "POST evaluate-picture": return evaluationPictures(r);   // E20
            case "POST evaluate-angle": return evaluationAngles(r);       // E21
            case "POST evaluate-pain": return evaluationPain(r);          // E22
            case "GET evaluate-angle/{id}": return evaluationResult(b);   // E23
            case "GET report/{id}": return report(b);                     // E24
            case "GET image": return wikiBanners(r);                      // E25
            case "GET wiki": return wikiList(r);                          // E26
            case "GET wiki/{id}": return wikiDetail(b);                   // E27
            default:
                throw new ApiError("404", "接口不存在: " + r.method + " " + r.path);
        }
    }

    private static boolean isInt(String s) {
        return s != null && s.matches("-?\\d{1,9}");
    }

    private User currentUser() {
        User u = currentUserId == null ? null : users.get(currentUserId);
        if (u == null) {
            throw new ApiError("401", "请先登录");
        }
        return u;
    }

    private static String required(Map<String, String> form, String key, String label) {
        String v = form.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError("422", label + "不能为空");
        }
        return v.trim();
    }

    private static int intValue(String v, String label) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("422", label + "必须是整数");
        }
    }

    private static String mobile(String phone) {
        if (!MOBILE.matcher(phone).matches()) {
            throw new ApiError("422", "手机号格式不正确");
        }
        return phone;
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new ApiError("422", "密码长度应为6-20位");
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ------------------------------------------------------------------ file refs and URLs

    /** A file ref is a path under files/ (seed or upload), an absolute URL, or "" for none. */
    private String url(String ref) {
        if (ref == null || ref.isEmpty()) {
            return "";
        }
        if (ref.startsWith("http://") || ref.startsWith("https://")) {
            return ref;
        }
        return base + "/files/" + ref;
    }

    private String refOf(String urlOrRef) {
        String v = urlOrRef == null ? "" : urlOrRef.trim();
        String prefix = base + "/files/";
        return v.startsWith(prefix) ? v.substring(prefix.length()) : v;
    }

    private String store(Part part) {
        if (part.data.length == 0) {
            throw new ApiError("422", "上传的文件为空");
        }
        String ext = sniffExtension(part.data, part.filename);
        String ref = "upload/" + (++uploadSeq) + "." + ext;
        uploads.put(ref, new StoredFile(part.data, mime(ref)));
        return ref;
    }

    private static String sniffExtension(byte[] d, String filename) {
        if (d.length >= 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "png";
        }
        if (d.length >= 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8 && (d[2] & 0xff) == 0xFF) {
            return "jpg";
        }
        if (d.length >= 4 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F' && d[3] == '8') {
            return "gif";
        }
        if (d.length >= 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E') {
            return "webp";
        }
        String f = filename == null ? "" : filename.toLowerCase(Locale.ROOT);
        int dot = f.lastIndexOf('.');
        String ext = dot < 0 ? "" : f.substring(dot + 1);
        return ext.matches("[a-z0-9]{1,5}") ? ext : "bin";
    }

    private static String mime(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (p.endsWith(".html")) return "text/html; charset=UTF-8";
        if (p.endsWith(".json")) return "application/json; charset=UTF-8";
        return "application/octet-stream";
    }

    private static final Pattern ARTICLE_PAGE = Pattern.compile("article/(\\d{1,9})\\.html");

    /** GET /files/<path>: uploads, the article pages named by E27's url, then the seed files on disk. */
    private Reply file(String rawPath) throws IOException {
        String path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
        StoredFile up = uploads.get(path);
        if (up != null) {
            return new Reply(200, up.type, up.data);
        }
        Matcher m = ARTICLE_PAGE.matcher(path);
        if (m.matches()) {
            Article a = articles.get(Integer.parseInt(m.group(1)));
            if (a != null) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.title
                        + "</title><meta name=\"viewport\" content=\"width=device-width\"></head><body><h2>"
                        + a.title + "</h2><p>" + a.source + " " + date(a.createdAt) + "</p>" + content(a)
                        + "</body></html>";
                return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        Path f = filesDir.resolve(path).normalize();
        if (f.startsWith(filesDir) && Files.isRegularFile(f)) {
            return new Reply(200, mime(path), Files.readAllBytes(f));
        }
        return new Reply(404, "text/plain; charset=UTF-8", ("not found: /files/" + path).getBytes(StandardCharsets.UTF_8));
    }

    private static String date(long seconds) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(seconds), ZONE).toString();
    }

    // ------------------------------------------------------------------ users (E1-E11)

    private String sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.computeIfAbsent(purpose, k -> new HashMap<>()).put(phone, code);
        outbox.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
        System.out.flush();
        return code;
    }

    /** Checks a code without consuming it (a failed attempt keeps it). */
    private void checkCode(String purpose, String phone, String given) {
        String expected = codes.getOrDefault(purpose, Map.of()).get(phone);
        if (expected == null) {
            throw new ApiError("422", "请先获取验证码");
        }
        if (given == null || !expected.equals(given.trim())) {
            throw new ApiError("422", "验证码错误");
        }
    }

    private void consumeCode(String purpose, String phone) {
        Map<String, String> m = codes.get(purpose);
        if (m != null) {
            m.remove(phone);
        }
    }

    // E1 POST /v3/sms (form mobile): registration code
    private Reply smsRegister(Req r) {
        String phone = mobile(required(r.form, "mobile", "手机号"));
        if (userByPhone(phone) != null) {
            throw new ApiError("422", "该手机号已注册");
        }
        sendCode("register", phone);
        return ok("200", "验证码已发送至" + phone);
    }

    // E2 POST /v3/user (form username, password, phone, verification[, avatar])
    private Reply register(Req r) {
        String username = required(r.form, "username", "昵称");
        String password = required(r.form, "password", "密码");
        String phone = mobile(required(r.form, "phone", "手机号"));
        String code = required(r.form, "verification", "验证码");
        if (userByPhone(phone) != null) {
            throw new ApiError("422", "该手机号已注册");
        }
        checkCode("register", phone, code);
        checkPassword(password);
        User u = new User();
        u.id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        u.phone = phone;
        u.password = password;
        u.username = username;
        u.email = "";
        u.name = "";
        u.avatar = refOf(r.form.getOrDefault("avatar", ""));
        users.put(u.id, u);
        consumeCode("register", phone);
        return ok("201", "注册成功");
    }

    // E3 POST /v3/user/upload (multipart file "image")
    private Reply uploadImage(Req r) {
        Part p = r.files.get("image");
        if (p == null) {
            throw new ApiError("422", "请选择要上传的图片");
        }
        return ok("201", url(store(p)));
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("phone", u.phone);
        o.addProperty("email", u.email);
        JsonObject head = new JsonObject();
        head.addProperty("href", url(u.avatar));
        JsonObject info = new JsonObject();
        info.addProperty("name", u.name);
        info.addProperty("gender", u.gender);
        info.addProperty("height", u.height);
        info.addProperty("weight", u.weight);
        info.addProperty("year", u.year);
        info.addProperty("job", u.job);
        JsonObject links = new JsonObject();
        links.add("headImage", head);
        links.add("userInfo", info);
        o.add("_links", links);
        return o;
    }

    // E4 POST /v3/user/login (form username = phone, password)
    private Reply login(Req r) {
        String phone = required(r.form, "username", "手机号");
        String password = r.form.getOrDefault("password", "");
        if (password.trim().isEmpty()) {
            throw new ApiError("422", "密码不能为空");
        }
        User u = userByPhone(phone);
        if (u == null || !u.password.equals(password.trim())) {
            throw new ApiError("401", "手机号或密码错误");
        }
        currentUserId = u.id;
        return envelope("200", userJson(u));
    }

    // E5 POST /v3/sms/forge (form mobile): forgotten-password code
    private Reply smsForgotten(Req r) {
        String phone = mobile(required(r.form, "mobile", "手机号"));
        if (userByPhone(phone) == null) {
            throw new ApiError("404", "该手机号未注册");
        }
        sendCode("forge", phone);
        return ok("200", "验证码已发送至" + phone);
    }

    // E6 PUT /v3/user/forge (form phone, password, verification)
    private Reply resetForgotten(Req r) {
        String phone = required(r.form, "phone", "手机号");
        String password = required(r.form, "password", "密码");
        String code = required(r.form, "verification", "验证码");
        User u = userByPhone(phone);
        if (u == null) {
            throw new ApiError("404", "该手机号未注册");
        }
        checkCode("forge", phone, code);
        checkPassword(password);
        u.password = password;
        consumeCode("forge", phone);
        return ok("200", "密码已重置");
    }

    // E7 GET /v3/sms/reset: change-password code to the current user's phone
    private Reply smsChange(Req r) {
        User u = currentUser();
        sendCode("reset", u.phone);
        return ok("200", "验证码已发送至" + u.phone);
    }

    // E8 POST /v3/user/reset (form password, confirm_password, verification), current user
    private Reply changePassword(Req r) {
        User u = currentUser();
        String password = required(r.form, "password", "密码");
        String confirm = r.form.getOrDefault("confirm_password", "").trim();
        String code = required(r.form, "verification", "验证码");
        checkCode("reset", u.phone, code);
        if (!password.equals(confirm)) {
            throw new ApiError("422", "两次输入的密码不一致");
        }
        checkPassword(password);
        u.password = password;
        consumeCode("reset", u.phone);
        return ok("200", "密码修改成功");
    }

    // E9 PUT /v3/user/{id} (form gender, height, job, name, username, weight, year, email)
    private Reply updateProfile(Req r, String idText) {
        User u = users.get(Integer.parseInt(idText));
        if (u == null) {
            throw new ApiError("404", "用户不存在");
        }
        User me = currentUser();
        if (me.id != u.id) {
            throw new ApiError("403", "只能修改自己的资料");
        }
        Map<String, String> f = r.form;
        // validate every number first, so a bad value changes nothing
        Integer gender = optionalInt(f, "gender", "性别");
        Integer height = optionalInt(f, "height", "身高");
        Integer weight = optionalInt(f, "weight", "体重");
        Integer year = optionalInt(f, "year", "出生年份");
        Integer job = optionalInt(f, "job", "职业");
        if (f.containsKey("username")) u.username = f.get("username").trim();
        if (f.containsKey("name")) u.name = f.get("name").trim();
        if (f.containsKey("email")) u.email = f.get("email").trim();
        if (gender != null) u.gender = gender;
        if (height != null) u.height = height;
        if (weight != null) u.weight = weight;
        if (year != null) u.year = year;
        if (job != null) u.job = job;
        return ok("200", "资料已保存");
    }

    /** An empty or absent number keeps the stored value. */
    private static Integer optionalInt(Map<String, String> form, String key, String label) {
        String v = form.get(key);
        return v == null || v.trim().isEmpty() ? null : intValue(v, label);
    }

    // E10 POST /v3/user/avatar (multipart file "avatar"), current user; message = the new avatar URL
    private Reply uploadAvatar(Req r) {
        User u = currentUser();
        Part p = r.files.get("avatar");
        if (p == null && r.files.size() == 1) {
            p = r.files.values().iterator().next();
        }
        if (p == null) {
            throw new ApiError("422", "请选择头像图片");
        }
        u.avatar = store(p);
        return ok("201", url(u.avatar));
    }

    // E11 POST /v3/feedback (form content)
    private Reply feedback(Req r) {
        String content = r.form.getOrDefault("content", "");
        if (content.trim().isEmpty()) {
            throw new ApiError("422", "反馈内容不能为空");
        }
        Feedback fb = new Feedback();
        fb.id = feedbacks.size() + 1;
        fb.userId = currentUserId;
        fb.content = content;
        fb.at = now();
        feedbacks.add(fb);
        return ok("201", "已收到第" + fb.id + "条反馈");
    }

    // E12 GET /v3/version
    private Reply version() {
        JsonObject o = new JsonObject();
        o.addProperty("version", version);
        o.addProperty("url", url(versionFile));
        o.addProperty("description", versionDescription);
        return envelope("200", o);
    }

    // ------------------------------------------------------------------ evaluations (E13-E24)

    private static int byNumber(String a, String b) {
        boolean na = a.matches("-?\\d{1,9}"), nb = b.matches("-?\\d{1,9}");
        if (na && nb) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        if (na != nb) return na ? -1 : 1;
        return a.compareTo(b);
    }

    private static final Comparator<Evaluation> NEWEST_FIRST =
            Comparator.comparingLong((Evaluation e) -> e.createdAt).thenComparingInt(e -> e.id).reversed();

    private Evaluation evaluation(String idText) {
        if (!isInt(idText)) {
            throw new ApiError("422", "评测编号无效");
        }
        Evaluation e = evaluations.get(Integer.parseInt(idText.trim()));
        if (e == null) {
            throw new ApiError("404", "评测不存在");
        }
        return e;
    }

    /** Stores the posted angles and scores them: 100 minus 1.5 points per degree of deviation, 0..100. */
    private void setAngles(Evaluation ev, JsonObject angle) {
        Map<String, Integer> m = new TreeMap<>(BackendServer::byNumber);
        for (Map.Entry<String, JsonElement> e : angle.entrySet()) {
            JsonElement v = e.getValue();
            if (!isInt(e.getKey())) {
                throw new ApiError("422", "角度编号无效: " + e.getKey());
            }
            double d;
            try {
                d = v.isJsonNull() ? 0 : v.getAsDouble();
            } catch (RuntimeException ex) {
                throw new ApiError("422", "角度" + e.getKey() + "必须是数字");
            }
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new ApiError("422", "角度" + e.getKey() + "必须是数字");
            }
            m.put(String.valueOf(Integer.parseInt(e.getKey())), (int) d);   // toward zero, as the app does
        }
        double penalty = 0;
        for (int v : m.values()) {
            penalty += Math.abs(v) * PENALTY_PER_DEGREE;
        }
        ev.angles = m;
        ev.score = (int) Math.max(0, Math.min(100, Math.round(100 - penalty)));
        ev.complete = 2;
    }

    private List<Evaluation> scored() {
        List<Evaluation> out = new ArrayList<>();
        for (Evaluation e : evaluations.values()) {
            if (e.score != null) out.add(e);
        }
        return out;
    }

    /** Share (0..1) of the scored evaluations whose score is lower than this one's. */
    private double rankscale(Evaluation ev) {
        List<Evaluation> all = scored();
        if (ev.score == null || all.isEmpty()) {
            return 0;
        }
        int lower = 0;
        for (Evaluation e : all) {
            if (e.score < ev.score) lower++;
        }
        return (double) lower / all.size();
    }

    // E13 GET /v3/evaluate-data/count: number of people with at least one evaluation
    private Reply evaluationCount() {
        Set<Integer> people = new LinkedHashSet<>();
        for (Evaluation e : evaluations.values()) {
            people.add(e.userId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", people.size());
        return envelope("200", o);
    }

    // E14 GET /v3/evaluate-data/list: each person's latest finished evaluation, newest first (6 at most)
    private Reply evaluationPeople() {
        List<Evaluation> done = scored();
        done.sort(NEWEST_FIRST);
        Set<Integer> seen = new LinkedHashSet<>();
        JsonArray arr = new JsonArray();
        for (Evaluation e : done) {
            User u = users.get(e.userId);
            if (u == null || !seen.add(u.id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.addProperty("avatar", url(u.avatar));
            o.addProperty("username", u.username);
            o.addProperty("score", String.valueOf(e.score));
            o.addProperty("created_at", e.createdAt);
            arr.add(o);
            if (arr.size() == 6) break;
        }
        return envelope("200", arr);
    }

    // E15 GET /v3/evaluate-data/new: the current user's latest evaluation, or [] when there is none
    private Reply latestEvaluation() {
        User u = currentUser();
        Evaluation latest = null;
        for (Evaluation e : evaluations.values()) {
            if (e.userId == u.id && (latest == null || NEWEST_FIRST.compare(e, latest) < 0)) {
                latest = e;
            }
        }
        if (latest == null) {
            return envelope("200", new JsonArray());
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", latest.id);
        o.addProperty("score", String.valueOf(latest.score == null ? 0 : latest.score));
        o.addProperty("rankscale", rankscale(latest));
        o.addProperty("complete", latest.complete);
        o.addProperty("source", latest.source);
        o.addProperty("created_at", latest.createdAt);
        return envelope("200", o);
    }

    // E16 GET /v3/evaluate-scheme/{id}: the rehab plan, finish flags and days from the owner's practice logs
    private Reply scheme(String idText) {
        Evaluation ev = evaluation(idText);
        Set<Integer> done = new LinkedHashSet<>();
        Set<LocalDate> days = new LinkedHashSet<>();
        for (PracticeLog l : logs) {
            if (l.userId == ev.userId && l.at >= ev.createdAt) {
                done.add(l.practiceId);
                days.add(LocalDate.ofInstant(Instant.ofEpochSecond(l.at), ZONE));
            }
        }
        JsonArray list = new JsonArray();
        for (Practice p : practices.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("name", p.name);
            o.addProperty("video", url(p.video));
            o.addProperty("video_picture", url(p.picture));
            o.addProperty("video_time", String.valueOf(p.videoTime));
            o.addProperty("description", p.description);
            o.addProperty("finish", done.contains(p.id) ? 1 : 0);
            list.add(o);
        }
        JsonObject finish = new JsonObject();
        finish.addProperty("finish_time", Math.min(days.size(), schemeTime));
        finish.addProperty("scheme_time", schemeTime);
        JsonObject o = new JsonObject();
        o.addProperty("id", ev.id);
        o.add("practices", list);
        o.add("finish", finish);
        return envelope("200", o);
    }

    // E17 POST /v3/scheme-log (form id = practice id), current user
    private Reply schemeLog(Req r) {
        User u = currentUser();
        int id = intValue(required(r.form, "id", "练习编号"), "练习编号");
        if (!practices.containsKey(id)) {
            throw new ApiError("404", "练习不存在");
        }
        PracticeLog l = new PracticeLog();
        l.userId = u.id;
        l.practiceId = id;
        l.at = now();
        logs.add(l);
        JsonObject o = new JsonObject();
        o.addProperty("id", logs.size());
        o.addProperty("practice", id);
        o.addProperty("created_at", l.at);
        return envelope("201", o);
    }

    // E18 POST /v3/evaluate-data (form gender, height, weight, year, pain), current user; answers 201 {id}
    private Reply createEvaluation(Req r) {
        User u = currentUser();
        Evaluation ev = new Evaluation();
        ev.gender = intValue(required(r.form, "gender", "性别"), "性别");
        ev.height = intValue(required(r.form, "height", "身高"), "身高");
        ev.weight = intValue(required(r.form, "weight", "体重"), "体重");
        ev.year = intValue(required(r.form, "year", "出生年份"), "出生年份");
        String pain = r.form.getOrDefault("pain", "0").trim();
        ev.pain = pain.isEmpty() ? 0 : intValue(pain, "疼痛");
        if (ev.height <= 0 || ev.weight <= 0 || ev.year <= 0) {
            throw new ApiError("422", "身高、体重和出生年份必须大于0");
        }
        ev.id = evaluations.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        ev.userId = u.id;
        ev.source = 1;
        ev.complete = 1;
        ev.createdAt = now();
        evaluations.put(ev.id, ev);
        return envelope("201", recordJson(ev));
    }

    private JsonObject recordJson(Evaluation ev) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ev.id);
        o.addProperty("score", ev.score == null ? 0 : ev.score);
        o.addProperty("complete", ev.complete);
        o.addProperty("source", ev.source);
        o.addProperty("created_at", ev.createdAt);
        o.addProperty("gender", ev.gender);
        o.addProperty("height", ev.height);
        o.addProperty("weight", ev.weight);
        o.addProperty("year", ev.year);
        o.addProperty("pain", ev.pain);
        return o;
    }

    private int page(Req r) {
        String p = r.query.getOrDefault("page", "1").trim();
        int n = p.isEmpty() ? 1 : intValue(p, "页码");
        if (n < 1) {
            throw new ApiError("422", "页码必须大于0");
        }
        return n;
    }

    /** Yii2-style paged body: items, _links, _meta{totalCount, pageCount, currentPage, perPage}. */
    private JsonObject paged(List<JsonObject> all, int page, String selfPath) {
        int total = all.size();
        int pageCount = (total + PER_PAGE - 1) / PER_PAGE;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(total, page * PER_PAGE); i++) {
            items.add(all.get(i));
        }
        String sep = selfPath.contains("?") ? "&" : "?";
        JsonObject links = new JsonObject();
        links.add("self", href(base + selfPath + sep + "page=" + page));
        if (pageCount > 0) {
            links.add("first", href(base + selfPath + sep + "page=1"));
            links.add("last", href(base + selfPath + sep + "page=" + pageCount));
        }
        if (page > 1 && page <= pageCount) {
            links.add("prev", href(base + selfPath + sep + "page=" + (page - 1)));
        }
        if (page < pageCount) {
            links.add("next", href(base + selfPath + sep + "page=" + (page + 1)));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("totalCount", total);
        meta.addProperty("pageCount", pageCount);
        meta.addProperty("currentPage", page);
        meta.addProperty("perPage", PER_PAGE);
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.add("_links", links);
        o.add("_meta", meta);
        return o;
    }

    private static JsonObject href(String h) {
        JsonObject o = new JsonObject();
        o.addProperty("href", h);
        return o;
    }

    // E19 GET /v3/evaluate-data?page=n: the current user's evaluations, newest first
    private Reply evaluationRecords(Req r) {
        User u = currentUser();
        int page = page(r);
        List<Evaluation> mine = new ArrayList<>();
        for (Evaluation e : evaluations.values()) {
            if (e.userId == u.id) mine.add(e);
        }
        mine.sort(NEWEST_FIRST);
        List<JsonObject> rows = new ArrayList<>();
        for (Evaluation e : mine) {
            rows.add(recordJson(e));
        }
        return envelope("200", paged(rows, page, "/v3/evaluate-data"));
    }

    // E20 POST /v3/evaluate-picture (multipart text pid, files frontal_picture, side_picture)
    private Reply evaluationPictures(Req r) {
        Evaluation ev = evaluation(required(r.form, "pid", "评测编号"));
        Part front = r.files.get("frontal_picture");
        Part side = r.files.get("side_picture");
        if (front == null && side == null) {
            throw new ApiError("422", "请上传正面和侧面照片");
        }
        if (front != null) ev.frontal = store(front);
        if (side != null) ev.side = store(side);
        JsonObject o = new JsonObject();
        o.addProperty("id", ev.id);
        o.addProperty("frontal_picture", url(ev.frontal));
        o.addProperty("side_picture", url(ev.side));
        return envelope("201", o);
    }

    private static String jsonText(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        return e.getAsString();
    }

    // E21 POST /v3/evaluate-angle (JSON {pid:int, angle:{key:int}}): scores the angles; answers the result
    private Reply evaluationAngles(Req r) {
        if (r.json == null) {
            throw new ApiError("400", "请以JSON提交角度数据");
        }
        String pid = jsonText(r.json, "pid");
        if (pid == null) {
            throw new ApiError("422", "评测编号不能为空");
        }
        Evaluation ev = evaluation(pid);
        JsonElement angle = r.json.get("angle");
        if (angle == null || !angle.isJsonObject()) {
            throw new ApiError("422", "角度数据不能为空");
        }
        setAngles(ev, angle.getAsJsonObject());
        return envelope("201", resultJson(ev));
    }

    // E22 POST /v3/evaluate-pain (JSON {pid:"N", <map member>:{"18".."30": "0".."3"}})
    private Reply evaluationPain(Req r) {
        if (r.json == null) {
            throw new ApiError("400", "请以JSON提交疼痛数据");
        }
        String pid = jsonText(r.json, "pid");
        if (pid == null) {
            throw new ApiError("422", "评测编号不能为空");
        }
        Evaluation ev = evaluation(pid);
        JsonObject map = null;
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            if (e.getValue().isJsonObject()) {          // the map's member name is not fixed by the app
                map = e.getValue().getAsJsonObject();
                break;
            }
        }
        if (map == null) {
            throw new ApiError("422", "疼痛数据不能为空");
        }
        Map<String, String> levels = new TreeMap<>(BackendServer::byNumber);
        for (Map.Entry<String, JsonElement> e : map.entrySet()) {
            JsonElement v = e.getValue();
            String s = v.isJsonPrimitive() ? v.getAsString().trim() : "";
            if (!isInt(e.getKey()) || !isInt(s)) {
                throw new ApiError("422", "疼痛数据格式错误: " + e.getKey());
            }
            levels.put(e.getKey(), String.valueOf(Integer.parseInt(s)));
        }
        ev.painMap = levels;
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : levels.entrySet()) {
            if (Integer.parseInt(e.getValue()) > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(e.getKey()));
                o.addProperty("level", Integer.parseInt(e.getValue()));
                out.add(o);
            }
        }
        return envelope("201", out);
    }

    private static String grade(int score) {
        return score < 60 ? "较差" : score < 80 ? "良好" : "优秀";
    }

    /** The evaluation result: score, skeleton (standard + this evaluation's pictures) and one finding entry per view. */
    private JsonObject resultJson(Evaluation ev) {
        int score = ev.score == null ? 0 : ev.score;
        JsonArray skeleton = new JsonArray();
        JsonObject std = new JsonObject();
        std.addProperty("id", 1);
        std.addProperty("type", 0);
        std.addProperty("frontal_picture", url(stdFront));
        std.addProperty("side_picture", url(stdSide));
        skeleton.add(std);
        if (!ev.frontal.isEmpty() || !ev.side.isEmpty()) {
            JsonObject cur = new JsonObject();
            cur.addProperty("id", 2);
            cur.addProperty("type", 2);
            cur.addProperty("frontal_picture", url(ev.frontal.isEmpty() ? stdFront : ev.frontal));
            cur.addProperty("side_picture", url(ev.side.isEmpty() ? stdSide : ev.side));
            skeleton.add(cur);
        }

        JsonArray evaluate = new JsonArray();
        int problems = 0;
        for (int view = 1; view <= 2; view++) {
            StringBuilder lines = new StringBuilder();
            Set<Integer> wiki = new LinkedHashSet<>();
            int count = 0;
            for (Map.Entry<String, Integer> a : ev.angles == null ? Map.<String, Integer>of().entrySet() : ev.angles.entrySet()) {
                Finding f = findings.get(a.getKey());
                if (f == null || f.view != view || a.getValue() == 0) continue;
                String name = a.getValue() > 0 ? f.positive : f.negative;
                int deg = Math.abs(a.getValue());
                lines.append(NL).append(name).append(' ').append(deg).append('°');
                for (int w : f.wiki) {
                    if (articles.containsKey(w)) {
                        wiki.add(w);
                    }
                }
                count++;
            }
            problems += count;
            String side = view == 1 ? "正面" : "侧面";
            String describe = count == 0 ? side + "姿势很标准,未发现明显问题"
                    : side + "发现" + count + "项体态问题:" + lines;
            JsonObject o = new JsonObject();
            o.addProperty("positive", view);
            String pic = view == 1 ? ev.frontal : ev.side;
            o.addProperty("picture", url(pic.isEmpty() ? (view == 1 ? stdFront : stdSide) : pic));
            o.addProperty("describe", describe);
            JsonArray wikiIds = new JsonArray();
            for (int w : wiki) {
                JsonObject id = new JsonObject();
                id.addProperty("id", w);
                wikiIds.add(id);
            }
            o.add("wiki_id", wikiIds);
            evaluate.add(o);
        }

        JsonObject o = new JsonObject();
        o.addProperty("id", ev.id);
        o.addProperty("score", score);
        o.addProperty("title", grade(score));
        o.addProperty("describe", problems == 0 ? "姿势很标准,继续保持" : "共发现" + problems + "项体态问题");
        o.addProperty("pain", ev.pain);
        o.addProperty("complete", ev.complete);
        o.addProperty("source", ev.source);
        o.addProperty("created_at", ev.createdAt);
        o.addProperty("report_url", ev.reportImages.isEmpty() ? "" : base + "/v3/report/" + ev.id);
        JsonObject angles = new JsonObject();
        if (ev.angles != null) {
            ev.angles.forEach(angles::addProperty);
        }
        o.add("angle", angles);
        o.add("skeleton", skeleton);
        o.add("evaluate", evaluate);
        return o;
    }

    // E23 GET /v3/evaluate-angle/{id}
    private Reply evaluationResult(String idText) {
        Evaluation ev = evaluation(idText);
        if (ev.angles == null) {
            throw new ApiError("404", "评测尚未完成,暂无结果");
        }
        return envelope("200", resultJson(ev));
    }

    // E24 GET /v3/report/{id}: the report images (only Kinect-made evaluations have them)
    private Reply report(String idText) {
        Evaluation ev = evaluation(idText);
        if (ev.reportImages.isEmpty()) {
            throw new ApiError("404", "您尚未生成评估报告,请使用Kinect评测.");
        }
        JsonArray images = new JsonArray();
        for (String ref : ev.reportImages) {
            images.add(url(ref));
        }
        JsonObject o = new JsonObject();
        o.addProperty("evaluate_id", ev.id);
        o.addProperty("report_url", base + "/v3/report/" + ev.id);
        o.add("report_images", images);
        return envelope("200", o);
    }

    // ------------------------------------------------------------------ wiki (E25-E27)

    private int wikiType(Req r) {
        int t = intValue(required(r.query, "type", "类型"), "类型");
        if (t < 1 || t > 3) {
            throw new ApiError("422", "类型必须是1、2或3");
        }
        return t;
    }

    private List<Article> articlesOfType(int type) {
        List<Article> out = new ArrayList<>();
        for (Article a : articles.values()) {
            if (a.type == type) out.add(a);
        }
        out.sort(Comparator.comparingLong((Article a) -> a.createdAt).thenComparingInt(a -> a.id).reversed());
        return out;
    }

    // E25 GET /v3/image?type=t: banners of the articles of that type that have one; data = article id
    private Reply wikiBanners(Req r) {
        JsonArray arr = new JsonArray();
        for (Article a : articlesOfType(wikiType(r))) {
            if (a.banner.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("image", url(a.banner));
            o.addProperty("data", a.id);
            o.addProperty("title", a.title);
            arr.add(o);
        }
        return envelope("200", arr);
    }

    // E26 GET /v3/wiki?type=t&page=n
    private Reply wikiList(Req r) {
        int type = wikiType(r);
        int page = page(r);
        List<JsonObject> rows = new ArrayList<>();
        for (Article a : articlesOfType(type)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("type", a.type);
            o.addProperty("title", a.title);
            o.addProperty("introduction", a.introduction);
            o.addProperty("image", url(a.image));
            o.addProperty("source", a.source);
            o.addProperty("created_at", a.createdAt);
            rows.add(o);
        }
        return envelope("200", paged(rows, page, "/v3/wiki?type=" + type));
    }

    private String content(Article a) {
        return a.content.replace("{files}", base + "/files");
    }

    // E27 GET /v3/wiki/{id}
    private Reply wikiDetail(String idText) {
        Article a = articles.get(Integer.parseInt(idText));
        if (a == null) {
            throw new ApiError("404", "文章不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("type", a.type);
        o.addProperty("title", a.title);
        o.addProperty("source", a.source);
        o.addProperty("created_at", a.createdAt);
        o.addProperty("introduction", a.introduction);
        o.addProperty("image", url(a.image));
        o.addProperty("content", content(a));
        o.addProperty("url", base + "/files/article/" + a.id + ".html");
        return envelope("200", o);
    }
}
