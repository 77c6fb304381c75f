// Stand-in for the app's own HTTP API server (not to be had): a small working server on a loopback
// port with real in-memory state, covering every endpoint of app/api/*.java with the JSON shapes of
// the beans and the business codes of XmHttpResult (0 success, 1 fail, 205 no update, 300 params,
// 401 not logged in; all with HTTP 200). A captcha "SMS" goes to the server's log and is readable
// through captcha(type, phone). Start: new ApiServer().start(), or `java standin.ApiServer [port]`.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int NO_UPDATE = 205;
    public static final int PARAMS_ERROR = 300;
    public static final int NO_LOGIN = 401;

    public static final String SESSION_COOKIE = "sid";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long DAY = 24L * 3600 * 1000;
    private static final int[] PALETTE = {0x5B8DEF, 0xEF8D5B, 0x5BC08D, 0xC05B8D, 0x8D5BC0, 0xC0A85B,
            0x5BB5C0, 0xE0607E, 0x7E9E3C, 0x3C6E9E, 0x9E6E3C, 0x6E3C9E};

    // ---- state ----
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();      // "TYPE:phone" -> code
    private final Map<String, String> tokens = new HashMap<>();        // token -> "TYPE:phone"
    private final List<Wallpaper> wallpapers = new ArrayList<>();
    private final Map<Long, LinkedHashMap<Long, Like>> likes = new HashMap<>();  // uid -> wallpaper id -> like
    private final List<Object[]> themes = new ArrayList<>();           // {key, value}
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> lastHeaders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private int ccode = 3;
    private VersionInfo version;   // null: no newer version published
    private String apkDelivery = "whole";
    private long nextUid = 10001;
    private long nextLikeId = 1;

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;

    public ApiServer() {
        this(0);
    }

    /** port 0 takes a free ephemeral port. */
    public ApiServer(int port) {
        this.requestedPort = port;
        seedContent();
    }

    // ---- lifecycle ----

    public synchronized ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl());
        return this;
    }

    /** Closes the port: later calls fail at the transport level. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            log("stopped");
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    // ---- for tests and the demo start ----

    /** Adds an account with this phone as user name (and bound phone); returns its uid. */
    public synchronized long addAccount(String phone, String password, String nickname) {
        Account account = new Account(nextUid++, phone, password, nickname);
        account.bindPhone = phone;
        accounts.put(account.uid, account);
        return account.uid;
    }

    /** An account without a bound phone (as made by a third-party login); returns its uid. */
    public synchronized long addAccountWithoutPhone(String username, String password, String nickname) {
        Account account = new Account(nextUid++, username, password, nickname);
        accounts.put(account.uid, account);
        return account.uid;
    }

    /** The last captcha sent for this type (LOGIN, REGISTER, FIND_PWD, BINDING) and phone, or null. */
    public synchronized String captcha(String type, String phone) {
        return captchas.get(type + ":" + phone);
    }

    /** Publishes a newer version (its APK is served at release); force: is_force = 1. */
    public synchronized void publishVersion(int vcode, String versionName, boolean force) {
        byte[] apk = makeApk(versionName);
        version = new VersionInfo(vcode, versionName, force, apk);
    }

    /**
     * How the APK goes out: "whole" with its length (the default), "chunked" with no length given,
     * "cut" with its length but the connection dropped half-way.
     */
    public synchronized void setApkDelivery(String delivery) {
        apkDelivery = delivery;
    }

    public synchronized void clearVersion() {
        version = null;
    }

    /** Replaces the theme list and bumps the config code. */
    public synchronized void setThemes(Map<Integer, String> newThemes) {
        themes.clear();
        newThemes.forEach((key, value) -> themes.add(new Object[]{key, value}));
        ccode++;
    }

    public synchronized int ccode() {
        return ccode;
    }

    /** Like count of a wallpaper. */
    public synchronized long likeCount(long wallpaperId) {
        return findWallpaper(wallpaperId).likeNum;
    }

    /** Ids of the wallpapers this user likes, latest first. */
    public synchronized List<Long> likedIds(long uid) {
        List<Long> ids = new ArrayList<>(likes.getOrDefault(uid, new LinkedHashMap<>()).keySet());
        Collections.reverse(ids);
        return ids;
    }

    public synchronized boolean hasAccount(String username) {
        return findAccount(username) != null;
    }

    /** The account's current password (null when there is no such account). */
    public synchronized String password(String username) {
        Account account = findAccount(username);
        return account == null ? null : account.password;
    }

    /** Bound phone of an account (null when none). */
    public synchronized String boundPhone(long uid) {
        Account account = accounts.get(uid);
        return account == null ? null : account.bindPhone;
    }

    /** Number of sessions now open. */
    public synchronized int sessionCount() {
        return sessions.size();
    }

    /** The last value of a request header (e.g. "channel", "app-vcode"), or null. */
    public synchronized String lastHeader(String name) {
        return lastHeaders.get(name.toLowerCase(Locale.ROOT));
    }

    public List<String> log() {
        return new ArrayList<>(log);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = new ApiServer(port);
        server.addAccount("13800000000", "123456", "演示用户");
        server.start();
        System.out.println("demo account: 13800000000 / 123456; -D" + "liantu.baseUrl=" + server.baseUrl());
    }

    // ---- content ----

    private void seedContent() {
        String[] names = {"风景", "动漫", "萌宠", "文字"};
        int[] counts = {25, 12, 8, 0};
        for (int i = 0; i < names.length; i++) {
            themes.add(new Object[]{i + 1, names[i]});
        }
        Account poster = new Account(nextUid++, "poster", UUID.randomUUID().toString(), "链图官方");
        accounts.put(poster.uid, poster);
        String[][] tagSets = {
                {"自然", "山川", "治愈", "高清", "竖屏", "清新", "壁纸"},
                {"二次元", "动漫"},
                {"猫", "可爱"},
                {"文字"},
        };
        long id = 1;
        long now = System.currentTimeMillis();
        for (int t = 0; t < names.length; t++) {
            for (int n = 0; n < counts[t]; n++) {
                Wallpaper w = new Wallpaper();
                w.id = id;
                w.theme = t + 1;
                w.title = names[t] + " " + (n + 1);
                w.tags = Arrays.asList(tagSets[t]);
                w.likeNum = (id * 37) % 100;
                w.createTime = now - id * DAY;
                w.recommended = id % 3 != 0;
                w.posterUid = poster.uid;
                wallpapers.add(w);
                id++;
            }
        }
        // one very popular picture for the "1.2w" count form
        wallpapers.get(0).likeNum = 12345;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            log(method + " " + exchange.getRequestURI() + (body.length > 0 ? " " + new String(body, StandardCharsets.UTF_8) : ""));
            synchronized (this) {
                for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                    if (!header.getValue().isEmpty()) {
                        lastHeaders.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
                    }
                }
            }
            if (method.equals("GET") && path.startsWith("/images/")) {
                serveImage(exchange, path);
                return;
            }
            if (method.equals("GET") && path.startsWith("/download/")) {
                serveApk(exchange, path);
                return;
            }
            Reply reply;
            synchronized (this) {
                reply = route(method, path, query, body.length == 0 ? new JsonObject() : parseJson(body),
                        sessionOf(exchange.getRequestHeaders()));
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8), reply.setCookie);
        } catch (Exception e) {
            log("error: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, JsonObject body, String sid) {
        Account user = sid == null ? null : accounts.get(sessions.get(sid));
        boolean post = method.equals("POST");
        boolean get = method.equals("GET");
        switch (path) {
            case "/api/account/register": return post ? register(body) : null;
            case "/api/account/login": return post ? login(body) : null;
            case "/api/account/logout": return post ? logout(sid) : null;
            case "/api/account/captcha": return get ? sendCaptcha(q.get("type"), q.get("cellphone"), user) : null;
            case "/api/account/check": return post ? checkCaptcha(body) : null;
            case "/api/account/binding": return post ? bindPhone(body, user) : null;
            case "/api/account/closing": return post ? closeAccount(user) : null;
            case "/api/account/password/forget": return post ? forgetPassword(body) : null;
            case "/api/account/password/reset": return post ? changePassword(body, user) : null;
            case "/api/config/check": return get ? ok(config()) : null;
            case "/api/version/check": return get ? checkVersion() : null;
            case "/api/user/info": return get ? (user == null ? noLogin() : ok(userJson(user))) : null;
            case "/api/user/rename": return post ? rename(body, user) : null;
            case "/api/user/wallpaper/list": return get ? likedList(q, user) : null;
            case "/api/user/wallpaper/like": return post ? like(body, user, true) : null;
            case "/api/user/wallpaper/unlike": return post ? like(body, user, false) : null;
            case "/api/wallpaper/theme": return get ? themeList(q, user) : null;
            default:
                if (get && path.startsWith("/api/wallpaper/")) {
                    return homeList(path.substring("/api/wallpaper/".length()), q, user);
                }
                return null;
        }
    }

    // ---- account ----

    private Reply register(JsonObject body) {
        String phone = str(body, "username");
        String password = str(body, "password");
        String token = str(body, "token");
        if (phone == null || password == null || password.isEmpty()) {
            return fail(PARAMS_ERROR, "参数错误");
        }
        if (!useToken(token, "REGISTER", phone)) {
            return fail(FAIL, "验证已失效，请重新获取验证码");
        }
        if (findAccount(phone) != null) {
            return fail(FAIL, "该手机号已注册");
        }
        long uid = addAccount(phone, password, "用户" + phone.substring(phone.length() - 4));
        return loggedIn(accounts.get(uid));
    }

    private Reply login(JsonObject body) {
        String username = str(body, "username");
        if (username != null) {
            Account account = findAccount(username);
            if (account == null) {
                return fail(FAIL, "用户不存在");
            }
            if (!account.password.equals(str(body, "password"))) {
                return fail(FAIL, "密码错误");
            }
            return loggedIn(account);
        }
        String phone = str(body, "cellphone");
        if (phone == null) {
            return fail(PARAMS_ERROR, "参数错误");
        }
        Account account = findAccount(phone);
        if (account == null) {
            return fail(FAIL, "用户不存在");
        }
        if (!useCaptcha("LOGIN", phone, str(body, "captcha"))) {
            return fail(FAIL, "验证码错误");
        }
        return loggedIn(account);
    }

    private Reply logout(String sid) {
        if (sid != null) {
            sessions.remove(sid);
        }
        Reply reply = ok(null);
        reply.setCookie = SESSION_COOKIE + "=; Path=/; Max-Age=0";
        return reply;
    }

    private Reply sendCaptcha(String type, String phone, Account user) {
        if (type == null || !Arrays.asList("LOGIN", "REGISTER", "FIND_PWD", "BINDING").contains(type)) {
            return fail(PARAMS_ERROR, "参数错误");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(PARAMS_ERROR, "手机号格式不正确");
        }
        Account owner = findAccount(phone);
        switch (type) {
            case "REGISTER":
                if (owner != null) return fail(FAIL, "该手机号已注册");
                break;
            case "BINDING":
                if (user == null) return noLogin();
                if (owner != null && owner != user) return fail(FAIL, "该手机号已被绑定");
                break;
            default:
                if (owner == null) return fail(FAIL, "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        captchas.put(type + ":" + phone, code);
        log("SMS to " + phone + ": 验证码 " + code + " (" + type + ")");
        return ok(null);
    }

    private Reply checkCaptcha(JsonObject body) {
        String type = str(body, "type");
        String phone = str(body, "cellphone");
        if (type == null || phone == null) {
            return fail(PARAMS_ERROR, "参数错误");
        }
        if (!useCaptcha(type, phone, str(body, "captcha"))) {
            return fail(FAIL, "验证码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, type + ":" + phone);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data);
    }

    private Reply bindPhone(JsonObject body, Account user) {
        if (user == null) return noLogin();
        String phone = str(body, "cellphone");
        if (phone == null) return fail(PARAMS_ERROR, "参数错误");
        if (!useCaptcha("BINDING", phone, str(body, "captcha"))) {
            return fail(FAIL, "验证码错误");
        }
        Account owner = findAccount(phone);
        if (owner != null && owner != user) return fail(FAIL, "该手机号已被绑定");
        user.bindPhone = phone;
        return ok(null);
    }

    private Reply closeAccount(Account user) {
        if (user == null) return noLogin();
        accounts.remove(user.uid);
        likes.remove(user.uid);
        sessions.values().removeIf(uid -> uid == user.uid);
        Reply reply = ok(null);
        reply.setCookie = SESSION_COOKIE + "=; Path=/; Max-Age=0";
        return reply;
    }

    private Reply forgetPassword(JsonObject body) {
        String phone = str(body, "cellphone");
        String password = str(body, "new_password");
        if (phone == null || password == null || password.isEmpty()) {
            return fail(PARAMS_ERROR, "参数错误");
        }
        if (!useToken(str(body, "token"), "FIND_PWD", phone)) {
            return fail(FAIL, "验证已失效，请重新获取验证码");
        }
        Account account = findAccount(phone);
        if (account == null) return fail(FAIL, "用户不存在");
        account.password = password;
        return ok(null);
    }

    private Reply changePassword(JsonObject body, Account user) {
        if (user == null) return noLogin();
        String password = str(body, "new_password");
        if (password == null || password.isEmpty()) return fail(PARAMS_ERROR, "参数错误");
        if (!user.password.equals(str(body, "old_password"))) {
            return fail(FAIL, "原密码错误");
        }
        user.password = password;
        return ok(null);
    }

    // ---- user ----

    private Reply rename(JsonObject body, Account user) {
        if (user == null) return noLogin();
        String nickname = str(body, "nickname");
        if (nickname == null || nickname.trim().isEmpty()) return fail(PARAMS_ERROR, "昵称不能为空");
        user.nickname = nickname;
        return ok(userJson(user));
    }

    private Reply likedList(Map<String, String> q, Account user) {
        if (user == null) return noLogin();
        List<Wallpaper> liked = new ArrayList<>();
        for (long id : likedIds(user.uid)) {
            liked.add(findWallpaper(id));
        }
        return page(liked, q, user);
    }

    private Reply like(JsonObject body, Account user, boolean like) {
        if (user == null) return noLogin();
        JsonElement idElement = body.get("id");
        Wallpaper w = idElement == null || idElement.isJsonNull() ? null : findWallpaper(idElement.getAsLong());
        if (w == null) return fail(FAIL, "壁纸不存在");
        LinkedHashMap<Long, Like> mine = likes.computeIfAbsent(user.uid, k -> new LinkedHashMap<>());
        Like record = mine.get(w.id);
        if (like) {
            if (record != null) return fail(FAIL, "已经喜欢过了");
            record = new Like(nextLikeId++, System.currentTimeMillis());
            mine.put(w.id, record);
            w.likeNum++;
        } else {
            if (record == null) return fail(FAIL, "还没有喜欢过");
            mine.remove(w.id);
            w.likeNum--;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", record.id);
        data.addProperty("tid", w.id);
        data.addProperty("user_id", user.uid);
        data.addProperty("uid", w.posterUid);
        data.addProperty("nickname", user.nickname);
        data.addProperty("create_time", dateFormat.format(new Date(record.time)));
        return ok(data);
    }

    // ---- wallpapers, config, version ----

    private Reply homeList(String type, Map<String, String> q, Account user) {
        List<Wallpaper> list = new ArrayList<>();
        switch (type) {
            case "recommend":
                for (Wallpaper w : wallpapers) if (w.recommended) list.add(w);
                break;
            case "newest":
                list.addAll(wallpapers);
                list.sort(Comparator.comparingLong((Wallpaper w) -> w.createTime).reversed());
                break;
            case "hottest":
                list.addAll(wallpapers);
                list.sort(Comparator.comparingLong((Wallpaper w) -> w.likeNum).reversed());
                break;
            default:
                return fail(PARAMS_ERROR, "参数错误");
        }
        return page(list, q, user);
    }

    private Reply themeList(Map<String, String> q, Account user) {
        Integer theme = intParam(q, "theme");
        if (theme == null) return fail(PARAMS_ERROR, "参数错误");
        List<Wallpaper> list = new ArrayList<>();
        for (Wallpaper w : wallpapers) if (w.theme == theme) list.add(w);
        list.sort(Comparator.comparingLong((Wallpaper w) -> w.createTime).reversed());
        return page(list, q, user);
    }

    private JsonObject config() {
        JsonObject data = new JsonObject();
        data.addProperty("ccode", ccode);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] theme : themes) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", theme[0]);
            item.put("value", theme[1]);
            list.add(item);
        }
        data.add("theme", GSON.toJsonTree(list));
        return data;
    }

    private Reply checkVersion() {
        if (version == null) {
            return fail(NO_UPDATE, "已是最新版本");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", version.vcode);
        data.addProperty("vcode", version.vcode);
        data.addProperty("version", version.name);
        data.addProperty("channel", "official");
        data.addProperty("is_force", version.force ? 1 : 0);
        data.addProperty("is_msg", 1);
        data.addProperty("app_size", version.apk.length);
        data.addProperty("app_md5", md5(version.apk));
        data.addProperty("release", baseUrl() + "/download/liantu-" + version.name + ".apk");
        data.addProperty("notes", "1. 新增壁纸主题\n2. 修复已知问题");
        return ok(data);
    }

    private Reply page(List<Wallpaper> all, Map<String, String> q, Account user) {
        Integer index = intParam(q, "index");
        Integer size = intParam(q, "size");
        if (index == null || size == null || index < 1 || size < 1) {
            return fail(PARAMS_ERROR, "参数错误");
        }
        int from = Math.min((index - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        List<JsonObject> items = new ArrayList<>();
        for (Wallpaper w : all.subList(from, to)) {
            items.add(wallpaperJson(w, user));
        }
        JsonObject data = new JsonObject();
        data.addProperty("index", index);
        data.addProperty("size", items.size());   // items on this page: the app takes a short page as the last
        data.addProperty("total", all.size());
        data.add("page", GSON.toJsonTree(items));
        return ok(data);
    }

    private JsonObject wallpaperJson(Wallpaper w, Account user) {
        Account poster = accounts.get(w.posterUid);
        JsonObject json = new JsonObject();
        json.addProperty("id", w.id);
        json.addProperty("theme", w.theme);
        json.addProperty("title", w.title);
        json.addProperty("cover", baseUrl() + "/images/cover/" + w.id + ".png");
        json.addProperty("source", baseUrl() + "/images/source/" + w.id + ".png");
        json.addProperty("like_num", w.likeNum);
        boolean liked = user != null && likes.getOrDefault(user.uid, new LinkedHashMap<>()).containsKey(w.id);
        json.addProperty("i_like", liked ? 1 : 0);
        json.addProperty("create_time", dateFormat.format(new Date(w.createTime)));
        json.add("tags", GSON.toJsonTree(w.tags));
        JsonObject posterJson = new JsonObject();
        posterJson.addProperty("uid", w.posterUid);
        posterJson.addProperty("nickname", poster == null ? "" : poster.nickname);
        posterJson.addProperty("photo", baseUrl() + "/images/avatar/" + w.posterUid + ".png");
        json.add("poster", posterJson);
        return json;
    }

    private JsonObject userJson(Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", account.uid);
        json.addProperty("nickname", account.nickname);
        json.add("email", null);
        json.addProperty("status", 1);
        json.addProperty("photo", baseUrl() + "/images/avatar/" + account.uid + ".png");
        json.addProperty("sex", 1);
        json.addProperty("bind_phone", account.bindPhone);
        return json;
    }

    // ---- files ----

    private void serveImage(HttpExchange exchange, String path) throws IOException {
        // /images/{cover|source|avatar}/{id}.png: a solid picture, its colour from the id
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[3].endsWith(".png")) {
            send(exchange, 404, "text/plain", new byte[0], null);
            return;
        }
        long id;
        try {
            id = Long.parseLong(parts[3].substring(0, parts[3].length() - 4));
        } catch (NumberFormatException e) {
            send(exchange, 404, "text/plain", new byte[0], null);
            return;
        }
        int width;
        int height;
        switch (parts[2]) {
            case "cover": width = 90; height = 160; break;
            case "source": width = 180; height = 320; break;
            case "avatar": width = 48; height = 48; break;
            default:
                send(exchange, 404, "text/plain", new byte[0], null);
                return;
        }
        int rgb = PALETTE[(int) (id % PALETTE.length)];
        send(exchange, 200, "image/png", Png.solid(width, height, rgb), null);
    }

    private void serveApk(HttpExchange exchange, String path) throws IOException {
        VersionInfo v;
        String delivery;
        synchronized (this) {
            v = version;
            delivery = apkDelivery;
        }
        if (v == null || !path.equals("/download/liantu-" + v.name + ".apk")) {
            send(exchange, 404, "text/plain", new byte[0], null);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, delivery.equals("chunked") ? 0 : v.apk.length);
        OutputStream out = exchange.getResponseBody();
        out.write(v.apk, 0, delivery.equals("cut") ? v.apk.length / 2 : v.apk.length);
        out.flush();
        // a body short of its length ("cut") makes the close drop the connection
        exchange.close();
    }

    private static byte[] makeApk(String versionName) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"com.ixnerix.liantu\" android:versionName=\"" + versionName + "\"/>")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("classes.dex"));
                byte[] filler = new byte[64 * 1024];
                new java.util.Random(versionName.hashCode()).nextBytes(filler);
                zip.write(filler);
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    private Reply loggedIn(Account account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, account.uid);
        Reply reply = ok(userJson(account));
        reply.setCookie = SESSION_COOKIE + "=" + sid + "; Path=/; Max-Age=2592000; HttpOnly";
        return reply;
    }

    private boolean useCaptcha(String type, String phone, String code) {
        String key = type + ":" + phone;
        String expected = captchas.get(key);
        if (expected == null || !expected.equals(code)) {
            return false;
        }
        captchas.remove(key);
        return true;
    }

    private boolean useToken(String token, String type, String phone) {
        if (token == null || !(type + ":" + phone).equals(tokens.get(token))) {
            return false;
        }
        tokens.remove(token);
        return true;
    }

    private Account findAccount(String name) {
        for (Account account : accounts.values()) {
            if (account.username.equals(name) || name.equals(account.bindPhone)) {
                return account;
            }
        }
        return null;
    }

    private Wallpaper findWallpaper(long id) {
        for (Wallpaper w : wallpapers) {
            if (w.id == id) return w;
        }
        return null;
    }

    private String sessionOf(Headers headers) {
        List<String> cookies = headers.get("Cookie");
        if (cookies == null) return null;
        for (String line : cookies) {
            for (String part : line.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static Reply ok(JsonElement data) {
        return result(SUCCESS, "success", data);
    }

    private static Reply fail(int code, String msg) {
        return result(code, msg, null);
    }

    private static Reply noLogin() {
        return fail(NO_LOGIN, "请先登录");
    }

    private static Reply result(int code, String msg, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.add("data", data);
        return new Reply(json);
    }

    private static String str(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Integer intParam(Map<String, String> q, String name) {
        try {
            return Integer.valueOf(q.get(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject parseJson(byte[] body) {
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String part : raw.split("&")) {
            String[] pair = part.split("=", 2);
            map.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, String setCookie) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[api-server] " + line);
    }

    // ---- records ----

    private static final class Reply {
        final JsonObject json;
        String setCookie;

        Reply(JsonObject json) {
            this.json = json;
        }
    }

    private static final class Account {
        final long uid;
        final String username;
        String password;
        String nickname;
        String bindPhone;

        Account(long uid, String username, String password, String nickname) {
            this.uid = uid;
            this.username = username;
            this.password = password;
            this.nickname = nickname;
        }
    }

    private static final class Wallpaper {
        long id;
        int theme;
        String title;
        List<String> tags;
        long likeNum;
        long createTime;
        boolean recommended;
        long posterUid;
    }

    private static final class Like {
        final long id;
        final long time;

        Like(long id, long time) {
            this.id = id;
            this.time = time;
        }
    }

    private static final class VersionInfo {
        final int vcode;
        final String name;
        final boolean force;
        final byte[] apk;

        VersionInfo(int vcode, String name, boolean force, byte[] apk) {
            this.vcode = vcode;
            this.name = name;
            this.force = force;
            this.apk = apk;
        }
    }
}
