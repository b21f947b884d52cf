package com.veldarel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the app's HTTP server, which can't be had (see README). It runs on this
 * machine's loopback, keeps all state in memory and seeds the staff content (articles,
 * banners, welfare, crowd tests, products, brands, courses, ...) from seed.json beside this
 * file. Requests are POSTs to /app/&lt;name&gt; with a JSON body holding an "action"; answers are
 * {"code":200|201|4xx,"message":...,"data":...}. Base64 images in a request are stored and
 * served back under /files/. The "sign" header is not checked. Payment answers unpaid.
 *
 * Served (path under /app/: actions). A path's "*" answers any action it has no own entry for;
 * the "*" path serves an action on any path that has no own entry.
 * base: login verifycode mobileexists validatecode register resetpwd logout info update oauth
 *     accountstatus bindaccount bindmobile isbind getcount getmoneycount creditlog getlevel address
 * get_slppping_address: addresslist defaultaddress
 * get_expert_type: deladdress getinvite myorder merchantrss professionaltype professional
 * get_list: getlist gethomelist
 * home_recommend_user: getrecommenduser
 * home: home
 * activity_list: getpraiseuser getcontent getlist deleteshow
 * pm9: getlist
 * show_publish: send
 * content: getmyshow
 * home_list: getdiscover jxdt getfeed getfollow
 * get_detail: getdetail
 * my_collect: getmyfavorite
 * my_message: getlist delete
 * my_msg: notreadmsg
 * my_test_news: unreadmsg
 * feed_back: addfeedback getlist
 * error: crashlog
 * scan: *
 * report: *
 * download: aboutus
 * judge_complete: getperfect
 * get_weather: weather
 * sign_in: sign
 * get_red_packets: coin redpackets smallmoney
 * welware: index gethistory getlist prize detail getwelfarecode receive share
 * new_welware: index getlist again
 * search_product_brand: getbrand getproduct addbrand addproduct
 * production_details: productDetail brandProduct
 * content_post: wanted
 * get_agent_detail: productDetail merchantDetail
 * brand_details: brandDetail
 * add_card: addcart getcartlist ordergoods delcart getverifycart repay
 * my_subscribe: userliked deletelike merchantBrand
 * home_crowd_test: index mycrowdtest detail applyrecord allowapply getquestions saveapply
 *     shareback usertest
 * get_my_toiletry: addtoiletryforcrowd gettoiletrybyuid addtoiletrybag deltoiletrybag
 * effect_test: create update getsuggestion show getProductlist
 * upload_history_data: upload test_details
 * get_effect_history: experience result_calendar day_details result_data result_curve get_test_type
 *     get_test_list get_last_test
 * upload_effecttest_img: upload
 * post_skin_result: skin_test
 * get_skin_result: getresult skinvalueage getcalendar getdetail
 * post_train_test: traintest
 * skin_test: skin_test update skin_report_age_series skin_report_diff
 * skin_deep_analyse: face hand charts
 * get_test_index: index
 * my_effect_test: getlist
 * my_skin_test: getlist
 * get_tipoff_list: getlist getmyrevelation delrevelation showrevelation grabinfo addrevelation
 * tipoff_getalltest: join
 * content_diary: category categorydetail subscribe categorydata articledetail bagsubject
 *     productsubject index
 * get_mzzvotes_detail: votesubject vote
 * get_ariticle_special: articlesubject
 * train_course: base days daysDetails joinList videoDetails total getTest showTrain
 * *: follow cancelfollow getlist getdiarylist reply praise addcredit addfavorite deletefavorite
 */
public class StubServer {

    static HttpServer server;
    static String base;
    static final Map<String, List<JsonObject>> db = new HashMap<>();
    static final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Random random = new Random();
    static long seq = 1000;
    static final int PAGE_SIZE = 10;

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one), freshly seeded, and returns its
     * base URL, e.g. for System.setProperty("app.base.url", url) before HttpBuilder loads.
     */
    public static synchronized String start(int port) throws Exception {
        if (server != null) return base;
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    /** The last SMS code sent to a mobile; the stand-in prints it, as no SMS goes out. */
    public static String smsCode(String mobile) {
        synchronized (db) {
            return smsCodes.get(mobile);
        }
    }

    /** An account as registration leaves it (for tests that begin behind the log-in). */
    public static void addUser(String mobile, String password) {
        synchronized (db) {
            if (first("users", o -> mobile.equals(S(o, "mobile"))) == null) newUser(mobile, password, null);
        }
    }

    /** A registered account, with its red packets. */
    static JsonObject newUser(String mobile, String password, String recommend) {
        JsonObject u = insert("users", o("mobile", mobile, "password", password, "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "headimg", "", "recommend", recommend, "groupid", 0));
        welcome(u);
        return u;
    }

    static JsonArray rules(String... lines) {
        JsonArray a = new JsonArray();
        for (String line : lines) a.add(line);
        return a;
    }

    /** A new account's red packets. */
    static void welcome(JsonObject u) {
        for (JsonObject p : t("packettemplates"))
            insert("redpackets", o("uid", L(u, "id"), "name", S(p, "name"), "money", dbl(p, "money"), "condition", S(p, "condition"), "text", rules(S(p, "condition")),
                    "min_goods_amount", L(p, "min_goods_amount"), "status", 1, "get_time", day(now()), "over_time", day(now() + 86400 * L(p, "valid_days"))));
    }

    /** Publishes a release (a staff action): "aboutus" offers the latest, its package is served under /files/. */
    public static void release(String versionName, int versionCode, String changeLog, byte[] apk) {
        synchronized (db) {
            files.put("app-" + versionCode + ".apk", apk);
            insert("releases", o("versionname", versionName, "versioncode", String.valueOf(versionCode),
                    "apkurl", base + "/files/app-" + versionCode + ".apk", "changelog", changeLog));
        }
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + url);
    }

    // ---------------------------------------------------------------- request plumbing

    static class Req {
        String path, action;
        JsonObject b, u;
        String basic;

        String s(String k) {
            return S(b, k);
        }

        long l(String k) {
            return num(s(k));
        }

        int page() {
            return (int) Math.max(1, l("page"));
        }

        JsonObject me() {
            if (u == null) throw new Fail(434, "请先登录");
            return u;
        }

        long uid() {
            return L(me(), "id");
        }

        long myId() {
            return L(u, "id");
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (db) {
                    data = path.matches("/files/course-\\d+\\.zip") ? coursePack(num(path.replaceAll("\\D", ""))) : files.get(path.substring(7));
                }
                ex.getResponseHeaders().add("Content-Type", path.endsWith(".zip") ? "application/zip" : path.endsWith(".png") ? "image/png" : "image/jpeg");
                ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
                if (data != null) ex.getResponseBody().write(data);
                ex.close();
                return;
            }
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject res;
            synchronized (db) {
                Req r = new Req();
                r.b = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                r.path = path.startsWith("/app/") ? path.substring(5) : path.substring(1);
                r.action = r.s("action");
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth != null && auth.startsWith("Token ")) {
                    String token = auth.substring(6).trim();
                    r.u = first("users", o -> !token.isEmpty() && token.equals(S(o, "token")));
                } else if (auth != null && auth.startsWith("Base ")) {
                    r.basic = new String(Base64.getDecoder().decode(auth.substring(5).trim()), StandardCharsets.UTF_8);
                }
                for (Map.Entry<String, JsonElement> e : new ArrayList<>(r.b.entrySet()))
                    if (e.getKey().matches(".*(img|pic).*")) r.b.add(e.getKey(), upload(e.getValue()));
                Function<Req, JsonObject> h = routes.get(r.path + " " + r.action);
                if (h == null) h = routes.get(r.path + " *");
                if (h == null) h = routes.get("* " + r.action);
                try {
                    res = h == null ? fail(404, "unknown action " + r.path + " " + r.action) : h.apply(r);
                } catch (Fail f) {
                    res = fail(f.code, f.getMessage());
                }
            }
            byte[] out = res.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** A base64 image in an image field (alone or in a JSON array string) is stored and replaced by its URL. */
    static JsonElement upload(JsonElement e) {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        String s = e.getAsString().trim();
        if (s.startsWith("[")) {
            try {
                JsonArray in = JsonParser.parseString(s).getAsJsonArray(), out = new JsonArray();
                for (JsonElement x : in) out.add(upload(x));
                return out.equals(in) ? e : new JsonPrimitive(out.toString());
            } catch (Exception ignored) {
                return e;
            }
        }
        String t = s.replaceAll("^data:image/\\w+;base64,", "").replaceAll("\\s", "");
        if (t.length() < 32 || !t.matches("[A-Za-z0-9+/]+={0,2}")) return e;
        try {
            byte[] data = Base64.getMimeDecoder().decode(t);
            String name = (++seq) + (t.startsWith("iVBOR") ? ".png" : ".jpg");
            files.put(name, data);
            return new JsonPrimitive(base + "/files/" + name);
        } catch (Exception ignored) {
            return e;
        }
    }

    // ---------------------------------------------------------------- tables and JSON helpers

    static List<JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) if (p.test(o)) out.add(o);
        return out;
    }

    static JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : t(table)) if (p.test(o)) return o;
        return null;
    }

    static JsonObject byId(String table, long id) {
        return first(table, o -> L(o, "id") == id);
    }

    static JsonObject need(String table, long id) {
        JsonObject o = byId(table, id);
        if (o == null) throw new Fail(404, "内容不存在");
        return o;
    }

    static int count(String table, Predicate<JsonObject> p) {
        return where(table, p).size();
    }

    /** Stores a row, newest first, with a fresh id and time. */
    static JsonObject insert(String table, JsonObject o) {
        if (o.has("price") && o.get("price").isJsonPrimitive()) o.addProperty("price", Double.parseDouble("0" + S(o, "price").replaceAll("[^0-9.]", "")));
        if (!o.has("id")) o.addProperty("id", ++seq);
        if (!o.has("dateline")) o.addProperty("dateline", now());
        t(table).add(0, o);
        return o;
    }

    static boolean remove(String table, Predicate<JsonObject> p) {
        return t(table).removeIf(p);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String day(long sec) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(sec * 1000));
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (Exception x) {
                return 0;
            }
        }
    }

    static double dbl(JsonObject o, String k) {
        try {
            return o.get(k).getAsDouble();
        } catch (Exception e) {
            return 0;
        }
    }

    static long L(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : num(o.get(k).getAsString());
    }

    static String S(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** JsonObject from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) return;
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    /** Copy of a row with more fields on top. */
    static JsonObject with(JsonObject row, Object... kv) {
        JsonObject c = row.deepCopy();
        for (int i = 0; i + 1 < kv.length; i += 2) put(c, (String) kv[i], kv[i + 1]);
        return c;
    }

    /** Copies the given body fields into a row. */
    static JsonObject fields(Req r, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (r.b.has(k)) o.add(k, r.b.get(k));
        return o;
    }

    static JsonArray arr(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(view.apply(o));
        return a;
    }

    static JsonArray page(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> view) {
        int from = (r.page() - 1) * PAGE_SIZE;
        return arr(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())), view);
    }

    static JsonObject ok(Object data) {
        JsonObject o = o("code", 200, "message", "success");
        put(o, "data", data);
        return o;
    }

    static JsonObject ok() {
        return ok(null);
    }

    static JsonObject fail(int code, String message) {
        return o("code", code, "message", message);
    }

    // ---------------------------------------------------------------- views

    static JsonObject user(long id) {
        JsonObject u = byId("users", id);
        return u == null ? o("id", id, "nickname", "", "headimg", "") : u;
    }

    static int gold(long uid) {
        int sum = 0;
        for (JsonObject c : where("creditlog", o -> L(o, "uid") == uid)) sum += L(c, "credit");
        return sum;
    }

    static double change(long uid) {
        double sum = 0;
        for (JsonObject c : where("changelog", o -> L(o, "uid") == uid)) sum += dbl(c, "money");
        return sum;
    }

    static boolean follows(long uid, long fid) {
        return first("follows", o -> L(o, "uid") == uid && L(o, "fid") == fid) != null;
    }

    /** A user as the screens read it; own profile carries the token. */
    static JsonObject userView(JsonObject u, Req r) {
        long id = L(u, "id");
        int gold = gold(id);
        JsonObject v = o("id", id, "uid", id, "nickname", S(u, "nickname"), "headimg", S(u, "headimg"),
                "head_img", S(u, "headimg"), "gender", L(u, "gender"), "birthday", S(u, "birthday"),
                "skin", L(u, "skin"), "region", S(u, "regions"), "regions", S(u, "regions"),
                "province", S(u, "regions"), "full_district", S(u, "regions"), "groupid", L(u, "groupid"),
                "level", gold, "credit", gold, "credit1", gold, "credit2", gold, "groupname", L(u, "groupid") == 2 ? "专家" : "", "fans", count("follows", o -> L(o, "fid") == id),
                "follows", count("follows", o -> L(o, "uid") == id), "shows", count("posts", o -> L(o, "uid") == id),
                "tests", count("skintests", o -> L(o, "uid") == id), "isfollow", follows(r.myId(), id) ? 1 : 0,
                "is_follow", follows(r.myId(), id) ? 1 : 0);
        if (id == r.myId()) {
            put(v, "token", S(u, "token"));
            put(v, "mobile", S(u, "mobile"));
            put(v, "inviteCode", String.valueOf(id));
        }
        return v;
    }

    static String authorName(JsonObject row) {
        return S(user(L(row, "uid")), "nickname");
    }

    /** A post (article, show, test share, ...) with its author and computed counts. */
    static JsonObject postView(JsonObject p, Req r) {
        long id = L(p, "id"), type = L(p, "objtype");
        JsonObject a = user(L(p, "uid"));
        long me = r.myId();
        int praises = count("praises", o -> L(o, "objtype") == type && L(o, "post_id") == id);
        boolean praised = first("praises", o -> L(o, "uid") == me && L(o, "objtype") == type && L(o, "post_id") == id) != null;
        boolean fav = first("favorites", o -> L(o, "uid") == me && L(o, "post_id") == id) != null;
        return with(p, "post_id", id, "nickname", S(a, "nickname"), "headimg", S(a, "headimg"),
                "groupid", L(a, "groupid"), "skin", L(a, "skin"), "regions", S(a, "regions"),
                "comment_count", count("comments", o -> L(o, "objtype") == type && L(o, "post_id") == id),
                "praise_count", praises, "praise_status", praised ? 1 : 0, "ispraise", praised ? 1 : 0,
                "isfollow", follows(me, L(p, "uid")) ? 1 : 0, "isfavorite", fav ? 1 : 0,
                "hasimg", S(p, "img").isEmpty() ? 0 : 1, "thumb", S(p, "img"), "img_path", S(p, "img"),
                "view_count", L(p, "view_count"),
                "joincount", where("comments", o -> L(o, "post_id") == id).stream().map(o -> L(o, "uid")).distinct().count());
    }

    /** A feed row whose "content" is an object, as the home feeds read it. */
    static JsonObject feedView(JsonObject p, Req r) {
        JsonObject v = postView(p, r);
        v.add("content", o("content", S(p, "content"), "img", S(p, "img"), "title", S(p, "title"),
                "dateline", S(p, "dateline"), "type", L(p, "type")));
        return v;
    }

    /**
     * The featured grid (jxdt): posts, specials and votes. As the grid routes a row, "type" is its
     * objtype and "article_type" the kind of an objtype-1 row; shared skin tests (objtype 2), which
     * the grid has no screen for, are not listed.
     */
    static JsonArray jxdt(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : where("posts", x -> L(x, "objtype") != 2)) rows.add(with(postView(p, r), "type", L(p, "objtype"), "article_type", L(p, "objtype") == 1 ? "article" : null));
        for (JsonObject s : t("specials")) rows.add(with(postView(with(s, "objtype", 1, "content", S(s, "short_desc")), r), "type", 1, "article_type", "subject_article"));
        for (JsonObject v : t("votes")) rows.add(with(postView(with(v, "objtype", 1), r), "type", 1, "article_type", "vote"));
        return page(rows, r, x -> x);
    }

    /** A comment; its create_time is the "yyyy-MM-dd HH:mm:ss" that the beauty-tips comment lists parse (and humanmizeTime reads). */
    static JsonObject commentView(JsonObject c) {
        JsonObject a = user(L(c, "uid"));
        JsonArray replys = new JsonArray();
        for (JsonObject x : where("comments", o -> L(o, "parent_id") == L(c, "id")))
            replys.add(o("id", L(x, "id"), "content", S(x, "content"), "from_uid", L(x, "uid"),
                    "from_nick", authorName(x), "to_uid", L(a, "id"), "to_nick", S(a, "nickname")));
        return with(c, "from_uid", L(c, "uid"), "from_nick", S(a, "nickname"), "from_headimg", S(a, "headimg"),
                "nickname", S(a, "nickname"), "headimg", S(a, "headimg"), "groupid", L(a, "groupid"),
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(L(c, "dateline") * 1000)), "replys", replys, "repalys", replys,
                "praise_count", count("praises", o -> L(o, "objtype") == 8 && L(o, "post_id") == L(c, "id")));
    }

    static List<JsonObject> comments(long objtype, long postId) {
        List<JsonObject> out = where("comments", o -> L(o, "objtype") == objtype && L(o, "post_id") == postId && L(o, "parent_id") == 0);
        out.sort((x, y) -> Long.compare(L(y, "id"), L(x, "id")));
        return out;
    }

    static JsonObject notify(long to, long from, int type, long objtype, long postId, String content, String target) {
        JsonObject m = o("uid", to, "fuid", from, "type", type, "objtype", objtype, "post_id", postId, "fcontent", content, "tcontent", target, "read", 0);
        return to == 0 || to == from ? m : insert("messages", m);
    }

    static int addGold(long uid, int credit, String remark) {
        insert("creditlog", o("uid", uid, "credit", credit, "remark", remark, "desc", remark));
        return credit;
    }

    static JsonObject target(long id) {
        for (String table : new String[]{"posts", "products", "brands", "welfare", "crowd", "tipoffs", "courses", "comments"}) {
            JsonObject o = byId(table, id);
            if (o != null) return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- handlers

    static void on(String paths, String actions, Function<Req, JsonObject> h) {
        for (String p : paths.split(" ")) for (String a : actions.split(" ")) routes.put(p + " " + a, h);
    }

    static {
        // account
        on("base", "login", r -> {
            String[] c = r.basic == null ? new String[0] : r.basic.split(":", -1);
            JsonObject u = c.length < 2 ? null : first("users", o -> c[0].equals(S(o, "mobile")) && c[1].equals(S(o, "password")));
            if (u == null) return fail(401, "用户名或密码错误");
            return ok(userView(u, asUser(r, u)));
        });
        on("base", "verifycode", r -> {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(r.s("mobile"), code);
            System.out.println("[stubserver] SMS code for " + r.s("mobile") + ": " + code);
            return ok(o("status", 1));
        });
        on("base", "mobileexists", r -> {
            boolean exists = first("users", o -> r.s("mobile").equals(S(o, "mobile"))) != null;
            boolean mustBeNew = r.s("type").equals("register") || r.s("type").startsWith("bind");
            if (mustBeNew && exists) return fail(403, "该手机号已注册");
            if (!mustBeNew && !exists) return fail(404, "该手机号未注册");
            return ok();
        });
        on("base", "validatecode", r -> {
            checkCode(r.s("mobile"), r.s("code"));
            return ok();
        });
        on("base", "register", r -> {
            if (first("users", o -> r.s("mobile").equals(S(o, "mobile"))) != null) return fail(403, "该手机号已注册");
            checkCode(r.s("mobile"), r.s("verify_code"));
            JsonObject u = newUser(r.s("mobile"), r.s("password"), r.s("recommend"));
            long inviter = num(r.s("recommend"));
            if (byId("users", inviter) != null) insert("invites", o("uid", inviter, "fid", L(u, "id")));
            return ok();
        });
        on("base", "resetpwd", r -> {
            JsonObject u = first("users", o -> r.s("mobile").equals(S(o, "mobile")));
            if (u == null) return fail(404, "该手机号未注册");
            checkCode(r.s("mobile"), r.s("code"));
            u.addProperty("password", r.s("password"));
            return ok();
        });
        on("base", "logout", r -> {
            r.me().addProperty("token", "");
            return ok();
        });
        on("base", "info", r -> ok(userView(r.me(), r)));
        on("base", "update", r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"nickname", "birthday", "gender", "skin", "regions", "headimg"})
                if (!r.s(k).isEmpty()) u.add(k, r.b.get(k));
            return ok();
        });
        on("base", "oauth accountstatus", r -> {
            String openid = r.s("openid").isEmpty() ? r.s("uid") : r.s("openid");
            JsonObject u = first("users", o -> openid.equals(S(binds(o).getAsJsonObject(r.s("type")), "openid")));
            if (u == null && !r.s("mobile").isEmpty()) {
                checkCode(r.s("mobile"), r.s("code"));
                u = first("users", o -> r.s("mobile").equals(S(o, "mobile")));
                if (u == null) u = insert("users", o("mobile", r.s("mobile"), "password", r.s("password"),
                        "nickname", r.s("screen_name"), "headimg", r.s("profile_image_url"), "gender", r.l("gender")));
                bind(u, r);
            }
            if (u == null) return ok(o("code", 448));
            return ok(userView(u, asUser(r, u)));
        });
        on("base", "bindaccount", r -> {
            if (!r.s("code").isEmpty()) checkCode(r.s("mobile"), r.s("code"));
            JsonObject u = r.me();
            if (!r.s("openid").isEmpty()) bind(u, r);
            if (!r.s("mobile").isEmpty()) u.addProperty("mobile", r.s("mobile"));
            return ok();
        });
        on("base", "bindmobile", r -> {
            checkCode(r.s("mobile"), r.s("code"));
            r.me().addProperty("mobile", r.s("mobile"));
            return ok();
        });
        on("base", "isbind", r -> {
            JsonObject b = binds(r.me());
            JsonObject data = o("mobile", o("status", S(r.u, "mobile").isEmpty() ? 0 : 1, "nickname", S(r.u, "mobile")));
            for (String type : new String[]{"qq", "weibo", "weixin"})
                data.add(type, o("status", b.has(type) ? 1 : 0, "nickname", S(b.getAsJsonObject(type), "nickname")));
            return ok(data);
        });
        on("base", "getcount", r -> ok(userView(user(r.l("uid") == 0 ? r.uid() : r.l("uid")), r)));
        on("base", "getmoneycount", r -> ok(o("credit", String.valueOf(gold(r.uid())), "money", String.format("%.2f", change(r.uid())),
                "redpacket", String.valueOf(count("redpackets", p -> L(p, "uid") == r.uid() && L(p, "status") == 1)))));
        on("base", "creditlog", r -> ok(page(where("creditlog", c -> L(c, "uid") == r.uid()), r, c -> c)));
        on("base", "getlevel", r -> {
            // One group a level; the reached level's step lists what the next level needs.
            int exp = gold(r.uid());
            List<JsonObject> lvs = t("levels");
            int cur = 0;
            for (int i = 0; i < lvs.size(); i++) if (exp >= L(lvs.get(i), "need")) cur = i;
            JsonArray groups = new JsonArray();
            for (int i = 0; i < lvs.size(); i++) {
                JsonObject lv = lvs.get(i), step = o("lev", "LV" + S(lv, "lev"), "scribe", S(lv, "scribe"));
                if (i == cur) step.add("necessary", i + 1 < lvs.size()
                        ? arr(java.util.Collections.singletonList(lvs.get(i + 1)), x -> o("desc", "累计 " + L(x, "need") + " 金币", "done", 0))
                        : arr(java.util.Collections.singletonList(lv), x -> o("desc", "已达最高等级", "done", 1)));
                groups.add(o("level", S(lv, "scribe").replaceAll("：.*", ""), "scribe", S(lv, "scribe"),
                        "subLev", i == cur ? "经验 " + exp : "", "detailLevel", arr(java.util.Collections.singletonList(step), x -> x)));
            }
            return ok(groups);
        });
        on("base", "address", r -> {
            if (r.l("id") != 0) address(r, mine("addresses", r, r.l("id")));
            else insert("addresses", address(r, new JsonObject()));
            return ok();
        });
        on("get_slppping_address", "addresslist", r -> ok(page(where("addresses", x -> L(x, "uid") == r.uid()), r, x -> x)));
        on("get_slppping_address", "defaultaddress", r -> {
            JsonObject a = mine("addresses", r, r.l("id"));
            for (JsonObject x : where("addresses", x -> L(x, "uid") == r.uid())) x.addProperty("is_default", 0);
            a.addProperty("is_default", 1);
            return ok();
        });
        on("get_expert_type", "deladdress", r -> {
            removeMine("addresses", r, r.l("id"));
            return ok();
        });

        // follows and people
        on("*", "follow", r -> {
            long fid = r.l("fid") != 0 ? r.l("fid") : r.l("uid");
            if (fid == r.uid()) return fail(400, "不能关注自己");
            if (follows(r.uid(), fid)) return fail(201, "已关注");
            insert("follows", o("uid", r.uid(), "fid", fid));
            notify(fid, r.uid(), 0, 0, 0, S(r.u, "nickname") + " 关注了你", "");
            return ok();
        });
        on("*", "cancelfollow", r -> {
            long fid = r.l("fid") != 0 ? r.l("fid") : r.l("uid");
            remove("follows", o -> L(o, "uid") == r.uid() && L(o, "fid") == fid);
            return ok();
        });
        on("get_list", "getlist", r -> {
            long uid = r.l("uid") == 0 ? r.uid() : r.l("uid");
            boolean attention = r.l("type") == 1;
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject f : where("follows", o -> L(o, attention ? "uid" : "fid") == uid)) {
                JsonObject p = user(L(f, attention ? "fid" : "uid"));
                if (S(p, "nickname").contains(r.s("keyword"))) people.add(p);
            }
            return ok(page(people, r, p -> with(userView(p, r), "fid", L(p, "id"), "attention_time", L(p, "dateline"),
                    "muttual", follows(L(p, "id"), uid) && follows(uid, L(p, "id")) ? 1 : 0)));
        });
        Function<Req, JsonObject> recommendUsers = r -> {
            List<JsonObject> people = where("users", p -> L(p, "id") != r.myId() && S(p, "nickname").contains(r.s("keyword")));
            people.sort((x, y) -> count("follows", f -> L(f, "fid") == L(y, "id")) - count("follows", f -> L(f, "fid") == L(x, "id")));
            return ok(page(people, r, p -> with(userView(p, r), "fid", L(p, "id"), "index", S(p, "nickname").isEmpty() ? "#" : S(p, "nickname").substring(0, 1))));
        };
        on("home_recommend_user", "getrecommenduser", recommendUsers);
        on("get_list", "gethomelist", recommendUsers);
        on("home", "home", r -> {
            JsonObject u = user(r.l("uid") == 0 ? r.myId() : r.l("uid"));
            JsonObject v = userView(u, r);
            return with(ok(o("user", v, "num", v)), "uid", L(u, "id"));
        });
        on("get_expert_type", "getinvite", r -> ok(page(where("invites", i -> L(i, "uid") == r.uid()), r, i -> userView(user(L(i, "fid")), r))));
        on("activity_list", "getpraiseuser", r -> ok(page(where("praises", p -> L(p, "objtype") == r.l("objtype") && L(p, "post_id") == r.l("post_id")),
                r, p -> o("from_uid", L(p, "uid"), "uid", L(p, "uid"), "nickname", authorName(p), "headimg", S(user(L(p, "uid")), "headimg"), "dateline", S(p, "dateline")))));

        // posts, comments, praises, favorites
        on("activity_list", "getcontent", r -> ok(page(where("posts", p -> L(p, "objtype") == 1 && (r.l("type") == 0 || L(p, "type") == r.l("type"))), r, p -> postView(p, r))));
        Function<Req, JsonObject> commentList = r -> ok(page(comments(r.l("objtype"), r.l("post_id") != 0 ? r.l("post_id") : r.l("id")), r, StubServer::commentView));
        on("activity_list", "getlist", r -> {
            if (r.b.has("post_id")) return commentList.apply(r);
            JsonObject p = need("posts", r.l("id"));
            p.addProperty("view_count", L(p, "view_count") + 1);
            return ok(with(postView(p, r), "user", userView(user(L(p, "uid")), r), "share_title", S(p, "title"), "share_content", S(p, "content")));
        });
        on("*", "getlist getdiarylist", commentList);
        on("*", "reply", r -> {
            long postId = r.l("post_id") != 0 ? r.l("post_id") : r.l("id");
            if (r.s("content").trim().isEmpty()) return fail(400, "内容不能为空");
            JsonObject c = insert("comments", o("uid", r.uid(), "objtype", r.l("objtype"), "post_id", postId,
                    "parent_id", r.l("parent_id"), "content", r.s("content"), "img", r.s("img")));
            JsonObject parent = r.l("parent_id") != 0 ? byId("comments", r.l("parent_id")) : target(postId);
            notify(L(parent, "uid"), r.uid(), 1, r.l("objtype"), postId, r.s("content"), S(parent, "content"))
                    .addProperty("parent_id", r.l("parent_id") != 0 ? r.l("parent_id") : L(c, "id"));
            return ok(o("id", L(c, "id"), "credit", 0));
        });
        on("*", "praise", r -> {
            long postId = r.l("post_id") != 0 ? r.l("post_id") : r.l("id");
            long type = r.l("objtype");
            if (first("praises", p -> L(p, "uid") == r.uid() && L(p, "objtype") == type && L(p, "post_id") == postId) != null)
                return with(fail(201, "已赞过"), "data", o("credit", 0, "praise_count", count("praises", x -> L(x, "objtype") == type && L(x, "post_id") == postId)));
            insert("praises", o("uid", r.uid(), "objtype", type, "post_id", postId));
            JsonObject p = target(postId);
            notify(L(p, "uid"), r.uid(), 2, type, postId, "赞了你", S(p, "content"));
            return ok(o("credit", 0, "praise_count", count("praises", x -> L(x, "objtype") == type && L(x, "post_id") == postId)));
        });
        Function<Req, JsonObject> shareGold = r -> ok(o("credit", addGold(r.uid(), 2, "分享")));
        on("*", "addcredit", shareGold);
        on("activity_list", "deleteshow", r -> {
            removeMine("posts", r, r.l("id"));
            return ok();
        });
        on("show_publish", "send", r -> {
            if (r.s("content").trim().isEmpty() && r.s("img").isEmpty()) return fail(400, "内容不能为空");
            insert("posts", with(fields(r, "brand_id", "product_id", "brand_name", "product_name", "function", "price", "content", "img", "type"),
                    "uid", r.uid(), "objtype", 4, "title", r.s("product_name")));
            return ok(o("credit", 0));
        });
        on("content", "getmyshow", r -> {
            long uid = r.l("uid") == 0 ? r.uid() : r.l("uid");
            return ok(page(where("posts", p -> L(p, "uid") == uid), r, p -> with(postView(p, r), "good_name", S(p, "product_name"),
                    "collect_count", count("favorites", f -> L(f, "post_id") == L(p, "id")), "show", S(p, "img"))));
        });
        on("home_list", "getdiscover", r -> ok(o("top_banner", arr(where("banners", b -> L(b, "position") == 1), b -> banner(b, r)),
                "middle_banner", arr(where("banners", b -> L(b, "position") == 2), b -> banner(b, r)),
                "navigation", arr(where("banners", b -> L(b, "position") == 3), b -> with(b, "option", b)),
                "jxdt", jxdt(r),
                "user", arr(first4(where("users", u -> L(u, "id") != r.myId() && !follows(r.myId(), L(u, "id")))), u -> userView(u, r)))));
        on("home_list", "jxdt", r -> ok(jxdt(r)));
        on("home_list", "getfeed", r -> ok(page(where("posts", p -> L(p, "objtype") != 1), r, p -> feedView(p, r))));
        on("home_list", "getfollow", r -> ok(o("user", userView(r.me(), r),
                "result", page(where("posts", p -> follows(r.uid(), L(p, "uid")) || L(p, "uid") == r.uid()), r, p -> feedView(p, r)))));
        on("get_detail", "getdetail", r -> {
            JsonObject p = target(r.l("id"));
            if (p == null) return fail(404, "内容不存在");
            JsonObject a = user(L(p, "uid")), rec = byId("records", L(p, "record_id"));
            // The detail screens print dateline as it comes ("发布于 ..."): a date here.
            return ok(with(postView(p, r), "dateline", day(L(p, "dateline")), "user", o("nickname", S(a, "nickname"), "headimg", S(a, "headimg"), "groupid", L(a, "groupid"),
                    "skin", L(a, "skin"), "regions", S(a, "regions")), "author_nick", S(a, "nickname"), "author_img", S(a, "headimg"),
                    "experience", jsonList(p, "experience_json"), "function", rec == null ? new JsonArray() : jsonList(rec, "record"), "max_water", dbl(rec, "max_water"),
                    "avg_water1", dbl(rec, "max_water"), "begin_time", L(rec, "begin_time"), "test_count", L(rec, "test_count"), "bag_id", L(rec, "bag_id"),
                    "praiseuser", arr(where("praises", x -> L(x, "post_id") == L(p, "id")), x -> userView(user(L(x, "uid")), r))));
        });
        // List type 1 is products (objtype 6), 2 is brands (objtype 7), 0 the rest (tests, shows, ...).
        on("my_collect", "getmyfavorite", r -> ok(page(where("favorites", f -> L(f, "uid") == r.uid() && (r.l("type") == 1 ? L(f, "type") == 6
                : r.l("type") == 2 ? L(f, "type") == 7 : L(f, "type") != 6 && L(f, "type") != 7)), r, f -> {
            JsonObject x = target(L(f, "post_id"));
            return with(x == null ? new JsonObject() : postView(x, r), "id", L(f, "id"), "post_id", L(f, "post_id"), "objtype", L(f, "type"),
                    "product_name", S(x, L(f, "type") == 7 ? "brand_name" : x != null && x.has("name") ? "name" : "product_name"), "dateline", x == null ? "" : day(L(x, "dateline")), "img", S(x, x != null && x.has("thumbs") ? "thumbs" : x != null && x.has("logo") ? "logo" : "img"));
        })));
        on("*", "addfavorite", r -> {
            long id = r.l("post_id") != 0 ? r.l("post_id") : r.l("id") != 0 ? r.l("id") : r.l("fid") != 0 ? r.l("fid") : r.l("bid");
            if (first("favorites", f -> L(f, "uid") == r.uid() && L(f, "post_id") == id) != null) return fail(201, "已收藏");
            return ok(o("id", L(insert("favorites", o("uid", r.uid(), "post_id", id, "type", r.l("type") != 0 ? r.l("type") : r.l("objtype"))), "id")));
        });
        on("*", "deletefavorite", r -> {
            long id = r.l("id");
            return remove("favorites", f -> L(f, "uid") == r.uid() && (L(f, "id") == id || L(f, "post_id") == id)) ? ok() : fail(404, "未收藏");
        });

        // messages and feedback
        on("my_message", "getlist", r -> {
            long me = r.uid();
            List<JsonObject> list = where("messages", m -> L(m, "uid") == me && L(m, "type") == r.l("type"));
            JsonObject res = ok(page(list, r, m -> {
                JsonObject f = user(L(m, "fuid"));
                return with(m, "fnickname", S(f, "nickname"), "fimg", S(f, "headimg"), "fgroupid", L(f, "groupid"));
            }));
            for (JsonObject m : list) m.addProperty("read", 1);
            res.addProperty("commentcount", count("messages", m -> L(m, "uid") == me && L(m, "type") == 1));
            res.addProperty("praisecount", count("messages", m -> L(m, "uid") == me && L(m, "type") == 2));
            return res;
        });
        on("my_message", "delete", r -> remove("messages", m -> L(m, "uid") == r.uid() && L(m, "id") == r.l("id")) ? ok() : fail(404, "消息不存在"));
        on("my_msg", "notreadmsg", r -> ok(o("commentcount", unread(r, 1), "praisecount", unread(r, 2), "syscount", unread(r, 0))));
        on("my_test_news", "unreadmsg", r -> ok(arr(where("messages", m -> L(m, "uid") == r.uid() && L(m, "read") == 0 && L(m, "objtype") == r.l("objtype")),
                m -> with(m, "content", S(m, "fcontent"), "nickname", S(user(L(m, "fuid")), "nickname"), "headimg", S(user(L(m, "fuid")), "headimg")))));
        on("feed_back", "addfeedback", r -> {
            if (r.s("content").trim().isEmpty()) return fail(400, "内容不能为空");
            insert("feedback", o("uid", r.uid(), "content", r.s("content")));
            return ok();
        });
        on("feed_back", "getlist", r -> ok(page(where("feedback", f -> L(f, "uid") == r.uid()), r, f -> with(f, "dateline", day(L(f, "dateline"))))));
        on("error", "crashlog", r -> ok(insert("crashlogs", r.b.deepCopy())));
        on("scan", "*", r -> {
            r.me();
            JsonObject m = byId("merchants", num(r.s("code")));
            if (m == null) return fail(404, "未找到该商家");
            insert("scans", o("uid", r.uid(), "code", r.s("code")));
            return with(ok(), "message", "已找到商家 " + S(m, "name"));
        });
        on("report", "*", r -> ok(o("id", L(insert("reports", with(r.b, "uid", r.myId())), "id"))));
        on("download", "aboutus", r -> {
            JsonObject last = t("releases").isEmpty() ? o("versionname", "1.0", "versioncode", "1", "apkurl", "", "changelog", "") : t("releases").get(0);
            return with(ok(), "versionname", S(last, "versionname"), "versioncode", S(last, "versioncode"), "apkurl", S(last, "apkurl"), "is_force", 0,
                    "changelog", S(last, "changelog"), "appname", "app", "qq", "", "qq_group", "", "telphone", "");
        });
        on("judge_complete", "getperfect", r -> ok(o("status", S(r.me(), "nickname").isEmpty() || L(r.u, "gender") == 0 ? 0 : 1)));
        on("get_weather", "weather", r -> ok(o("humidity", 50, "temperature", 22, "uv", 3)));

        // sign-in, gold, change, red packets
        on("sign_in", "sign", r -> {
            boolean signed = first("creditlog", c -> L(c, "uid") == r.uid() && "签到".equals(S(c, "remark")) && day(L(c, "dateline")).equals(day(now()))) != null;
            if (r.l("type") == 1) return ok(o("status", signed ? 1 : 0));
            if (signed) return fail(201, "今日已签到");
            return with(ok(o("status", 1)), "credit", addGold(r.uid(), 5, "签到"));
        });
        on("get_red_packets", "coin", r -> ok(o("coin", gold(r.uid()))));
        on("get_red_packets", "redpackets", r -> ok(page(where("redpackets", p -> L(p, "uid") == r.uid() && L(p, "status") == 1), r, p -> p)));
        on("get_red_packets", "smallmoney", r -> ok(o("allmoney", change(r.uid()), "moneylogs",
                page(where("changelog", c -> L(c, "uid") == r.uid()), r, c -> with(c, "dateline", day(L(c, "dateline")))))));

        // welfare
        on("welware", "index", r -> {
            long t = now();
            JsonObject today = first("welfare", w -> L(w, "starttime") <= t && t < L(w, "endtime"));
            JsonObject next = first("welfare", w -> L(w, "starttime") > t);
            return ok(o("today", today, "next", next, "nowtime", t, "memo", ""));
        });
        on("welware", "gethistory", r -> ok(page(where("welfare", w -> L(w, "endtime") < now()), r, w -> welfareView(w, r))));
        on("welware", "getlist", r -> ok(page(where("welfare", w -> first("welfarejoins", j -> L(j, "uid") == r.uid() && L(j, "wid") == L(w, "id")) != null), r,
                w -> with(w, "is_prize", first("welfarejoins", j -> L(j, "uid") == r.uid() && L(j, "wid") == L(w, "id") && L(j, "is_prize") == 1) != null ? 1 : 0,
                        "pretime", L(w, "endtime")))));
        on("welware", "prize", r -> ok(o("detail", need("welfare", r.l("id")), "prizeuser",
                arr(where("welfarejoins", j -> L(j, "wid") == r.l("id") && L(j, "is_prize") == 1), j -> userView(user(L(j, "uid")), r)))));
        on("welware", "detail", r -> ok(welfareView(need("welfare", r.l("id") != 0 ? r.l("id") : r.l("wid")), r)));
        // receive takes a welfare code, share earns gold and a second code, getwelfarecode lists them.
        on("welware", "getwelfarecode receive share", r -> {
            long wid = r.l("id");
            need("welfare", wid);
            List<JsonObject> codes = where("welfarejoins", j -> L(j, "uid") == r.uid() && L(j, "wid") == wid);
            int credit = 0;
            if (r.action.equals("receive") && !codes.isEmpty()) return with(fail(802, "已领取"), "data", arr(codes, j -> o("code", S(j, "code"))));
            if (r.action.equals("share")) credit = addGold(r.uid(), 2, "分享福利");
            if (r.action.equals("receive") || r.action.equals("share") && codes.size() == 1)
                codes.add(insert("welfarejoins", o("uid", r.uid(), "wid", wid, "is_prize", 0, "code", String.valueOf(100000 + random.nextInt(900000)))));
            return with(ok(arr(codes, j -> o("code", S(j, "code")))), "credit", credit);
        });
        on("new_welware", "index", r -> ok(o("res", page(where("welfare", w -> true), r, w -> welfareView(w, r)), "credit", r.u == null ? 0 : gold(r.uid()))));
        on("new_welware", "getlist", r -> with(ok(), "res", page(where("welfare", w -> r.l("type") == 0 || L(w, "type") == r.l("type")), r, w -> welfareView(w, r)),
                "merchant", o("name", "", "product", new JsonArray())));
        on("new_welware", "again", r -> {
            long wid = r.l("wid") != 0 ? r.l("wid") : r.l("objid");
            if (first("welfarejoins", j -> L(j, "uid") == r.uid() && L(j, "wid") == wid) != null) return fail(400, "已参与");
            insert("welfarejoins", o("uid", r.uid(), "wid", wid, "is_prize", 0));
            return ok();
        });

        // shop: products, brands, cart, orders
        on("search_product_brand", "getbrand getproduct", r -> {
            boolean brand = r.action.equals("getbrand");
            List<JsonObject> rows = where(brand ? "brands" : "products", p -> S(p, brand ? "brand_name" : "name").contains(r.s("keyword"))
                    && (brand || r.l("brand_id") == 0 || L(p, "bid") == r.l("brand_id")));
            return with(ok(arr(rows, p -> o("id", L(p, "id"), "name", S(p, brand ? "brand_name" : "name")))), "type", brand ? "brand" : "product");
        });
        on("search_product_brand", "addbrand", r -> {
            if (r.s("brand_name").trim().isEmpty()) return fail(400, "品牌名不能为空");
            JsonObject b = first("brands", x -> S(x, "brand_name").equals(r.s("brand_name")));
            if (b == null) b = insert("brands", o("brand_name", r.s("brand_name"), "logo", "", "uid", r.uid()));
            return ok(o("id", L(b, "id")));
        });
        on("search_product_brand", "addproduct", r -> {
            if (r.s("name").trim().isEmpty()) return fail(400, "产品名不能为空");
            JsonObject b = byId("brands", r.l("bid"));
            return ok(o("id", L(insert("products", o("name", r.s("name"), "bid", r.l("bid"), "brand_name", S(b, "brand_name"),
                    "price", r.s("price"), "thumbs", "", "uid", r.uid())), "id")));
        });
        on("production_details get_agent_detail", "productDetail", r -> {
            JsonObject p = need("products", r.l("id") != 0 ? r.l("id") : r.l("gid"));
            JsonArray thumbs = new JsonArray();
            thumbs.add(o("img_url", S(p, "thumbs")));
            List<JsonObject> posts = where("posts", x -> L(x, "product_id") == L(p, "id"));
            return ok(with(productView(p, r), "thumb", thumbs, "post", page(posts, r, x -> postView(x, r)), "ingredient", new JsonArray(),
                    "skinrunbase", o("ageBase", new JsonArray(), "areaBase", new JsonArray(), "regionBase", new JsonArray()), "article", new JsonArray()));
        });
        on("content_post", "wanted", r -> {
            insert("wanted", o("uid", r.uid(), "post_id", r.l("id"), "type", r.l("type")));
            return ok(o("id", r.l("id"), "objtype", r.s("objtype"), "type", r.s("type"),
                    "wanted_count", String.valueOf(count("wanted", w -> L(w, "post_id") == r.l("id")))));
        });
        on("production_details", "brandProduct", r -> ok(page(where("products", p -> L(p, "bid") == r.l("bid")), r, p -> productView(p, r))));
        on("brand_details", "brandDetail", r -> {
            JsonObject b = need("brands", r.l("bid"));
            return ok(with(b, "bid", L(b, "id"), "favorite_count", count("favorites", f -> L(f, "post_id") == L(b, "id")),
                    "isfavorite", first("favorites", f -> L(f, "uid") == r.myId() && L(f, "post_id") == L(b, "id")) != null ? 1 : 0,
                    "related", arr(where("products", p -> L(p, "bid") == L(b, "id")), p -> productView(p, r))));
        });
        // A cart row is one item: the app pays one of each row (goods_count 1) and budgets its gold once.
        on("add_card", "addcart", r -> {
            JsonObject c = first("cart", x -> L(x, "uid") == r.uid() && L(x, "obj_id") == r.l("obj_id") && L(x, "obj_type") == r.l("obj_type"));
            if (c == null) insert("cart", o("uid", r.uid(), "obj_id", r.l("obj_id"), "obj_type", r.l("obj_type"), "goods_count", 1));
            return ok(o("obj_id", r.l("obj_id"), "obj_type", r.l("obj_type"), "cart_count", count("cart", x -> L(x, "uid") == r.uid())));
        });
        // getcartlist: the cart, or with "type" the red packets and change that checkout offers for
        // the cart lines in "id" (or the order in "order_id"): a packet fits (status 1) once their goods
        // reach its min_goods_amount; ordergoods: an order's lines; getverifycart / repay: pay for the
        // cart lines / an order.
        on("add_card", "getcartlist ordergoods", r -> {
            if (r.b.has("type")) {
                List<JsonObject> lines = r.l("order_id") != 0 ? goods(mine("orders", r, r.l("order_id"))) : new ArrayList<>();
                if (r.l("order_id") == 0) for (String id : r.s("id").split(",")) if (num(id) != 0) lines.add(cartRow(mine("cart", r, num(id))));
                double amount = goodsAmount(lines);
                List<JsonObject> packets = where("redpackets", p -> L(p, "uid") == r.uid() && L(p, "status") == 1);
                List<JsonObject> fit = where("redpackets", p -> packets.contains(p) && L(p, "min_goods_amount") <= amount);
                return ok(o("return", arr(packets, p -> with(p, "status", fit.contains(p) ? 1 : 0)), "number", packets.size(), "small_money", change(r.uid()),
                        "firstData", fit.isEmpty() ? o("id", 0, "status", 0) : fit.get(0)));
            }
            if (r.b.has("order_id")) {
                JsonObject order = mine("orders", r, r.l("order_id"));
                return ok(cartData(r, arr(goods(order), g -> with(g, "order_id", L(order, "id"), "dateline", S(order, "dateline")))));
            }
            return ok(cartData(r, arr(where("cart", c -> L(c, "uid") == r.uid()), c -> cartRow(c))));
        });
        on("add_card", "delcart", r -> remove("cart", c -> L(c, "uid") == r.uid() && L(c, "id") == r.l("id")) ? ok() : fail(404, "不在购物车中"));
        on("add_card", "getverifycart repay", r -> {
            JsonObject order = r.action.equals("repay") ? mine("orders", r, r.l("order_id")) : null;
            if (order == null) {
                List<JsonObject> goods = new ArrayList<>(), rows = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(r.s("cart").isEmpty() ? "[]" : r.s("cart")).getAsJsonArray()) {
                    JsonObject c = mine("cart", r, L(e.getAsJsonObject(), "cart_id") != 0 ? L(e.getAsJsonObject(), "cart_id") : L(e.getAsJsonObject(), "id"));
                    goods.add(with(cartRow(c), "goods_count", L(e.getAsJsonObject(), "goods_count") == 0 ? L(c, "goods_count") : L(e.getAsJsonObject(), "goods_count")));
                    rows.add(c);
                }
                if (goods.size() == 0) return fail(400, "请选择商品");
                // The order's money: its goods less the red packet and change that it uses, plus the
                // 5-yuan freight unless "is_credit" pays it with gold; the gold (lines and freight) is
                // kept for the payment, as OrderPayActivity checks it again before paying.
                double amount = goodsAmount(goods), money = dbl(r.b, "small_money");
                long credit = r.l("is_credit") == 1 ? 10 : 0, freight = r.l("is_credit") == 1 ? 0 : 5;
                for (JsonObject g : goods) credit += L(g, "credit") * L(g, "goods_count");
                JsonObject hb = r.l("packet_id") == 0 ? null : mine("redpackets", r, r.l("packet_id"));
                if (hb != null && (L(hb, "status") != 1 || L(hb, "min_goods_amount") > amount)) return fail(400, "红包不可用");
                if (money > change(r.uid()) + 0.005 || credit > gold(r.uid())) return fail(400, "零钱或金币不足");
                for (JsonObject c : rows) remove("cart", x -> x == c);
                if (hb != null) hb.addProperty("status", 0);
                if (money > 0) insert("changelog", o("uid", r.uid(), "money", -money, "remark", "订单抵扣"));
                double off = (hb == null ? 0 : dbl(hb, "money")) + money;
                order = insert("orders", o("uid", r.uid(), "address_id", r.l("address_id"), "remark", r.s("remark"), "goods", arr(goods, g -> g),
                        "goods_amount", amount, "packet_id", r.l("packet_id"), "small_money", money, "is_credit", r.l("is_credit"), "credit", credit,
                        "freight", freight, "order_amount", Math.max(0, amount - off) + freight,
                        "order_status", 0, "order_num1", String.valueOf(now()) + (seq % 1000), "express_num", "", "express_name", ""));
            }
            // Billing stand-in: the order stays unpaid; the charge (its amount in fen) goes to the pay
            // screen as is.
            return with(ok(o("order_id", L(order, "id"), "channel", r.s("channel"), "amount", Math.round(dbl(order, "order_amount") * 100), "paid", false)), "share",
                    o("packet_id", "", "share_title", "", "share_content", "", "share_pic", ""));
        });
        on("get_expert_type", "myorder", r -> ok(page(where("orders", x -> L(x, "uid") == r.uid()), r, x -> with(x, "dateline", day(L(x, "dateline"))))));
        on("my_subscribe", "userliked", r -> ok(page(where("likes", x -> L(x, "uid") == r.uid()), r, x -> with(need("merchants", L(x, "mid")), "like_id", L(x, "id")))));
        on("my_subscribe", "deletelike", r -> remove("likes", x -> L(x, "uid") == r.uid() && (L(x, "id") == r.l("id") || L(x, "mid") == r.l("id"))) ? ok() : fail(404, "未关注"));
        on("get_agent_detail", "merchantDetail", r -> {
            JsonObject m = need("merchants", r.l("merchant_id") != 0 ? r.l("merchant_id") : r.l("mid"));
            return ok(with(m, "mid", L(m, "id"), "banner", new JsonArray(), "product", arr(t("products"), p -> productView(p, r))));
        });
        on("my_subscribe", "merchantBrand", r -> ok(o("brands", arr(t("brands"), b -> b), "products",
                page(where("products", p -> r.l("brand_id") == 0 || L(p, "bid") == r.l("brand_id")), r,
                        p -> o("product_id", L(p, "id"), "product_name", S(p, "name"), "img_url", S(p, "thumbs"), "test_count", 0, "praise_count", "0")))));
        on("get_expert_type", "merchantrss", r -> {
            JsonObject b = first("banners", x -> L(x, "position") == 1);
            return ok(o("title", S(b, "title"), "currentImageUrl", S(b, "img_path"), "href", o("id", L(b, "id_ref"), "url", S(b, "advert_url"), "type", L(b, "objtype"))));
        });
        on("get_expert_type", "professionaltype", r -> ok(arr(t("experttypes"), x -> x)));
        on("get_expert_type", "professional", r -> {
            insert("expertapplies", with(r.b, "uid", r.uid()));
            return ok();
        });

        // crowd tests
        on("home_crowd_test", "index", r -> ok(o("info", page(where("crowd", c -> r.s("status").isEmpty() || S(c, "status").equals(r.s("status"))), r, c -> crowdView(c, r)),
                "banner", arr(where("banners", b -> L(b, "position") == 4), b -> with(b, "option", banner(b, r).get("option"))))));
        // My crowd tests, filtered by my application's status (0 = all).
        on("home_crowd_test", "mycrowdtest", r -> ok(page(where("crowd", c -> applied(r, L(c, "id")) != null
                && (r.l("status") == 0 || S(applied(r, L(c, "id")), "status").equals(r.s("status")))), r, c -> crowdView(c, r))));
        on("home_crowd_test", "detail", r -> {
            JsonObject c = need("crowd", r.l("id"));
            List<JsonObject> apps = where("applies", a -> L(a, "crowd_id") == L(c, "id"));
            return ok(with(crowdView(c, r), "join_count", String.valueOf(apps.size()),
                    "comment_count", String.valueOf(count("comments", x -> L(x, "objtype") == 11 && L(x, "post_id") == L(c, "id"))),
                    "total", o("ageBase", new JsonArray(), "areaBase", new JsonArray(), "regionBase", new JsonArray())));
        });
        on("home_crowd_test", "applyrecord", r -> with(ok(page(where("applies", a -> L(a, "crowd_id") == r.l("id")), r,
                a -> with(userView(user(L(a, "uid")), r), "id", L(a, "id"), "remark", S(a, "remark"), "dateline", day(L(a, "dateline")), "status", S(a, "status")))),
                "join_count", count("applies", a -> L(a, "crowd_id") == r.l("id"))));
        on("home_crowd_test", "allowapply", r -> {
            need("crowd", r.l("id"));
            return ok(applied(r, r.l("id")) == null ? o("code", 200, "message", "可以申请") : o("code", 400, "message", "已申请"));
        });
        on("home_crowd_test", "getquestions", r -> ok(arr(where("questions", q -> L(q, "crowd_id") == r.l("id")), q -> q)));
        on("home_crowd_test", "saveapply", r -> {
            need("crowd", r.l("id"));
            if (applied(r, r.l("id")) != null) return fail(400, "已申请");
            JsonObject a = insert("applies", o("uid", r.uid(), "crowd_id", r.l("id"), "answers", r.s("answers"), "remark", r.s("remark"), "status", "1"));
            return ok(o("id", L(a, "id"), "remark", r.s("remark")));
        });
        on("home_crowd_test", "shareback", shareGold);
        on("home_crowd_test", "usertest", r -> ok(page(where("posts", p -> L(p, "crowd_id") == r.l("id")), r, p -> postView(p, r))));
        on("get_my_toiletry", "addtoiletryforcrowd", r -> {
            JsonObject c = need("crowd", r.l("crowd_id"));
            JsonObject p = byId("products", L(c, "gid"));
            JsonObject bag = insert("bags", o("uid", r.uid(), "product_id", L(p, "id"), "product_name", S(p, "name"), "brand_name", S(p, "brand_name"),
                    "brand_id", L(p, "bid"), "img", S(p, "thumbs"), "catid", L(c, "catid"), "crowd_id", L(c, "id")));
            return ok(bag);
        });

        // toiletry bag and effect tests
        on("get_my_toiletry", "gettoiletrybyuid", r -> {
            List<JsonObject> bags = where("bags", b -> L(b, "uid") == r.uid() && (r.l("catid") == 0 || L(b, "catid") == r.l("catid")));
            JsonArray list = page(bags, r, b -> bagView(b));
            return ok(o("list", list, "maskTestDataLists", list, "title", "", "test_count", String.valueOf(count("records", x -> L(x, "uid") == r.uid() && (r.l("catid") == 0 || L(x, "catid") == r.l("catid")))),
                    "bag_count", String.valueOf(bags.size()), "note_count", String.valueOf(count("posts", p -> L(p, "uid") == r.uid() && L(p, "objtype") == 3))));
        });
        on("get_my_toiletry", "addtoiletrybag", r -> {
            if (r.s("product_name").trim().isEmpty() && r.l("product_id") == 0) return fail(400, "请选择产品");
            JsonObject p = byId("products", r.l("product_id"));
            insert("bags", o("uid", r.uid(), "product_id", r.l("product_id"), "product_name", p == null ? r.s("product_name") : S(p, "name"),
                    "brand_name", S(p, "brand_name"), "brand_id", L(p, "bid"), "img", r.s("img").isEmpty() ? S(p, "thumbs") : r.s("img"), "catid", r.l("catid")));
            return ok();
        });
        on("get_my_toiletry", "deltoiletrybag", r -> remove("bags", b -> L(b, "uid") == r.uid() && L(b, "id") == r.l("id")) ? ok() : fail(404, "不在化妆包中"));
        on("effect_test", "create", r -> ok(o("batchid", L(insert("effecttests", with(fields(r, "brand_id", "brand_name", "product_id", "product_name", "price", "img"),
                "uid", r.uid(), "stages", new JsonArray())), "id"))));
        on("effect_test", "update", r -> {
            JsonObject e = mine("effecttests", r, r.l("batchid"));
            e.getAsJsonArray("stages").add(fields(r, "stage", "water", "oil", "elasticity", "invalid"));
            return ok();
        });
        on("effect_test", "getsuggestion", r -> {
            JsonObject e = mine("effecttests", r, r.l("batchid"));
            JsonArray st = e.getAsJsonArray("stages");
            double first = st.size() == 0 ? 0 : dbl(st.get(0).getAsJsonObject(), "water"), last = st.size() == 0 ? 0 : dbl(st.get(st.size() - 1).getAsJsonObject(), "water");
            return ok(o("suggestion", last >= first ? "补水效果良好，水分提升 " + String.format("%.1f", last - first) : "补水效果不明显", "credit", 0));
        });
        on("effect_test", "show", r -> {
            JsonObject e = mine("effecttests", r, r.l("id"));
            insert("posts", o("uid", r.uid(), "objtype", 3, "content", r.s("content"), "img", S(e, "img"), "product_id", L(e, "product_id"),
                    "product_name", S(e, "product_name"), "brand_name", S(e, "brand_name"), "title", S(e, "product_name")));
            return ok();
        });
        on("effect_test", "getProductlist", r -> ok(page(where("posts", p -> L(p, "product_id") == r.l("product_id")), r,
                p -> with(postView(p, r), "name", S(user(L(p, "uid")), "nickname")))));
        on("upload_history_data", "upload", r -> {
            JsonObject bag = byId("bags", r.l("bag_id"));
            JsonObject rec = insert("records", with(fields(r, "bag_id", "test_count", "max_water", "begin_time", "end_time", "post_img", "post_content", "record", "crowd_id", "test_type"),
                    "uid", r.uid(), "catid", L(bag, "catid")));
            if (!r.s("post_content").isEmpty() || !r.s("post_img").isEmpty())
                insert("posts", o("uid", r.uid(), "objtype", 3, "content", r.s("post_content"), "img", r.s("post_img"), "crowd_id", r.l("crowd_id"),
                        "product_id", L(bag, "product_id"), "product_name", S(bag, "product_name"), "title", S(bag, "product_name"), "record_id", L(rec, "id")));
            return ok(o("id", L(rec, "id"), "catid", L(bag, "catid"), "bag_id", r.l("bag_id"), "text", "最高水分 " + r.s("max_water"), "money", "0"));
        });
        on("upload_history_data", "test_details", r -> {
            JsonObject rec = need("records", r.l("fid"));
            return with(ok(jsonList(rec, "record")), "functions", o("avg_water1", dbl(rec, "max_water"), "content", S(rec, "post_content"), "uid", L(rec, "uid"),
                    "dateline", L(rec, "dateline"), "thumb", S(rec, "post_img"), "share_title", "", "share_content", S(rec, "post_content")));
        });
        on("upload_effecttest_img", "upload", r -> r.s("img").startsWith(base) ? ok(o("url", r.s("img"))) : fail(400, "图片无效"));
        on("get_effect_history", "experience", r -> {
            JsonObject rec = mine("records", r, r.l("fid"));
            rec.addProperty("title", r.s("title"));
            rec.addProperty("experience_json", r.s("record"));
            insert("posts", o("uid", r.uid(), "objtype", 3, "title", r.s("title"), "img", r.s("post_img"), "content", r.s("title"), "record_id", L(rec, "id"),
                    "product_id", L(byId("bags", L(rec, "bag_id")), "product_id"), "experience_json", r.s("record")));
            boolean first = !rec.has("rewarded");
            rec.addProperty("rewarded", 1);
            if (first) insert("changelog", o("uid", r.uid(), "money", 1.0, "remark", "写心得奖励"));
            return ok(o("text", "心得已发布", "money", first ? "1.00" : "0"));
        });
        on("get_effect_history", "result_calendar", r -> {
            return with(ok(dayList(where("records", x -> L(x, "uid") == r.uid() && L(x, "bag_id") == r.l("bag_id")))), "name", S(byId("bags", r.l("bag_id")), "product_name"), "dateline", r.s("dateline"));
        });
        on("get_effect_history", "day_details", r -> ok(arr(where("records", x -> L(x, "uid") == r.uid() && L(x, "bag_id") == r.l("bag_id")
                && day(L(x, "dateline")).equals(r.s("dateline"))), x -> recordView(x))));
        on("get_effect_history", "result_data", r -> ok(recordView(need("records", r.l("id")))));
        on("get_effect_history", "result_curve", r -> {
            JsonObject x = need("records", r.l("id"));
            return with(ok(jsonList(x, "record")), "id", L(x, "id"), "max_water", dbl(x, "max_water"), "max_time", S(x, "end_time"), "content", S(x, "post_content"));
        });
        on("get_effect_history", "get_test_type", r -> {
            JsonObject c = first("effectcats", x -> L(x, "catid") == r.l("catid"));
            return ok(c == null ? o("catid", r.l("catid"), "alert_time", 0, "alert_content", "", "meiosis", 0, "minuend", 0, "text_minutes", new JsonArray()) : c);
        });
        on("get_effect_history", "get_test_list", r -> ok(page(where("records", x -> L(x, "uid") == r.uid() && (r.l("catid") == 0 || L(x, "catid") == r.l("catid"))), r,
                x -> with(testRow(x), "dateline", rules(day(L(x, "dateline")), new SimpleDateFormat("HH:mm").format(new Date(L(x, "dateline") * 1000)))))));
        on("get_effect_history", "get_last_test", r -> {
            List<JsonObject> recs = where("records", x -> L(x, "uid") == r.uid() && (L(x, "bag_id") == r.l("id") || L(x, "id") == r.l("id")
                    || r.l("id") == 0 && (r.l("catid") == 0 || L(x, "catid") == r.l("catid"))));
            if (recs.isEmpty()) return fail(201, "暂无记录");
            return ok(with(testRow(recs.get(0)), "content", S(recs.get(0), "post_content"), "experience", page(recs, r, x -> with(testRow(x), "dateline", day(L(x, "dateline"))))));
        });

        // skin tests
        Function<Req, JsonObject> skinTest = r -> {
            JsonObject s = insert("skintests", with(fields(r, "water", "oil", "elasticity", "temperature", "humidity", "ultraviolet", "area", "skin_type", "test_type", "user_type"),
                    "uid", r.uid(), "skin_value", skinValue(r.b), "train", r.action.equals("traintest") ? 1 : 0));
            int credit = r.action.equals("skin_test") ? addGold(r.uid(), 1, "肤质测试") : 0;
            return ok(with(resultView(s, r), "id", L(s, "id"), "credit", credit));
        };
        on("post_skin_result", "skin_test", skinTest);
        on("get_skin_result", "getresult", skinTest);
        on("post_train_test", "traintest", skinTest);
        on("get_skin_result", "skinvalueage", r -> ok(resultView(need("skintests", r.l("id")), r)));
        on("get_skin_result", "getcalendar", r -> {
            return with(ok(dayList(where("skintests", s -> L(s, "uid") == r.uid()))), "uid", r.uid(), "dateline", r.s("dateline"));
        });
        on("get_skin_result", "getdetail", r -> ok(arr(where("skintests", s -> L(s, "uid") == r.uid() && day(L(s, "dateline")).equals(r.s("dateline"))),
                s -> with(s, "date", day(L(s, "dateline")), "skin_age", skinAge(s)))));
        on("skin_test", "skin_test", r -> {
            JsonObject f = first("skintests", s -> L(s, "uid") == r.uid() && !"hand".equals(S(s, "area"))), h = first("skintests", s -> L(s, "uid") == r.uid() && "hand".equals(S(s, "area")));
            return ok(o("face_area", S(f, "area"), "face_water", dbl(f, "water"), "face_oil", dbl(f, "oil"), "face_elasticity", dbl(f, "elasticity"),
                    "face_lastday", f == null ? "" : day(L(f, "dateline")), "hand_area", S(h, "area"), "hand_water", dbl(h, "water"), "hand_oil", dbl(h, "oil"),
                    "hand_elasticity", dbl(h, "elasticity"), "hand_lastday", h == null ? "" : day(L(h, "dateline"))));
        });
        on("skin_test", "update", r -> {
            JsonObject s = mine("skintests", r, r.l("id"));
            s.addProperty("content", r.s("content"));
            s.addProperty("img", r.s("img"));
            insert("posts", o("uid", r.uid(), "objtype", 2, "content", r.s("content"), "img", r.s("img"), "title", "肤质测试", "test_id", L(s, "id")));
            return ok(o("img", r.s("img")));
        });
        on("skin_test", "skin_report_age_series", r -> {
            JsonArray series = new JsonArray();
            for (JsonObject s : where("skintests", s -> L(s, "uid") == r.uid() && L(s, "dateline") > now() - 7 * 86400)) {
                JsonArray pt = new JsonArray();
                pt.add(day(L(s, "dateline")));
                pt.add(skinValue(s));
                series.add(pt);
            }
            return ok(o("uid", r.uid(), "position", r.l("position"), "age", 25, "age_factor", 0, "suggestion", "注意补水保湿", "affect", "",
                    "series", o("u_last7days", series)));
        });
        on("skin_test", "skin_report_diff", r -> {
            List<JsonObject> mine = where("skintests", s -> L(s, "uid") == r.uid() && S(s, "area").equals(r.s("area")));
            return ok(o("same_age", avg(where("skintests", s -> S(s, "area").equals(r.s("area")))), "compare_2_lastweek",
                    avg(mine.subList(Math.min(1, mine.size()), mine.size()))));
        });
        on("skin_deep_analyse", "face hand charts", r -> {
            String part = r.action.equals("charts") ? r.s("part") : r.action;
            List<JsonObject> tests = where("skintests", s -> L(s, "uid") == r.uid() && (part.equals("hand") == "B".equals(S(s, "area"))));
            JsonObject last = tests.isEmpty() ? new JsonObject() : tests.get(0);
            JsonArray list = new JsonArray(), range = new JsonArray();
            for (JsonObject s : tests) {
                list.add(skinValue(s));
                range.add(day(L(s, "dateline")));
            }
            JsonObject data = o("part", part, "charts", o("list", list, "range", range), "products", suggested(r),
                    "base", o("age", age(r.u), "skin_age", skinAge(last), "skin_type", S(last, "skin_type"), "skin_state", skinValue(last) >= 60 ? "良好" : "欠佳"),
                    "lasttest", o("date", tests.isEmpty() ? "" : day(L(last, "dateline")), "value", o("water", L(last, "water"), "oil", L(last, "oil"),
                            "elasticity", L(last, "elasticity"), "temperature", L(last, "temperature"), "humidity", L(last, "humidity"), "ultraviolet", L(last, "ultraviolet"))),
                    "suggest", o("skincare", o("content", skinValue(last) >= 60 ? "保持清洁与保湿" : "注意补水保湿"), "diet", o("content", "多喝水，多吃蔬果", "img", ""), "sports", "适量运动"));
            return ok(data);
        });
        on("get_test_index", "index", r -> {
            JsonObject last = r.u == null ? null : first("skintests", s -> L(s, "uid") == r.uid());
            return ok(o("userinfo", r.u == null ? null : userView(r.u, r), "category", arr(t("effectcats"), c -> with(c, "id", L(c, "catid"))),
                    "skintest", r.u == null ? null : last == null ? o("age", age(r.u), "area", "任何", "skin_value", 0, "skin_value_vs", 0, "time_long", "尚未")
                            : o("age", age(r.u), "area", S(last, "area"), "skin_value", skinValue(last),
                            "skin_value_vs", Math.round(dbl(resultView(last, r), "skin_value_vs")), "time_long", timeAgo(L(last, "dateline")))));
        });
        on("my_effect_test my_skin_test", "getlist", r -> {
            long uid = r.l("uid") == 0 ? r.uid() : r.l("uid");
            long type = r.path.equals("my_skin_test") ? 2 : 3;
            return o("code", 200, "message", "success", "unreadmsg", o("unread", unread(r, 1), "last_uid", 0, "last_user_avatar", ""),
                    "data", page(where("posts", p -> L(p, "uid") == uid && L(p, "objtype") == type), r, p -> postView(p, r)));
        });

        // tip-offs
        on("get_tipoff_list", "getlist", r -> {
            List<JsonObject> list = where("tipoffs", x -> L(x, "status") == 1);
            if (r.l("status") == 1) list.sort((x, y) -> count("tipoffjoins", j -> L(j, "tid") == L(y, "id")) - count("tipoffjoins", j -> L(j, "tid") == L(x, "id")));
            if (r.l("status") == 3) list.sort((x, y) -> comments(12, L(y, "id")).size() - comments(12, L(x, "id")).size());
            return ok(page(list, r, x -> tipoffView(x, r)));
        });
        on("get_tipoff_list", "getmyrevelation", r -> ok(page(where("tipoffs", x -> L(x, "uid") == r.uid()), r, x -> tipoffView(x, r))));
        on("get_tipoff_list", "delrevelation", r -> {
            removeMine("tipoffs", r, r.l("id"));
            return ok();
        });
        on("get_tipoff_list", "showrevelation", r -> {
            JsonObject x = need("tipoffs", r.l("id"));
            x.addProperty("view_count", L(x, "view_count") + 1);
            return ok(with(tipoffView(x, r), "comments", arr(comments(12, L(x, "id")), StubServer::commentView)));
        });
        // grabinfo reads the product from the linked page (as UTF-8): its name from
        // <meta property="og:title" content="..."> (its attributes in either order) or else <title>,
        // its price from the meta product:price:amount and its picture's URL from the meta og:image.
        on("get_tipoff_list", "grabinfo", r -> {
            if (!r.s("url").startsWith("http")) return with(fail(400, "链接无效"), "data", o());
            String page, meta = "<meta(?=[^>]*\\sproperty=\"%s\")[^>]*\\scontent=\"([^\"]*)\"";
            try {
                java.net.URLConnection c = new java.net.URL(r.s("url")).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                page = new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return with(fail(404, "无法打开该链接"), "data", o());
            }
            String name = find(page, String.format(meta, "og:title"));
            if (name.isEmpty()) name = find(page, "<title>([^<]*)</title>");
            if (name.isEmpty()) return with(fail(404, "未找到商品信息"), "data", o());
            return ok(o("url", r.s("url"), "buyurl", r.s("url"), "name", name, "price", Double.parseDouble("0" + find(page, String.format(meta, "product:price:amount")).replaceAll("[^0-9.]", "")),
                    "source", r.s("url").replaceAll("^https?://([^/]+).*", "$1"), "imgurl", find(page, String.format(meta, "og:image"))));
        });
        on("get_tipoff_list", "addrevelation", r -> {
            if (r.s("name").trim().isEmpty()) return with(fail(400, "请填写产品名称"), "data", o());
            return ok(o("id", L(insert("tipoffs", with(fields(r, "name", "source", "price", "reason", "buyurl", "imgurl", "orderpic"),
                    "uid", r.uid(), "status", 1, "neednumber", 10)), "id")));
        });
        on("tipoff_getalltest", "join", r -> {
            need("tipoffs", r.l("id"));
            if (first("tipoffjoins", j -> L(j, "uid") == r.uid() && L(j, "tid") == r.l("id")) != null) return fail(201, "已参与");
            insert("tipoffjoins", o("uid", r.uid(), "tid", r.l("id")));
            return ok();
        });

        // beauty tips (mzz), votes, specials
        on("content_diary", "category", r -> ok(arr(t("categories"), c -> catView(c, r))));
        on("content_diary", "categorydetail", r -> ok(catView(need("categories", r.l("id")), r)));
        on("content_diary", "subscribe", r -> {
            if (remove("subscribes", s -> L(s, "uid") == r.uid() && L(s, "cid") == r.l("id"))) return fail(201, "已取消订阅");
            insert("subscribes", o("uid", r.uid(), "cid", r.l("id")));
            return ok();
        });
        // Type 1 lists the category's articles; 2 its experts (workers); 3 its authors ranked by articles (order).
        on("content_diary", "categorydata", r -> {
            List<JsonObject> posts = where("posts", p -> L(p, "objtype") == 1 && L(p, "category") == r.l("id"));
            if (r.l("type") <= 1) return ok(page(posts, r, p -> with(postView(p, r), "full_district", S(user(L(p, "uid")), "regions"), "dateline", day(L(p, "dateline")))));
            List<JsonObject> people = where("users", u -> r.l("type") == 2 ? L(u, "groupid") == 2 : posts.stream().anyMatch(p -> L(p, "uid") == L(u, "id")));
            people.sort((x, y) -> (int) (posts.stream().filter(p -> L(p, "uid") == L(y, "id")).count() - posts.stream().filter(p -> L(p, "uid") == L(x, "id")).count()));
            return ok(page(people, r, u -> with(userView(u, r), "title", S(u, "nickname"), "full_district", S(u, "regions"),
                    "short_desc", posts.stream().filter(p -> L(p, "uid") == L(u, "id")).count() + " 篇")));
        });
        on("content_diary", "articledetail bagsubject productsubject", r -> {
            JsonObject p = need("posts", r.l("id"));
            p.addProperty("view_count", L(p, "view_count") + 1);
            return ok(with(postView(p, r), "product", arr(where("products", x -> L(x, "id") == L(p, "product_id")), x -> productView(x, r)), "tags", new JsonArray()));
        });
        on("content_diary", "index", r -> {
            List<JsonObject> list = where("posts", p -> L(p, "objtype") == 1);
            int i = 0;
            while (i < list.size() && r.l("id") != 0 && L(list.get(i), "id") != r.l("id")) i++;
            if (i == list.size()) i = 0;
            int n = list.size();
            Function<Integer, JsonObject> at = k -> n == 0 ? null : with(postView(list.get((k + n) % n), r), "objid", L(list.get((k + n) % n), "id"), "type", "article", "dateline", day(L(list.get((k + n) % n), "dateline")));
            return ok(o("now", at.apply(i), "previous", at.apply(i - 1), "next", at.apply(i + 1), "nowpage", i + 1, "totalpage", list.size()));
        });
        on("get_mzzvotes_detail", "votesubject", r -> ok(voteView(need("votes", r.l("id")), r)));
        on("get_mzzvotes_detail", "vote", r -> {
            JsonObject opt = null;
            for (JsonObject v : t("votes"))
                for (JsonElement e : v.getAsJsonArray("option"))
                    if (L(e.getAsJsonObject(), "id") == r.l("id")) opt = v;
            if (opt == null) return fail(404, "选项不存在");
            long vid = L(opt, "id");
            if (first("voted", x -> L(x, "uid") == r.uid() && L(x, "vid") == vid) != null) return fail(201, "已投票");
            insert("voted", o("uid", r.uid(), "vid", vid, "oid", r.l("id")));
            return ok();
        });
        on("get_ariticle_special", "articlesubject", r -> {
            JsonObject s = need("specials", r.l("id"));
            JsonArray ids = s.getAsJsonArray("articles");
            return ok(with(s, "article", arr(where("posts", p -> ids.contains(new JsonPrimitive(L(p, "id")))), p -> postView(p, r))));
        });

        // training
        on("train_course", "base", r -> {
            List<JsonObject> list = where("courses", c -> r.l("type") == 0 || L(c, "train_type") == r.l("type"));
            JsonObject res = ok(page(list, r, c -> courseView(c, r)));
            res.addProperty("is_join", count("trainjoins", j -> L(j, "uid") == r.myId()) > 0 ? 1 : 0);
            return res;
        });
        on("train_course", "days", r -> {
            if (!r.b.has("tid")) return ok(arr(where("trainjoins", j -> L(j, "uid") == r.uid() && L(j, "complete") == 1), j -> with(j, "is_join", 1, "share_id", L(j, "id"))));
            JsonObject c = need("courses", r.l("tid"));
            return with(ok(page(days(c), r, d -> with(d, "tid", L(c, "id"), "zip_url", base + "/files/course-" + L(c, "id") + ".zip"))), "train", courseView(c, r));
        });
        on("train_course", "daysDetails", r -> {
            JsonObject c = byId("courses", r.l("tid")), day = null;
            if (c != null) {
                JsonObject j = first("trainjoins", x -> L(x, "uid") == r.myId() && L(x, "tid") == r.l("tid"));
                List<JsonObject> ds = days(c);
                day = ds.isEmpty() ? null : ds.get((int) Math.min(L(j, "day_number"), ds.size() - 1));
            } else for (JsonObject x : t("courses")) for (JsonObject d : days(x)) if (L(d, "id") == r.l("tid")) { c = x; day = d; }
            if (day == null) return fail(404, "课程不存在");
            long tid = L(day, "tid");
            JsonObject join = first("trainjoins", j -> L(j, "uid") == r.myId() && L(j, "tid") == tid);
            return with(ok(with(day, "zip_url", base + "/files/course-" + L(c, "id") + ".zip", "train_name", S(c, "train_name"), "is_join", join == null ? 0 : 1, "complete_day", L(join, "day_number"),
                    "join_count", count("trainjoins", j -> L(j, "tid") == tid), "joinPic", new JsonArray())), "train", courseView(c, r));
        });
        on("train_course", "joinList", r -> ok(page(where("trainjoins", j -> L(j, "tid") == r.l("tid")), r,
                j -> with(userView(user(L(j, "uid")), r), "dateline", String.valueOf(L(j, "dateline") * 1000)))));
        on("train_course", "videoDetails", r -> {
            JsonObject j = first("trainjoins", x -> L(x, "uid") == r.uid() && L(x, "tid") == r.l("tid"));
            if (j == null) j = insert("trainjoins", o("uid", r.uid(), "tid", r.l("tid"), "day_number", 0, "complete", 0));
            insert("trainlogs", o("uid", r.uid(), "tid", r.l("tid"), "did", r.l("did"), "vid", r.l("vid")));
            if (r.l("is_lastvideo") == 1) j.addProperty("day_number", Math.max(L(j, "day_number"), r.l("day_number")));
            if (r.l("is_lastvideo") == 1 && r.l("is_lastday") == 1) j.addProperty("complete", 1);
            return ok();
        });
        on("train_course", "total", r -> {
            List<JsonObject> logs = where("trainlogs", x -> L(x, "uid") == r.uid());
            java.util.Set<String> days = new java.util.HashSet<>();
            for (JsonObject x : logs) days.add(day(L(x, "dateline")));
            long seconds = 0;
            for (JsonObject x : logs)
                for (JsonObject c : t("courses"))
                    for (JsonObject d : days(c))
                        for (JsonElement v : d.getAsJsonArray("video"))
                            if (L(v.getAsJsonObject(), "id") == L(x, "vid")) seconds += L(v.getAsJsonObject(), "video_duration");
            return ok(o("total", String.valueOf(seconds), "action", String.valueOf(logs.size()), "day", String.valueOf(days.size())));
        });
        on("train_course", "getTest", r -> ok(arr(where("skintests", s -> L(s, "uid") == r.uid() && L(s, "train") == 1),
                s -> o("date", day(L(s, "dateline")), "value", skinValue(s)))));
        on("train_course", "showTrain", r -> {
            JsonObject p = insert("posts", o("uid", r.uid(), "objtype", 9, "content", r.s("content"), "img", r.s("img"), "train_id", r.l("objid"), "title", "训练"));
            return ok(o("post_id", L(p, "id"), "img", r.s("img")));
        });

        // pm9
        on("pm9", "getlist", r -> ok(first("pm9", x -> L(x, "uid") == r.myId()) == null ? o("id", 0) : first("pm9", x -> L(x, "uid") == r.myId())));
    }

    static JsonObject binds(JsonObject u) {
        if (!u.has("binds")) u.add("binds", new JsonObject());
        return u.getAsJsonObject("binds");
    }

    static void bind(JsonObject u, Req r) {
        binds(u).add(r.s("type"), o("openid", r.s("openid").isEmpty() ? r.s("uid") : r.s("openid"), "nickname", r.s("screen_name")));
    }

    /** The first group of regex's first match in text, any case, trimmed; "" if none. */
    static String find(String text, String regex) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex, java.util.regex.Pattern.CASE_INSENSITIVE).matcher(text);
        return m.find() ? m.group(1).trim() : "";
    }

    static List<JsonObject> first4(List<JsonObject> rows) {
        return rows.subList(0, Math.min(4, rows.size()));
    }

    /** Signs u in with a fresh token and makes r its request. */
    static Req asUser(Req r, JsonObject u) {
        u.addProperty("token", Long.toHexString(random.nextLong()) + Long.toHexString(now()));
        r.u = u;
        return r;
    }

    static void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Fail(402, "验证码错误");
    }

    static JsonObject mine(String table, Req r, long id) {
        JsonObject o = need(table, id);
        if (L(o, "uid") != r.uid()) throw new Fail(403, "无权操作");
        return o;
    }

    static void removeMine(String table, Req r, long id) {
        mine(table, r, id);
        remove(table, x -> L(x, "id") == id);
    }

    static JsonObject address(Req r, JsonObject a) {
        for (String k : new String[]{"username", "mobile", "province", "city", "area", "street", "region"}) a.addProperty(k, r.s(k));
        if (r.s("username").trim().isEmpty() || r.s("mobile").trim().isEmpty()) throw new Fail(400, "请填写收货人和电话");
        a.addProperty("uid", r.uid());
        if (!a.has("is_default")) a.addProperty("is_default", count("addresses", x -> L(x, "uid") == r.uid()) == 0 ? 1 : 0);
        return a;
    }

    static int unread(Req r, int type) {
        return count("messages", m -> L(m, "uid") == r.uid() && L(m, "type") == type && L(m, "read") == 0);
    }

    /** A banner; one that opens a crowd test carries that test's state and my application's, which pick its screen. */
    static JsonObject banner(JsonObject b, Req r) {
        JsonObject c = L(b, "objtype") == 11 || L(b, "objtype") == 110 ? byId("crowd", num(S(b, "advert_url"))) : null;
        return o("objtype", L(b, "objtype"), "option", c == null ? b : with(b, "crowd_status", S(c, "status"), "status", S(crowdView(c, r), "status")));
    }

    static JsonObject welfareView(JsonObject w, Req r) {
        long id = L(w, "id");
        return with(w, "join", first("welfarejoins", j -> L(j, "uid") == r.myId() && L(j, "wid") == id) != null ? 1 : 0,
                "person_count", where("welfarejoins", j -> L(j, "wid") == id).stream().map(j -> L(j, "uid")).distinct().count(),
                "again_count", count("welfarejoins", j -> L(j, "wid") == id),
                "comment_count", count("comments", c -> L(c, "objtype") == 5 && L(c, "post_id") == id),
                "fcLists", arr(where("welfarejoins", j -> L(j, "wid") == id), j -> userView(user(L(j, "uid")), r)), "freeLists", new JsonArray());
    }

    /** The three newest catalogue products that a result suggests; products that users added are not the catalogue's. */
    static JsonArray suggested(Req r) {
        List<JsonObject> catalogue = where("products", p -> !p.has("uid"));
        return arr(catalogue.subList(0, Math.min(3, catalogue.size())), p -> productView(p, r));
    }

    static JsonObject productView(JsonObject p, Req r) {
        long id = L(p, "id");
        return with(p, "gid", id, "joincount", count("bags", b -> L(b, "product_id") == id),
                "favorite_count", count("favorites", f -> L(f, "post_id") == id),
                "isfavorite", first("favorites", f -> L(f, "uid") == r.myId() && L(f, "post_id") == id) != null ? 1 : 0,
                "comment_count", count("comments", c -> L(c, "objtype") == 6 && L(c, "post_id") == id),
                "praise_count", String.valueOf(count("praises", x -> L(x, "objtype") == 6 && L(x, "post_id") == id)),
                "wanted_count", String.valueOf(count("wanted", w -> L(w, "post_id") == id)), "thumb", S(p, "thumbs"));
    }

    static JsonObject cartRow(JsonObject c) {
        JsonObject item = L(c, "obj_type") == 0 || L(c, "obj_type") == 5 ? byId("welfare", L(c, "obj_id")) : byId("products", L(c, "obj_id"));
        long end = (item != null && item.has("endtime") ? L(item, "endtime") : L(c, "dateline") + 86400) - now();
        return o("id", L(c, "id"), "cart_id", L(c, "id"), "obj_id", L(c, "obj_id"), "obj_type", L(c, "obj_type"), "type", L(c, "obj_type"),
                "title", item == null ? "" : S(item, item.has("title") ? "title" : "name"), "img", item == null ? "" : S(item, item.has("img") ? "img" : "thumbs"),
                "price", dbl(item, "price"), "marketprice", S(item, "marketprice"), "credit", L(item, "needcredit"),
                "goods_count", L(c, "goods_count"), "obj_status", 1, "select_status", 0, "today_status", end > 0 ? 1 : 0,
                "endtime", end, "thumbs", item == null ? "" : S(item, item.has("img") ? "img" : "thumbs"));
    }

    static JsonObject cartData(Req r, JsonArray rows) {
        JsonObject a = first("addresses", x -> L(x, "uid") == r.uid() && L(x, "is_default") == 1);
        // "credit": the gold that waives the 5-yuan freight; "current_credit": the user's gold.
        return o("cartList", rows, "credit", 10, "current_credit", gold(r.uid()), "address", a == null ? null : with(a, "add_id", L(a, "id")));
    }

    /** The goods total of order or cart lines: price times count. */
    static double goodsAmount(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject g : lines) sum += dbl(g, "price") * L(g, "goods_count");
        return sum;
    }

    static List<JsonObject> goods(JsonObject order) {
        List<JsonObject> g = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("goods")) g.add(e.getAsJsonObject());
        return g;
    }

    /** A crowd test as the app reads it: crowd_status its state, status my application's, time the seconds left. */
    static JsonObject crowdView(JsonObject c, Req r) {
        JsonObject mine = applied(r, L(c, "id"));
        return with(c, "crowd_status", S(c, "status"), "status", mine == null ? "0" : S(mine, "status"), "time", L(c, "endtime") - now());
    }

    static JsonObject applied(Req r, long crowdId) {
        return first("applies", a -> L(a, "uid") == r.myId() && L(a, "crowd_id") == crowdId);
    }

    static JsonObject bagView(JsonObject b) {
        long id = L(b, "id");
        List<JsonObject> recs = where("records", x -> L(x, "bag_id") == id);
        return with(b, "use_count", recs.size(), "use_day", (now() - L(b, "dateline")) / 86400, "up_val", recs.isEmpty() ? 0 : dbl(recs.get(0), "max_water"),
                "product_status", 1, "type", String.valueOf(L(b, "catid")), "title", S(b, "product_name"), "skinrun_value", recs.isEmpty() ? "0" : S(recs.get(0), "max_water"));
    }

    static JsonObject recordView(JsonObject x) {
        return with(x, "date", day(L(x, "dateline")), "time", day(L(x, "dateline")), "text", "最高水分 " + S(x, "max_water"),
                "name", S(byId("bags", L(x, "bag_id")), "product_name"), "skinrun_base", dbl(x, "max_water"), "experience_status", x.has("experience_json") ? "1" : "0");
    }

    /** An effect-test record as the mask-test lists show it. */
    static JsonObject testRow(JsonObject x) {
        JsonObject post = first("posts", p -> L(p, "record_id") == L(x, "id"));
        return with(recordView(x), "fid", post == null ? L(x, "id") : L(post, "id"), "title", S(byId("bags", L(x, "bag_id")), "product_name"), "img", S(byId("bags", L(x, "bag_id")), "img"),
                "skinrun_value", S(x, "max_water"), "test_time", day(L(x, "dateline")), "publish_time", day(L(x, "dateline")),
                "time_long", (L(x, "end_time") / 1000 - L(x, "begin_time")) / 60 + "分钟",
                "support_count", String.valueOf(post == null ? 0 : count("praises", p -> L(p, "post_id") == L(post, "id"))),
                "comment_count", String.valueOf(post == null ? 0 : count("comments", c -> L(c, "post_id") == L(post, "id"))),
                "experience", post == null ? new JsonArray() : o("title", S(post, "title"), "thumb", S(post, "img"), "objtype", "3", "objid", S(post, "id")));
    }

    /** A field holding a JSON array string, e.g. a record's readings ("record"); empty if none. */
    static JsonArray jsonList(JsonObject o, String key) {
        try {
            return JsonParser.parseString(S(o, key)).getAsJsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    /** The distinct days of the rows' datelines. */
    static JsonArray dayList(List<JsonObject> rows) {
        JsonArray days = new JsonArray();
        for (JsonObject x : rows) if (!days.contains(new JsonPrimitive(day(L(x, "dateline"))))) days.add(day(L(x, "dateline")));
        return days;
    }

    static double skinValue(JsonObject s) {
        double v = (dbl(s, "water") + dbl(s, "elasticity") + (100 - Math.abs(dbl(s, "oil") - 30))) / 3;
        return Math.round(v * 10) / 10.0;
    }

    static int skinAge(JsonObject s) {
        return s == null || !s.has("water") ? 0 : (int) Math.max(16, 60 - skinValue(s) / 2);
    }

    /** The user's age in whole years from the birthday in the profile; 0 while none is set. */
    static int age(JsonObject u) {
        try {
            return Period.between(LocalDate.parse(S(u, "birthday").substring(0, 10)), LocalDate.now()).getYears();
        } catch (Exception e) {
            return 0;
        }
    }

    /** How long ago a time in epoch seconds was, as the screens print it: "刚刚", "5分钟前", ..., then the day. */
    static String timeAgo(long sec) {
        long d = now() - sec;
        return d < 60 ? "刚刚" : d < 3600 ? d / 60 + "分钟前" : d < 86400 ? d / 3600 + "小时前" : d < 30 * 86400 ? d / 86400 + "天前" : day(sec);
    }

    static JsonObject resultView(JsonObject s, Req r) {
        double v = skinValue(s);
        List<JsonObject> all = where("skintests", x -> S(x, "area").equals(S(s, "area")));
        int lower = count("skintests", x -> S(x, "area").equals(S(s, "area")) && skinValue(x) < v);
        return o("age", age(user(L(s, "uid"))), "skin_age", skinAge(s), "skin_value", v, "skin_value_vs", all.isEmpty() ? 0 : 100.0 * lower / all.size(),
                "st_skin_value", 60, "plus", Math.round((v - 60) * 10) / 10.0, "content", v >= 60 ? "肌肤状态良好" : "肌肤需要补水保湿",
                "product", suggested(r));
    }

    static JsonObject avg(List<JsonObject> tests) {
        double w = 0, oil = 0, e = 0;
        for (JsonObject s : tests) {
            w += dbl(s, "water");
            oil += dbl(s, "oil");
            e += dbl(s, "elasticity");
        }
        int n = Math.max(1, tests.size());
        return o("water", w / n, "oil", oil / n, "elasticity", e / n, "has_value", tests.isEmpty() ? 0 : 1);
    }

    static JsonObject tipoffView(JsonObject x, Req r) {
        JsonObject v = postView(with(x, "objtype", 12), r);
        return with(v, "join_count", count("tipoffjoins", j -> L(j, "tid") == L(x, "id")), "thumb", S(x, "imgurl"),
                "isjoin", first("tipoffjoins", j -> L(j, "uid") == r.myId() && L(j, "tid") == L(x, "id")) != null ? 1 : 0, "title", S(x, "name"), "content", S(x, "reason"), "dateline", day(L(x, "dateline")));
    }

    static JsonObject catView(JsonObject c, Req r) {
        long id = L(c, "id");
        return with(c, "issubscribe", first("subscribes", s -> L(s, "uid") == r.myId() && L(s, "cid") == id) != null ? "1" : "0",
                "subscribe_count", String.valueOf(count("subscribes", s -> L(s, "cid") == id)),
                "article_count", String.valueOf(count("posts", p -> L(p, "category") == id)));
    }

    static JsonObject voteView(JsonObject v, Req r) {
        long id = L(v, "id");
        int total = count("voted", x -> L(x, "vid") == id);
        JsonArray opts = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("option")) {
            JsonObject opt = e.getAsJsonObject();
            int n = count("voted", x -> L(x, "oid") == L(opt, "id"));
            opts.add(with(opt, "vote_count", String.valueOf(n), "percent", total == 0 ? 0 : 100 * n / total,
                    "joined", first("voted", x -> L(x, "uid") == r.myId() && L(x, "oid") == L(opt, "id")) != null ? 1 : 0));
        }
        return with(v, "option", opts, "join_count", String.valueOf(total), "join_status", first("voted", x -> L(x, "uid") == r.myId() && L(x, "vid") == id) != null ? 1 : 0,
                "comment_count", String.valueOf(count("comments", c -> L(c, "post_id") == id)), "praise_count", String.valueOf(count("praises", p -> L(p, "post_id") == id)),
                "dateline", day(L(v, "dateline")));
    }

    /** A course's media pack: one placeholder file per video and sound the course names. */
    static byte[] coursePack(long tid) throws Exception {
        JsonObject c = byId("courses", tid);
        if (c == null) return null;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bo);
        java.util.Set<String> names = new java.util.HashSet<>();
        for (JsonObject d : days(c))
            for (JsonElement v : d.getAsJsonArray("video")) {
                names.add(S(v.getAsJsonObject(), "video_url"));
                for (JsonElement snd : v.getAsJsonObject().getAsJsonArray("sound")) names.add(S(snd.getAsJsonObject(), "sound_url"));
            }
        java.util.Set<String> dirs = new java.util.TreeSet<>();
        for (String n : names) if (n.contains("/")) dirs.add(n.substring(0, n.lastIndexOf('/') + 1));
        for (String d : dirs) {
            zip.putNextEntry(new java.util.zip.ZipEntry(d));
            zip.closeEntry();
        }
        for (String n : names) {
            zip.putNextEntry(new java.util.zip.ZipEntry(n));
            zip.write(("placeholder media " + n).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        zip.close();
        return bo.toByteArray();
    }

    static JsonObject courseView(JsonObject c, Req r) {
        long id = L(c, "id");
        JsonObject v = with(c, "join_count", String.valueOf(count("trainjoins", j -> L(j, "tid") == id)),
                "is_join", first("trainjoins", j -> L(j, "uid") == r.myId() && L(j, "tid") == id) != null ? 1 : 0);
        v.remove("days");
        return v;
    }

    static List<JsonObject> days(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        if (course.has("days")) for (JsonElement e : course.getAsJsonArray("days")) out.add(e.getAsJsonObject());
        return out;
    }

    // ---------------------------------------------------------------- seed data

    static void seed() throws Exception {
        db.clear();
        files.clear();
        smsCodes.clear();
        seq = 1000;
        InputStream in = Files.newInputStream(Paths.get("stubs/com/veldarel/stubserver/seed.json"));
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                for (String k : new String[]{"dateline", "starttime", "endtime"})
                    if (o.has(k + "_days")) o.addProperty(k, now() + 86400 * L(o, k + "_days"));
                if (!o.has("dateline")) o.addProperty("dateline", now());
                t(e.getKey()).add(o);
                seq = Math.max(seq, L(o, "id"));
            }
    }
}
