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
            if (first("users", o -> mobile.equals(str(o, "mobile"))) == null) newUser(mobile, password, null);
        }
    }

    /** A registered account, with its red packets. */
    static JsonObject newUser(String mobile, String password, String recommend) {
        JsonObject u = insert("users", obj("mobile", mobile, "password", password, "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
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
        for (JsonObject p : rows("packettemplates"))
            insert("redpackets", obj("uid", lng(u, "id"), "name", str(p, "name"), "money", dbl(p, "money"), "condition", str(p, "condition"), "text", rules(str(p, "condition")),
                    "min_goods_amount", lng(p, "min_goods_amount"), "status", 1, "get_time", day(now()), "over_time", day(now() + 86400 * lng(p, "valid_days"))));
    }

    /** Publishes a release (a staff action): "aboutus" offers the latest, its package is served under /files/. */
    public static void release(String versionName, int versionCode, String changeLog, byte[] apk) {
        synchronized (db) {
            files.put("app-" + versionCode + ".apk", apk);
            insert("releases", obj("versionname", versionName, "versioncode", String.valueOf(versionCode),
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
        JsonObject body, user;
        String basic;

        String text(String k) {
            return str(body, k);
        }

        long number(String k) {
            return num(text(k));
        }

        int page() {
            return (int) Math.max(1, number("page"));
        }

        JsonObject me() {
            if (user == null) throw new Fail(434, "请先登录");
            return user;
        }

        long uid() {
            return lng(me(), "id");
        }

        long myId() {
            return lng(user, "id");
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
                r.body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                r.path = path.startsWith("/app/") ? path.substring(5) : path.substring(1);
                r.action = r.text("action");
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth != null && auth.startsWith("Token ")) {
                    String token = auth.substring(6).trim();
                    r.user = first("users", o -> !token.isEmpty() && token.equals(str(o, "token")));
                } else if (auth != null && auth.startsWith("Base ")) {
                    r.basic = new String(Base64.getDecoder().decode(auth.substring(5).trim()), StandardCharsets.UTF_8);
                }
                for (Map.Entry<String, JsonElement> e : new ArrayList<>(r.body.entrySet()))
                    if (e.getKey().matches(".*(img|pic).*")) r.body.add(e.getKey(), upload(e.getValue()));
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

    static List<JsonObject> rows(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) if (p.test(o)) out.add(o);
        return out;
    }

    static JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : rows(table)) if (p.test(o)) return o;
        return null;
    }

    static JsonObject byId(String table, long id) {
        return first(table, o -> lng(o, "id") == id);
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
        if (o.has("price") && o.get("price").isJsonPrimitive()) o.addProperty("price", Double.parseDouble("0" + str(o, "price").replaceAll("[^0-9.]", "")));
        if (!o.has("id")) o.addProperty("id", ++seq);
        if (!o.has("dateline")) o.addProperty("dateline", now());
        rows(table).add(0, o);
        return o;
    }

    static boolean remove(String table, Predicate<JsonObject> p) {
        return rows(table).removeIf(p);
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

    static long lng(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : num(o.get(k).getAsString());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** JsonObject from key/value pairs. */
    static JsonObject obj(Object... kv) {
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
        for (String k : keys) if (r.body.has(k)) o.add(k, r.body.get(k));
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
        JsonObject o = obj("code", 200, "message", "success");
        put(o, "data", data);
        return o;
    }

    static JsonObject ok() {
        return ok(null);
    }

    static JsonObject fail(int code, String message) {
        return obj("code", code, "message", message);
    }

    // ---------------------------------------------------------------- views

    static JsonObject user(long id) {
        JsonObject u = byId("users", id);
        return u == null ? obj("id", id, "nickname", "", "headimg", "") : u;
    }

    static int gold(long uid) {
        int sum = 0;
        for (JsonObject c : where("creditlog", o -> lng(o, "uid") == uid)) sum += lng(c, "credit");
        return sum;
    }

    static double change(long uid) {
        double sum = 0;
        for (JsonObject c : where("changelog", o -> lng(o, "uid") == uid)) sum += dbl(c, "money");
        return sum;
    }

    static boolean follows(long uid, long fid) {
        return first("follows", o -> lng(o, "uid") == uid && lng(o, "fid") == fid) != null;
    }

    /** A user as the screens read it; own profile carries the token. */
    static JsonObject userView(JsonObject u, Req r) {
        long id = lng(u, "id");
        int gold = gold(id);
        JsonObject v = obj("id", id, "uid", id, "nickname", str(u, "nickname"), "headimg", str(u, "headimg"),
                "head_img", str(u, "headimg"), "gender", lng(u, "gender"), "birthday", str(u, "birthday"),
                "skin", lng(u, "skin"), "region", str(u, "regions"), "regions", str(u, "regions"),
                "province", str(u, "regions"), "full_district", str(u, "regions"), "groupid", lng(u, "groupid"),
                "level", gold, "credit", gold, "credit1", gold, "credit2", gold, "groupname", lng(u, "groupid") == 2 ? "专家" : "", "fans", count("follows", o -> lng(o, "fid") == id),
                "follows", count("follows", o -> lng(o, "uid") == id), "shows", count("posts", o -> lng(o, "uid") == id),
                "tests", count("skintests", o -> lng(o, "uid") == id), "isfollow", follows(r.myId(), id) ? 1 : 0,
                "is_follow", follows(r.myId(), id) ? 1 : 0);
        if (id == r.myId()) {
            put(v, "token", str(u, "token"));
            put(v, "mobile", str(u, "mobile"));
            put(v, "inviteCode", String.valueOf(id));
        }
        return v;
    }

    static String authorName(JsonObject row) {
        return str(user(lng(row, "uid")), "nickname");
    }

    /** A post (article, show, test share, ...) with its author and computed counts. */
    static JsonObject postView(JsonObject p, Req r) {
        long id = lng(p, "id"), type = lng(p, "objtype");
        JsonObject a = user(lng(p, "uid"));
        long me = r.myId();
        int praises = count("praises", o -> lng(o, "objtype") == type && lng(o, "post_id") == id);
        boolean praised = first("praises", o -> lng(o, "uid") == me && lng(o, "objtype") == type && lng(o, "post_id") == id) != null;
        boolean fav = first("favorites", o -> lng(o, "uid") == me && lng(o, "post_id") == id) != null;
        return with(p, "post_id", id, "nickname", str(a, "nickname"), "headimg", str(a, "headimg"),
                "groupid", lng(a, "groupid"), "skin", lng(a, "skin"), "regions", str(a, "regions"),
                "comment_count", count("comments", o -> lng(o, "objtype") == type && lng(o, "post_id") == id),
                "praise_count", praises, "praise_status", praised ? 1 : 0, "ispraise", praised ? 1 : 0,
                "isfollow", follows(me, lng(p, "uid")) ? 1 : 0, "isfavorite", fav ? 1 : 0,
                "hasimg", str(p, "img").isEmpty() ? 0 : 1, "thumb", str(p, "img"), "img_path", str(p, "img"),
                "view_count", lng(p, "view_count"),
                "joincount", where("comments", o -> lng(o, "post_id") == id).stream().map(o -> lng(o, "uid")).distinct().count());
    }

    /** A feed row whose "content" is an object, as the home feeds read it. */
    static JsonObject feedView(JsonObject p, Req r) {
        JsonObject v = postView(p, r);
        v.add("content", obj("content", str(p, "content"), "img", str(p, "img"), "title", str(p, "title"),
                "dateline", str(p, "dateline"), "type", lng(p, "type")));
        return v;
    }

    /**
     * The featured grid (jxdt): posts, specials and votes. As the grid routes a row, "type" is its
     * objtype and "article_type" the kind of an objtype-1 row; shared skin tests (objtype 2), which
     * the grid has no screen for, are not listed.
     */
    static JsonArray jxdt(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : where("posts", x -> lng(x, "objtype") != 2)) rows.add(with(postView(p, r), "type", lng(p, "objtype"), "article_type", lng(p, "objtype") == 1 ? "article" : null));
        for (JsonObject s : rows("specials")) rows.add(with(postView(with(s, "objtype", 1, "content", str(s, "short_desc")), r), "type", 1, "article_type", "subject_article"));
        for (JsonObject v : rows("votes")) rows.add(with(postView(with(v, "objtype", 1), r), "type", 1, "article_type", "vote"));
        return page(rows, r, x -> x);
    }

    /** A comment; its create_time is the "yyyy-MM-dd HH:mm:ss" that the beauty-tips comment lists parse (and humanmizeTime reads). */
    static JsonObject commentView(JsonObject c) {
        JsonObject a = user(lng(c, "uid"));
        JsonArray replys = new JsonArray();
        for (JsonObject x : where("comments", o -> lng(o, "parent_id") == lng(c, "id")))
            replys.add(obj("id", lng(x, "id"), "content", str(x, "content"), "from_uid", lng(x, "uid"),
                    "from_nick", authorName(x), "to_uid", lng(a, "id"), "to_nick", str(a, "nickname")));
        return with(c, "from_uid", lng(c, "uid"), "from_nick", str(a, "nickname"), "from_headimg", str(a, "headimg"),
                "nickname", str(a, "nickname"), "headimg", str(a, "headimg"), "groupid", lng(a, "groupid"),
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lng(c, "dateline") * 1000)), "replys", replys, "repalys", replys,
                "praise_count", count("praises", o -> lng(o, "objtype") == 8 && lng(o, "post_id") == lng(c, "id")));
    }

    static List<JsonObject> comments(long objtype, long postId) {
        List<JsonObject> out = where("comments", o -> lng(o, "objtype") == objtype && lng(o, "post_id") == postId && lng(o, "parent_id") == 0);
        out.sort((x, y) -> Long.compare(lng(y, "id"), lng(x, "id")));
        return out;
    }

    static JsonObject notify(long to, long from, int type, long objtype, long postId, String content, String target) {
        JsonObject m = obj("uid", to, "fuid", from, "type", type, "objtype", objtype, "post_id", postId, "fcontent", content, "tcontent", target, "read", 0);
        return to == 0 || to == from ? m : insert("messages", m);
    }

    static int addGold(long uid, int credit, String remark) {
        insert("creditlog", obj("uid", uid, "credit", credit, "remark", remark, "desc", remark));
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
            JsonObject u = c.length < 2 ? null : first("users", o -> c[0].equals(str(o, "mobile")) && c[1].equals(str(o, "password")));
            if (u == null) return fail(401, "用户名或密码错误");
            return ok(userView(u, asUser(r, u)));
        });
        on("base", "verifycode", r -> {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(r.text("mobile"), code);
            System.out.println("[stubserver] SMS code for " + r.text("mobile") + ": " + code);
            return ok(obj("status", 1));
        });
        on("base", "mobileexists", r -> {
            boolean exists = first("users", o -> r.text("mobile").equals(str(o, "mobile"))) != null;
            boolean mustBeNew = r.text("type").equals("register") || r.text("type").startsWith("bind");
            if (mustBeNew && exists) return fail(403, "该手机号已注册");
            if (!mustBeNew && !exists) return fail(404, "该手机号未注册");
            return ok();
        });
        on("base", "validatecode", r -> {
            checkCode(r.text("mobile"), r.text("code"));
            return ok();
        });
        on("base", "register", r -> {
            if (first("users", o -> r.text("mobile").equals(str(o, "mobile"))) != null) return fail(403, "该手机号已注册");
            checkCode(r.text("mobile"), r.text("verify_code"));
            JsonObject u = newUser(r.text("mobile"), r.text("password"), r.text("recommend"));
            long inviter = num(r.text("recommend"));
            if (byId("users", inviter) != null) insert("invites", obj("uid", inviter, "fid", lng(u, "id")));
            return ok();
        });
        on("base", "resetpwd", r -> {
            JsonObject u = first("users", o -> r.text("mobile").equals(str(o, "mobile")));
            if (u == null) return fail(404, "该手机号未注册");
            checkCode(r.text("mobile"), r.text("code"));
            u.addProperty("password", r.text("password"));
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
                if (!r.text(k).isEmpty()) u.add(k, r.body.get(k));
            return ok();
        });
        on("base", "oauth accountstatus", r -> {
            String openid = r.text("openid").isEmpty() ? r.text("uid") : r.text("openid");
            JsonObject u = first("users", o -> openid.equals(str(binds(o).getAsJsonObject(r.text("type")), "openid")));
            if (u == null && !r.text("mobile").isEmpty()) {
                checkCode(r.text("mobile"), r.text("code"));
                u = first("users", o -> r.text("mobile").equals(str(o, "mobile")));
                if (u == null) u = insert("users", obj("mobile", r.text("mobile"), "password", r.text("password"),
                        "nickname", r.text("screen_name"), "headimg", r.text("profile_image_url"), "gender", r.number("gender")));
                bind(u, r);
            }
            if (u == null) return ok(obj("code", 448));
            return ok(userView(u, asUser(r, u)));
        });
        on("base", "bindaccount", r -> {
            if (!r.text("code").isEmpty()) checkCode(r.text("mobile"), r.text("code"));
            JsonObject u = r.me();
            if (!r.text("openid").isEmpty()) bind(u, r);
            if (!r.text("mobile").isEmpty()) u.addProperty("mobile", r.text("mobile"));
            return ok();
        });
        on("base", "bindmobile", r -> {
            checkCode(r.text("mobile"), r.text("code"));
            r.me().addProperty("mobile", r.text("mobile"));
            return ok();
        });
        on("base", "isbind", r -> {
            JsonObject b = binds(r.me());
            JsonObject data = obj("mobile", obj("status", str(r.user, "mobile").isEmpty() ? 0 : 1, "nickname", str(r.user, "mobile")));
            for (String type : new String[]{"qq", "weibo", "weixin"})
                data.add(type, obj("status", b.has(type) ? 1 : 0, "nickname", str(b.getAsJsonObject(type), "nickname")));
            return ok(data);
        });
        on("base", "getcount", r -> ok(userView(user(r.number("uid") == 0 ? r.uid() : r.number("uid")), r)));
        on("base", "getmoneycount", r -> ok(obj("credit", String.valueOf(gold(r.uid())), "money", String.format("%.2f", change(r.uid())),
                "redpacket", String.valueOf(count("redpackets", p -> lng(p, "uid") == r.uid() && lng(p, "status") == 1)))));
        on("base", "creditlog", r -> ok(page(where("creditlog", c -> lng(c, "uid") == r.uid()), r, c -> c)));
        on("base", "getlevel", r -> {
            // One group a level; the reached level's step lists what the next level needs.
            int exp = gold(r.uid());
            List<JsonObject> lvs = rows("levels");
            int cur = 0;
            for (int i = 0; i < lvs.size(); i++) if (exp >= lng(lvs.get(i), "need")) cur = i;
            JsonArray groups = new JsonArray();
            for (int i = 0; i < lvs.size(); i++) {
                JsonObject lv = lvs.get(i), step = obj("lev", "LV" + str(lv, "lev"), "scribe", str(lv, "scribe"));
                if (i == cur) step.add("necessary", i + 1 < lvs.size()
                        ? arr(java.util.Collections.singletonList(lvs.get(i + 1)), x -> obj("desc", "累计 " + lng(x, "need") + " 金币", "done", 0))
                        : arr(java.util.Collections.singletonList(lv), x -> obj("desc", "已达最高等级", "done", 1)));
                groups.add(obj("level", str(lv, "scribe").replaceAll("：.*", ""), "scribe", str(lv, "scribe"),
                        "subLev", i == cur ? "经验 " + exp : "", "detailLevel", arr(java.util.Collections.singletonList(step), x -> x)));
            }
            return ok(groups);
        });
        on("base", "address", r -> {
            if (r.number("id") != 0) address(r, mine("addresses", r, r.number("id")));
            else insert("addresses", address(r, new JsonObject()));
            return ok();
        });
        on("get_slppping_address", "addresslist", r -> ok(page(where("addresses", x -> lng(x, "uid") == r.uid()), r, x -> x)));
        on("get_slppping_address", "defaultaddress", r -> {
            JsonObject a = mine("addresses", r, r.number("id"));
            for (JsonObject x : where("addresses", x -> lng(x, "uid") == r.uid())) x.addProperty("is_default", 0);
            a.addProperty("is_default", 1);
            return ok();
        });
        on("get_expert_type", "deladdress", r -> {
            removeMine("addresses", r, r.number("id"));
            return ok();
        });

        // follows and people
        on("*", "follow", r -> {
            long fid = r.number("fid") != 0 ? r.number("fid") : r.number("uid");
            if (fid == r.uid()) return fail(400, "不能关注自己");
            if (follows(r.uid(), fid)) return fail(201, "已关注");
            insert("follows", obj("uid", r.uid(), "fid", fid));
            notify(fid, r.uid(), 0, 0, 0, str(r.user, "nickname") + " 关注了你", "");
            return ok();
        });
        on("*", "cancelfollow", r -> {
            long fid = r.number("fid") != 0 ? r.number("fid") : r.number("uid");
            remove("follows", o -> lng(o, "uid") == r.uid() && lng(o, "fid") == fid);
            return ok();
        });
        on("get_list", "getlist", r -> {
            long uid = r.number("uid") == 0 ? r.uid() : r.number("uid");
            boolean attention = r.number("type") == 1;
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject f : where("follows", o -> lng(o, attention ? "uid" : "fid") == uid)) {
                JsonObject p = user(lng(f, attention ? "fid" : "uid"));
                if (str(p, "nickname").contains(r.text("keyword"))) people.add(p);
            }
            return ok(page(people, r, p -> with(userView(p, r), "fid", lng(p, "id"), "attention_time", lng(p, "dateline"),
                    "muttual", follows(lng(p, "id"), uid) && follows(uid, lng(p, "id")) ? 1 : 0)));
        });
        Function<Req, JsonObject> recommendUsers = r -> {
            List<JsonObject> people = where("users", p -> lng(p, "id") != r.myId() && str(p, "nickname").contains(r.text("keyword")));
            people.sort((x, y) -> count("follows", f -> lng(f, "fid") == lng(y, "id")) - count("follows", f -> lng(f, "fid") == lng(x, "id")));
            return ok(page(people, r, p -> with(userView(p, r), "fid", lng(p, "id"), "index", str(p, "nickname").isEmpty() ? "#" : str(p, "nickname").substring(0, 1))));
        };
        on("home_recommend_user", "getrecommenduser", recommendUsers);
        on("get_list", "gethomelist", recommendUsers);
        on("home", "home", r -> {
            JsonObject u = user(r.number("uid") == 0 ? r.myId() : r.number("uid"));
            JsonObject v = userView(u, r);
            return with(ok(obj("user", v, "num", v)), "uid", lng(u, "id"));
        });
        on("get_expert_type", "getinvite", r -> ok(page(where("invites", i -> lng(i, "uid") == r.uid()), r, i -> userView(user(lng(i, "fid")), r))));
        on("activity_list", "getpraiseuser", r -> ok(page(where("praises", p -> lng(p, "objtype") == r.number("objtype") && lng(p, "post_id") == r.number("post_id")),
                r, p -> obj("from_uid", lng(p, "uid"), "uid", lng(p, "uid"), "nickname", authorName(p), "headimg", str(user(lng(p, "uid")), "headimg"), "dateline", str(p, "dateline")))));

        // posts, comments, praises, favorites
        on("activity_list", "getcontent", r -> ok(page(where("posts", p -> lng(p, "objtype") == 1 && (r.number("type") == 0 || lng(p, "type") == r.number("type"))), r, p -> postView(p, r))));
        Function<Req, JsonObject> commentList = r -> ok(page(comments(r.number("objtype"), r.number("post_id") != 0 ? r.number("post_id") : r.number("id")), r, StubServer::commentView));
        on("activity_list", "getlist", r -> {
            if (r.body.has("post_id")) return commentList.apply(r);
            JsonObject p = need("posts", r.number("id"));
            p.addProperty("view_count", lng(p, "view_count") + 1);
            return ok(with(postView(p, r), "user", userView(user(lng(p, "uid")), r), "share_title", str(p, "title"), "share_content", str(p, "content")));
        });
        on("*", "getlist getdiarylist", commentList);
        on("*", "reply", r -> {
            long postId = r.number("post_id") != 0 ? r.number("post_id") : r.number("id");
            if (r.text("content").trim().isEmpty()) return fail(400, "内容不能为空");
            JsonObject c = insert("comments", obj("uid", r.uid(), "objtype", r.number("objtype"), "post_id", postId,
                    "parent_id", r.number("parent_id"), "content", r.text("content"), "img", r.text("img")));
            JsonObject parent = r.number("parent_id") != 0 ? byId("comments", r.number("parent_id")) : target(postId);
            notify(lng(parent, "uid"), r.uid(), 1, r.number("objtype"), postId, r.text("content"), str(parent, "content"))
                    .addProperty("parent_id", r.number("parent_id") != 0 ? r.number("parent_id") : lng(c, "id"));
            return ok(obj("id", lng(c, "id"), "credit", 0));
        });
        on("*", "praise", r -> {
            long postId = r.number("post_id") != 0 ? r.number("post_id") : r.number("id");
            long type = r.number("objtype");
            if (first("praises", p -> lng(p, "uid") == r.uid() && lng(p, "objtype") == type && lng(p, "post_id") == postId) != null)
                return with(fail(201, "已赞过"), "data", obj("credit", 0, "praise_count", count("praises", x -> lng(x, "objtype") == type && lng(x, "post_id") == postId)));
            insert("praises", obj("uid", r.uid(), "objtype", type, "post_id", postId));
            JsonObject p = target(postId);
            notify(lng(p, "uid"), r.uid(), 2, type, postId, "赞了你", str(p, "content"));
            return ok(obj("credit", 0, "praise_count", count("praises", x -> lng(x, "objtype") == type && lng(x, "post_id") == postId)));
        });
        Function<Req, JsonObject> shareGold = r -> ok(obj("credit", addGold(r.uid(), 2, "分享")));
        on("*", "addcredit", shareGold);
        on("activity_list", "deleteshow", r -> {
            removeMine("posts", r, r.number("id"));
            return ok();
        });
        on("show_publish", "send", r -> {
            if (r.text("content").trim().isEmpty() && r.text("img").isEmpty()) return fail(400, "内容不能为空");
            insert("posts", with(fields(r, "brand_id", "product_id", "brand_name", "product_name", "function", "price", "content", "img", "type"),
                    "uid", r.uid(), "objtype", 4, "title", r.text("product_name")));
            return ok(obj("credit", 0));
        });
        on("content", "getmyshow", r -> {
            long uid = r.number("uid") == 0 ? r.uid() : r.number("uid");
            return ok(page(where("posts", p -> lng(p, "uid") == uid), r, p -> with(postView(p, r), "good_name", str(p, "product_name"),
                    "collect_count", count("favorites", f -> lng(f, "post_id") == lng(p, "id")), "show", str(p, "img"))));
        });
        on("home_list", "getdiscover", r -> ok(obj("top_banner", arr(where("banners", b -> lng(b, "position") == 1), b -> banner(b, r)),
                "middle_banner", arr(where("banners", b -> lng(b, "position") == 2), b -> banner(b, r)),
                "navigation", arr(where("banners", b -> lng(b, "position") == 3), b -> with(b, "option", b)),
                "jxdt", jxdt(r),
                "user", arr(first4(where("users", u -> lng(u, "id") != r.myId() && !follows(r.myId(), lng(u, "id")))), u -> userView(u, r)))));
        on("home_list", "jxdt", r -> ok(jxdt(r)));
        on("home_list", "getfeed", r -> ok(page(where("posts", p -> lng(p, "objtype") != 1), r, p -> feedView(p, r))));
        on("home_list", "getfollow", r -> ok(obj("user", userView(r.me(), r),
                "result", page(where("posts", p -> follows(r.uid(), lng(p, "uid")) || lng(p, "uid") == r.uid()), r, p -> feedView(p, r)))));
        on("get_detail", "getdetail", r -> {
            JsonObject p = target(r.number("id"));
            if (p == null) return fail(404, "内容不存在");
            JsonObject a = user(lng(p, "uid")), rec = byId("records", lng(p, "record_id"));
            // The detail screens print dateline as it comes ("发布于 ..."): a date here.
            return ok(with(postView(p, r), "dateline", day(lng(p, "dateline")), "user", obj("nickname", str(a, "nickname"), "headimg", str(a, "headimg"), "groupid", lng(a, "groupid"),
                    "skin", lng(a, "skin"), "regions", str(a, "regions")), "author_nick", str(a, "nickname"), "author_img", str(a, "headimg"),
                    "experience", jsonList(p, "experience_json"), "function", rec == null ? new JsonArray() : jsonList(rec, "record"), "max_water", dbl(rec, "max_water"),
                    "avg_water1", dbl(rec, "max_water"), "begin_time", lng(rec, "begin_time"), "test_count", lng(rec, "test_count"), "bag_id", lng(rec, "bag_id"),
                    "praiseuser", arr(where("praises", x -> lng(x, "post_id") == lng(p, "id")), x -> userView(user(lng(x, "uid")), r))));
        });
        // List type 1 is products (objtype 6), 2 is brands (objtype 7), 0 the rest (tests, shows, ...).
        on("my_collect", "getmyfavorite", r -> ok(page(where("favorites", f -> lng(f, "uid") == r.uid() && (r.number("type") == 1 ? lng(f, "type") == 6
                : r.number("type") == 2 ? lng(f, "type") == 7 : lng(f, "type") != 6 && lng(f, "type") != 7)), r, f -> {
            JsonObject x = target(lng(f, "post_id"));
            return with(x == null ? new JsonObject() : postView(x, r), "id", lng(f, "id"), "post_id", lng(f, "post_id"), "objtype", lng(f, "type"),
                    "product_name", str(x, lng(f, "type") == 7 ? "brand_name" : x != null && x.has("name") ? "name" : "product_name"), "dateline", x == null ? "" : day(lng(x, "dateline")), "img", str(x, x != null && x.has("thumbs") ? "thumbs" : x != null && x.has("logo") ? "logo" : "img"));
        })));
        on("*", "addfavorite", r -> {
            long id = r.number("post_id") != 0 ? r.number("post_id") : r.number("id") != 0 ? r.number("id") : r.number("fid") != 0 ? r.number("fid") : r.number("bid");
            if (first("favorites", f -> lng(f, "uid") == r.uid() && lng(f, "post_id") == id) != null) return fail(201, "已收藏");
            return ok(obj("id", lng(insert("favorites", obj("uid", r.uid(), "post_id", id, "type", r.number("type") != 0 ? r.number("type") : r.number("objtype"))), "id")));
        });
        on("*", "deletefavorite", r -> {
            long id = r.number("id");
            return remove("favorites", f -> lng(f, "uid") == r.uid() && (lng(f, "id") == id || lng(f, "post_id") == id)) ? ok() : fail(404, "未收藏");
        });

        // messages and feedback
        on("my_message", "getlist", r -> {
            long me = r.uid();
            List<JsonObject> list = where("messages", m -> lng(m, "uid") == me && lng(m, "type") == r.number("type"));
            JsonObject res = ok(page(list, r, m -> {
                JsonObject f = user(lng(m, "fuid"));
                return with(m, "fnickname", str(f, "nickname"), "fimg", str(f, "headimg"), "fgroupid", lng(f, "groupid"));
            }));
            for (JsonObject m : list) m.addProperty("read", 1);
            res.addProperty("commentcount", count("messages", m -> lng(m, "uid") == me && lng(m, "type") == 1));
            res.addProperty("praisecount", count("messages", m -> lng(m, "uid") == me && lng(m, "type") == 2));
            return res;
        });
        on("my_message", "delete", r -> remove("messages", m -> lng(m, "uid") == r.uid() && lng(m, "id") == r.number("id")) ? ok() : fail(404, "消息不存在"));
        on("my_msg", "notreadmsg", r -> ok(obj("commentcount", unread(r, 1), "praisecount", unread(r, 2), "syscount", unread(r, 0))));
        on("my_test_news", "unreadmsg", r -> ok(arr(where("messages", m -> lng(m, "uid") == r.uid() && lng(m, "read") == 0 && lng(m, "objtype") == r.number("objtype")),
                m -> with(m, "content", str(m, "fcontent"), "nickname", str(user(lng(m, "fuid")), "nickname"), "headimg", str(user(lng(m, "fuid")), "headimg")))));
        on("feed_back", "addfeedback", r -> {
            if (r.text("content").trim().isEmpty()) return fail(400, "内容不能为空");
            insert("feedback", obj("uid", r.uid(), "content", r.text("content")));
            return ok();
        });
        on("feed_back", "getlist", r -> ok(page(where("feedback", f -> lng(f, "uid") == r.uid()), r, f -> with(f, "dateline", day(lng(f, "dateline"))))));
        on("error", "crashlog", r -> ok(insert("crashlogs", r.body.deepCopy())));
        on("scan", "*", r -> {
            r.me();
            JsonObject m = byId("merchants", num(r.text("code")));
            if (m == null) return fail(404, "未找到该商家");
            insert("scans", obj("uid", r.uid(), "code", r.text("code")));
            return with(ok(), "message", "已找到商家 " + str(m, "name"));
        });
        on("report", "*", r -> ok(obj("id", lng(insert("reports", with(r.body, "uid", r.myId())), "id"))));
        on("download", "aboutus", r -> {
            JsonObject last = rows("releases").isEmpty() ? obj("versionname", "1.0", "versioncode", "1", "apkurl", "", "changelog", "") : rows("releases").get(0);
            return with(ok(), "versionname", str(last, "versionname"), "versioncode", str(last, "versioncode"), "apkurl", str(last, "apkurl"), "is_force", 0,
                    "changelog", str(last, "changelog"), "appname", "app", "qq", "", "qq_group", "", "telphone", "");
        });
        on("judge_complete", "getperfect", r -> ok(obj("status", str(r.me(), "nickname").isEmpty() || lng(r.user, "gender") == 0 ? 0 : 1)));
        // Every request gets the same reading here (humidity 50, temperature 22, uv 3), whatever
        // place or time it asks about. The body's fields are never read, so the weather never
        // changes.
        on("get_weather", "weather", r -> ok(obj("humidity", 50, "temperature", 22, "uv", 3)));

        // sign-in, gold, change, red packets
        on("sign_in", "sign", r -> {
            boolean signed = first("creditlog", c -> lng(c, "uid") == r.uid() && "签到".equals(str(c, "remark")) && day(lng(c, "dateline")).equals(day(now()))) != null;
            if (r.number("type") == 1) return ok(obj("status", signed ? 1 : 0));
            if (signed) return fail(201, "今日已签到");
            return with(ok(obj("status", 1)), "credit", addGold(r.uid(), 5, "签到"));
        });
        on("get_red_packets", "coin", r -> ok(obj("coin", gold(r.uid()))));
        on("get_red_packets", "redpackets", r -> ok(page(where("redpackets", p -> lng(p, "uid") == r.uid() && lng(p, "status") == 1), r, p -> p)));
        on("get_red_packets", "smallmoney", r -> ok(obj("allmoney", change(r.uid()), "moneylogs",
                page(where("changelog", c -> lng(c, "uid") == r.uid()), r, c -> with(c, "dateline", day(lng(c, "dateline")))))));

        // welfare
        on("welware", "index", r -> {
            long t = now();
            JsonObject today = first("welfare", w -> lng(w, "starttime") <= t && t < lng(w, "endtime"));
            JsonObject next = first("welfare", w -> lng(w, "starttime") > t);
            return ok(obj("today", today, "next", next, "nowtime", t, "memo", ""));
        });
        on("welware", "gethistory", r -> ok(page(where("welfare", w -> lng(w, "endtime") < now()), r, w -> welfareView(w, r))));
        on("welware", "getlist", r -> ok(page(where("welfare", w -> first("welfarejoins", j -> lng(j, "uid") == r.uid() && lng(j, "wid") == lng(w, "id")) != null), r,
                w -> with(w, "is_prize", first("welfarejoins", j -> lng(j, "uid") == r.uid() && lng(j, "wid") == lng(w, "id") && lng(j, "is_prize") == 1) != null ? 1 : 0,
                        "pretime", lng(w, "endtime")))));
        on("welware", "prize", r -> ok(obj("detail", need("welfare", r.number("id")), "prizeuser",
                arr(where("welfarejoins", j -> lng(j, "wid") == r.number("id") && lng(j, "is_prize") == 1), j -> userView(user(lng(j, "uid")), r)))));
        on("welware", "detail", r -> ok(welfareView(need("welfare", r.number("id") != 0 ? r.number("id") : r.number("wid")), r)));
        // receive takes a welfare code, share earns gold and a second code, getwelfarecode lists them.
        on("welware", "getwelfarecode receive share", r -> {
            long wid = r.number("id");
            need("welfare", wid);
            List<JsonObject> codes = where("welfarejoins", j -> lng(j, "uid") == r.uid() && lng(j, "wid") == wid);
            int credit = 0;
            if (r.action.equals("receive") && !codes.isEmpty()) return with(fail(802, "已领取"), "data", arr(codes, j -> obj("code", str(j, "code"))));
            if (r.action.equals("share")) credit = addGold(r.uid(), 2, "分享福利");
            if (r.action.equals("receive") || r.action.equals("share") && codes.size() == 1)
                codes.add(insert("welfarejoins", obj("uid", r.uid(), "wid", wid, "is_prize", 0, "code", String.valueOf(100000 + random.nextInt(900000)))));
            return with(ok(arr(codes, j -> obj("code", str(j, "code")))), "credit", credit);
        });
        on("new_welware", "index", r -> ok(obj("res", page(where("welfare", w -> true), r, w -> welfareView(w, r)), "credit", r.user == null ? 0 : gold(r.uid()))));
        // "merchant" is always an empty name with no products here, whatever type or list is asked
        // for.
        on("new_welware", "getlist", r -> with(ok(), "res", page(where("welfare", w -> r.number("type") == 0 || lng(w, "type") == r.number("type")), r, w -> welfareView(w, r)),
                "merchant", obj("name", "", "product", new JsonArray())));
        on("new_welware", "again", r -> {
            long wid = r.number("wid") != 0 ? r.number("wid") : r.number("objid");
            if (first("welfarejoins", j -> lng(j, "uid") == r.uid() && lng(j, "wid") == wid) != null) return fail(400, "已参与");
            insert("welfarejoins", obj("uid", r.uid(), "wid", wid, "is_prize", 0));
            return ok();
        });

        // shop: products, brands, cart, orders
        on("search_product_brand", "getbrand getproduct", r -> {
            boolean brand = r.action.equals("getbrand");
            List<JsonObject> rows = where(brand ? "brands" : "products", p -> str(p, brand ? "brand_name" : "name").contains(r.text("keyword"))
                    && (brand || r.number("brand_id") == 0 || lng(p, "bid") == r.number("brand_id")));
            return with(ok(arr(rows, p -> obj("id", lng(p, "id"), "name", str(p, brand ? "brand_name" : "name")))), "type", brand ? "brand" : "product");
        });
        on("search_product_brand", "addbrand", r -> {
            if (r.text("brand_name").trim().isEmpty()) return fail(400, "品牌名不能为空");
            JsonObject b = first("brands", x -> str(x, "brand_name").equals(r.text("brand_name")));
            if (b == null) b = insert("brands", obj("brand_name", r.text("brand_name"), "logo", "", "uid", r.uid()));
            return ok(obj("id", lng(b, "id")));
        });
        on("search_product_brand", "addproduct", r -> {
            if (r.text("name").trim().isEmpty()) return fail(400, "产品名不能为空");
            JsonObject b = byId("brands", r.number("bid"));
            return ok(obj("id", lng(insert("products", obj("name", r.text("name"), "bid", r.number("bid"), "brand_name", str(b, "brand_name"),
                    "price", r.text("price"), "thumbs", "", "uid", r.uid())), "id")));
        });
        on("production_details get_agent_detail", "productDetail", r -> {
            JsonObject p = need("products", r.number("id") != 0 ? r.number("id") : r.number("gid"));
            JsonArray thumbs = new JsonArray();
            thumbs.add(obj("img_url", str(p, "thumbs")));
            List<JsonObject> posts = where("posts", x -> lng(x, "product_id") == lng(p, "id"));
            return ok(with(productView(p, r), "thumb", thumbs, "post", page(posts, r, x -> postView(x, r)), "ingredient", new JsonArray(),
                    "skinrunbase", obj("ageBase", new JsonArray(), "areaBase", new JsonArray(), "regionBase", new JsonArray()), "article", new JsonArray()));
        });
        on("content_post", "wanted", r -> {
            insert("wanted", obj("uid", r.uid(), "post_id", r.number("id"), "type", r.number("type")));
            return ok(obj("id", r.number("id"), "objtype", r.text("objtype"), "type", r.text("type"),
                    "wanted_count", String.valueOf(count("wanted", w -> lng(w, "post_id") == r.number("id")))));
        });
        on("production_details", "brandProduct", r -> ok(page(where("products", p -> lng(p, "bid") == r.number("bid")), r, p -> productView(p, r))));
        on("brand_details", "brandDetail", r -> {
            JsonObject b = need("brands", r.number("bid"));
            return ok(with(b, "bid", lng(b, "id"), "favorite_count", count("favorites", f -> lng(f, "post_id") == lng(b, "id")),
                    "isfavorite", first("favorites", f -> lng(f, "uid") == r.myId() && lng(f, "post_id") == lng(b, "id")) != null ? 1 : 0,
                    "related", arr(where("products", p -> lng(p, "bid") == lng(b, "id")), p -> productView(p, r))));
        });
        // A cart row is one item: the app pays one of each row (goods_count 1) and budgets its gold once.
        on("add_card", "addcart", r -> {
            JsonObject c = first("cart", x -> lng(x, "uid") == r.uid() && lng(x, "obj_id") == r.number("obj_id") && lng(x, "obj_type") == r.number("obj_type"));
            if (c == null) insert("cart", obj("uid", r.uid(), "obj_id", r.number("obj_id"), "obj_type", r.number("obj_type"), "goods_count", 1));
            return ok(obj("obj_id", r.number("obj_id"), "obj_type", r.number("obj_type"), "cart_count", count("cart", x -> lng(x, "uid") == r.uid())));
        });
        // getcartlist: the cart, or with "type" the red packets and change that checkout offers for
        // the cart lines in "id" (or the order in "order_id"): a packet fits (status 1) once their goods
        // reach its min_goods_amount; ordergoods: an order's lines; getverifycart / repay: pay for the
        // cart lines / an order.
        on("add_card", "getcartlist ordergoods", r -> {
            if (r.body.has("type")) {
                List<JsonObject> lines = r.number("order_id") != 0 ? goods(mine("orders", r, r.number("order_id"))) : new ArrayList<>();
                if (r.number("order_id") == 0) for (String id : r.text("id").split(",")) if (num(id) != 0) lines.add(cartRow(mine("cart", r, num(id))));
                double amount = goodsAmount(lines);
                List<JsonObject> packets = where("redpackets", p -> lng(p, "uid") == r.uid() && lng(p, "status") == 1);
                List<JsonObject> fit = where("redpackets", p -> packets.contains(p) && lng(p, "min_goods_amount") <= amount);
                return ok(obj("return", arr(packets, p -> with(p, "status", fit.contains(p) ? 1 : 0)), "number", packets.size(), "small_money", change(r.uid()),
                        "firstData", fit.isEmpty() ? obj("id", 0, "status", 0) : fit.get(0)));
            }
            if (r.body.has("order_id")) {
                JsonObject order = mine("orders", r, r.number("order_id"));
                return ok(cartData(r, arr(goods(order), g -> with(g, "order_id", lng(order, "id"), "dateline", str(order, "dateline")))));
            }
            return ok(cartData(r, arr(where("cart", c -> lng(c, "uid") == r.uid()), c -> cartRow(c))));
        });
        on("add_card", "delcart", r -> remove("cart", c -> lng(c, "uid") == r.uid() && lng(c, "id") == r.number("id")) ? ok() : fail(404, "不在购物车中"));
        on("add_card", "getverifycart repay", r -> {
            JsonObject order = r.action.equals("repay") ? mine("orders", r, r.number("order_id")) : null;
            if (order == null) {
                List<JsonObject> goods = new ArrayList<>(), rows = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(r.text("cart").isEmpty() ? "[]" : r.text("cart")).getAsJsonArray()) {
                    JsonObject c = mine("cart", r, lng(e.getAsJsonObject(), "cart_id") != 0 ? lng(e.getAsJsonObject(), "cart_id") : lng(e.getAsJsonObject(), "id"));
                    goods.add(with(cartRow(c), "goods_count", lng(e.getAsJsonObject(), "goods_count") == 0 ? lng(c, "goods_count") : lng(e.getAsJsonObject(), "goods_count")));
                    rows.add(c);
                }
                if (goods.size() == 0) return fail(400, "请选择商品");
                // The order's money: its goods less the red packet and change that it uses, plus the
                // 5-yuan freight unless "is_credit" pays it with gold; the gold (lines and freight) is
                // kept for the payment, as OrderPayActivity checks it again before paying.
                double amount = goodsAmount(goods), money = dbl(r.body, "small_money");
                long credit = r.number("is_credit") == 1 ? 10 : 0, freight = r.number("is_credit") == 1 ? 0 : 5;
                for (JsonObject g : goods) credit += lng(g, "credit") * lng(g, "goods_count");
                JsonObject hb = r.number("packet_id") == 0 ? null : mine("redpackets", r, r.number("packet_id"));
                if (hb != null && (lng(hb, "status") != 1 || lng(hb, "min_goods_amount") > amount)) return fail(400, "红包不可用");
                if (money > change(r.uid()) + 0.005 || credit > gold(r.uid())) return fail(400, "零钱或金币不足");
                for (JsonObject c : rows) remove("cart", x -> x == c);
                if (hb != null) hb.addProperty("status", 0);
                if (money > 0) insert("changelog", obj("uid", r.uid(), "money", -money, "remark", "订单抵扣"));
                double off = (hb == null ? 0 : dbl(hb, "money")) + money;
                order = insert("orders", obj("uid", r.uid(), "address_id", r.number("address_id"), "remark", r.text("remark"), "goods", arr(goods, g -> g),
                        "goods_amount", amount, "packet_id", r.number("packet_id"), "small_money", money, "is_credit", r.number("is_credit"), "credit", credit,
                        "freight", freight, "order_amount", Math.max(0, amount - off) + freight,
                        "order_status", 0, "order_num1", String.valueOf(now()) + (seq % 1000), "express_num", "", "express_name", ""));
            }
            // Billing stand-in: the order stays unpaid; the charge (its amount in fen) goes to the pay
            // screen as is.
            return with(ok(obj("order_id", lng(order, "id"), "channel", r.text("channel"), "amount", Math.round(dbl(order, "order_amount") * 100), "paid", false)), "share",
                    obj("packet_id", "", "share_title", "", "share_content", "", "share_pic", ""));
        });
        on("get_expert_type", "myorder", r -> ok(page(where("orders", x -> lng(x, "uid") == r.uid()), r, x -> with(x, "dateline", day(lng(x, "dateline"))))));
        on("my_subscribe", "userliked", r -> ok(page(where("likes", x -> lng(x, "uid") == r.uid()), r, x -> with(need("merchants", lng(x, "mid")), "like_id", lng(x, "id")))));
        on("my_subscribe", "deletelike", r -> remove("likes", x -> lng(x, "uid") == r.uid() && (lng(x, "id") == r.number("id") || lng(x, "mid") == r.number("id"))) ? ok() : fail(404, "未关注"));
        on("get_agent_detail", "merchantDetail", r -> {
            JsonObject m = need("merchants", r.number("merchant_id") != 0 ? r.number("merchant_id") : r.number("mid"));
            return ok(with(m, "mid", lng(m, "id"), "banner", new JsonArray(), "product", arr(rows("products"), p -> productView(p, r))));
        });
        // test_count is fixed at 0 and praise_count at "0" for each product here. Neither is
        // counted from the tables, unlike productView, which counts praises.
        on("my_subscribe", "merchantBrand", r -> ok(obj("brands", arr(rows("brands"), b -> b), "products",
                page(where("products", p -> r.number("brand_id") == 0 || lng(p, "bid") == r.number("brand_id")), r,
                        p -> obj("product_id", lng(p, "id"), "product_name", str(p, "name"), "img_url", str(p, "thumbs"), "test_count", 0, "praise_count", "0")))));
        on("get_expert_type", "merchantrss", r -> {
            JsonObject b = first("banners", x -> lng(x, "position") == 1);
            return ok(obj("title", str(b, "title"), "currentImageUrl", str(b, "img_path"), "href", obj("id", lng(b, "id_ref"), "url", str(b, "advert_url"), "type", lng(b, "objtype"))));
        });
        on("get_expert_type", "professionaltype", r -> ok(arr(rows("experttypes"), x -> x)));
        on("get_expert_type", "professional", r -> {
            insert("expertapplies", with(r.body, "uid", r.uid()));
            return ok();
        });

        // crowd tests
        on("home_crowd_test", "index", r -> ok(obj("info", page(where("crowd", c -> r.text("status").isEmpty() || str(c, "status").equals(r.text("status"))), r, c -> crowdView(c, r)),
                "banner", arr(where("banners", b -> lng(b, "position") == 4), b -> with(b, "option", banner(b, r).get("option"))))));
        // My crowd tests, filtered by my application's status (0 = all).
        on("home_crowd_test", "mycrowdtest", r -> ok(page(where("crowd", c -> applied(r, lng(c, "id")) != null
                && (r.number("status") == 0 || str(applied(r, lng(c, "id")), "status").equals(r.text("status")))), r, c -> crowdView(c, r))));
        on("home_crowd_test", "detail", r -> {
            JsonObject c = need("crowd", r.number("id"));
            List<JsonObject> apps = where("applies", a -> lng(a, "crowd_id") == lng(c, "id"));
            // The age, area and region bases in "total" are always empty arrays here. They are not
            // counted from the applications, even though "apps" is at hand for join_count.
            return ok(with(crowdView(c, r), "join_count", String.valueOf(apps.size()),
                    "comment_count", String.valueOf(count("comments", x -> lng(x, "objtype") == 11 && lng(x, "post_id") == lng(c, "id"))),
                    "total", obj("ageBase", new JsonArray(), "areaBase", new JsonArray(), "regionBase", new JsonArray())));
        });
        on("home_crowd_test", "applyrecord", r -> with(ok(page(where("applies", a -> lng(a, "crowd_id") == r.number("id")), r,
                a -> with(userView(user(lng(a, "uid")), r), "id", lng(a, "id"), "remark", str(a, "remark"), "dateline", day(lng(a, "dateline")), "status", str(a, "status")))),
                "join_count", count("applies", a -> lng(a, "crowd_id") == r.number("id"))));
        on("home_crowd_test", "allowapply", r -> {
            need("crowd", r.number("id"));
            return ok(applied(r, r.number("id")) == null ? obj("code", 200, "message", "可以申请") : obj("code", 400, "message", "已申请"));
        });
        on("home_crowd_test", "getquestions", r -> ok(arr(where("questions", q -> lng(q, "crowd_id") == r.number("id")), q -> q)));
        on("home_crowd_test", "saveapply", r -> {
            need("crowd", r.number("id"));
            if (applied(r, r.number("id")) != null) return fail(400, "已申请");
            JsonObject a = insert("applies", obj("uid", r.uid(), "crowd_id", r.number("id"), "answers", r.text("answers"), "remark", r.text("remark"), "status", "1"));
            return ok(obj("id", lng(a, "id"), "remark", r.text("remark")));
        });
        on("home_crowd_test", "shareback", shareGold);
        on("home_crowd_test", "usertest", r -> ok(page(where("posts", p -> lng(p, "crowd_id") == r.number("id")), r, p -> postView(p, r))));
        on("get_my_toiletry", "addtoiletryforcrowd", r -> {
            JsonObject c = need("crowd", r.number("crowd_id"));
            JsonObject p = byId("products", lng(c, "gid"));
            JsonObject bag = insert("bags", obj("uid", r.uid(), "product_id", lng(p, "id"), "product_name", str(p, "name"), "brand_name", str(p, "brand_name"),
                    "brand_id", lng(p, "bid"), "img", str(p, "thumbs"), "catid", lng(c, "catid"), "crowd_id", lng(c, "id")));
            return ok(bag);
        });

        // toiletry bag and effect tests
        on("get_my_toiletry", "gettoiletrybyuid", r -> {
            List<JsonObject> bags = where("bags", b -> lng(b, "uid") == r.uid() && (r.number("catid") == 0 || lng(b, "catid") == r.number("catid")));
            JsonArray list = page(bags, r, b -> bagView(b));
            return ok(obj("list", list, "maskTestDataLists", list, "title", "", "test_count", String.valueOf(count("records", x -> lng(x, "uid") == r.uid() && (r.number("catid") == 0 || lng(x, "catid") == r.number("catid")))),
                    "bag_count", String.valueOf(bags.size()), "note_count", String.valueOf(count("posts", p -> lng(p, "uid") == r.uid() && lng(p, "objtype") == 3))));
        });
        on("get_my_toiletry", "addtoiletrybag", r -> {
            if (r.text("product_name").trim().isEmpty() && r.number("product_id") == 0) return fail(400, "请选择产品");
            JsonObject p = byId("products", r.number("product_id"));
            insert("bags", obj("uid", r.uid(), "product_id", r.number("product_id"), "product_name", p == null ? r.text("product_name") : str(p, "name"),
                    "brand_name", str(p, "brand_name"), "brand_id", lng(p, "bid"), "img", r.text("img").isEmpty() ? str(p, "thumbs") : r.text("img"), "catid", r.number("catid")));
            return ok();
        });
        on("get_my_toiletry", "deltoiletrybag", r -> remove("bags", b -> lng(b, "uid") == r.uid() && lng(b, "id") == r.number("id")) ? ok() : fail(404, "不在化妆包中"));
        on("effect_test", "create", r -> ok(obj("batchid", lng(insert("effecttests", with(fields(r, "brand_id", "brand_name", "product_id", "product_name", "price", "img"),
                "uid", r.uid(), "stages", new JsonArray())), "id"))));
        on("effect_test", "update", r -> {
            JsonObject e = mine("effecttests", r, r.number("batchid"));
            e.getAsJsonArray("stages").add(fields(r, "stage", "water", "oil", "elasticity", "invalid"));
            return ok();
        });
        on("effect_test", "getsuggestion", r -> {
            JsonObject e = mine("effecttests", r, r.number("batchid"));
            JsonArray st = e.getAsJsonArray("stages");
            double first = st.size() == 0 ? 0 : dbl(st.get(0).getAsJsonObject(), "water"), last = st.size() == 0 ? 0 : dbl(st.get(st.size() - 1).getAsJsonObject(), "water");
            return ok(obj("suggestion", last >= first ? "补水效果良好，水分提升 " + String.format("%.1f", last - first) : "补水效果不明显", "credit", 0));
        });
        on("effect_test", "show", r -> {
            JsonObject e = mine("effecttests", r, r.number("id"));
            insert("posts", obj("uid", r.uid(), "objtype", 3, "content", r.text("content"), "img", str(e, "img"), "product_id", lng(e, "product_id"),
                    "product_name", str(e, "product_name"), "brand_name", str(e, "brand_name"), "title", str(e, "product_name")));
            return ok();
        });
        on("effect_test", "getProductlist", r -> ok(page(where("posts", p -> lng(p, "product_id") == r.number("product_id")), r,
                p -> with(postView(p, r), "name", str(user(lng(p, "uid")), "nickname")))));
        on("upload_history_data", "upload", r -> {
            JsonObject bag = byId("bags", r.number("bag_id"));
            JsonObject rec = insert("records", with(fields(r, "bag_id", "test_count", "max_water", "begin_time", "end_time", "post_img", "post_content", "record", "crowd_id", "test_type"),
                    "uid", r.uid(), "catid", lng(bag, "catid")));
            if (!r.text("post_content").isEmpty() || !r.text("post_img").isEmpty())
                insert("posts", obj("uid", r.uid(), "objtype", 3, "content", r.text("post_content"), "img", r.text("post_img"), "crowd_id", r.number("crowd_id"),
                        "product_id", lng(bag, "product_id"), "product_name", str(bag, "product_name"), "title", str(bag, "product_name"), "record_id", lng(rec, "id")));
            // "money" is always "0" here: an upload earns no change, unlike "experience", which
            // books 1.00 once per record.
            return ok(obj("id", lng(rec, "id"), "catid", lng(bag, "catid"), "bag_id", r.number("bag_id"), "text", "最高水分 " + r.text("max_water"), "money", "0"));
        });
        on("upload_history_data", "test_details", r -> {
            JsonObject rec = need("records", r.number("fid"));
            return with(ok(jsonList(rec, "record")), "functions", obj("avg_water1", dbl(rec, "max_water"), "content", str(rec, "post_content"), "uid", lng(rec, "uid"),
                    "dateline", lng(rec, "dateline"), "thumb", str(rec, "post_img"), "share_title", "", "share_content", str(rec, "post_content")));
        });
        on("upload_effecttest_img", "upload", r -> r.text("img").startsWith(base) ? ok(obj("url", r.text("img"))) : fail(400, "图片无效"));
        on("get_effect_history", "experience", r -> {
            JsonObject rec = mine("records", r, r.number("fid"));
            rec.addProperty("title", r.text("title"));
            rec.addProperty("experience_json", r.text("record"));
            insert("posts", obj("uid", r.uid(), "objtype", 3, "title", r.text("title"), "img", r.text("post_img"), "content", r.text("title"), "record_id", lng(rec, "id"),
                    "product_id", lng(byId("bags", lng(rec, "bag_id")), "product_id"), "experience_json", r.text("record")));
            boolean first = !rec.has("rewarded");
            rec.addProperty("rewarded", 1);
            if (first) insert("changelog", obj("uid", r.uid(), "money", 1.0, "remark", "写心得奖励"));
            return ok(obj("text", "心得已发布", "money", first ? "1.00" : "0"));
        });
        on("get_effect_history", "result_calendar", r -> {
            return with(ok(dayList(where("records", x -> lng(x, "uid") == r.uid() && lng(x, "bag_id") == r.number("bag_id")))), "name", str(byId("bags", r.number("bag_id")), "product_name"), "dateline", r.text("dateline"));
        });
        on("get_effect_history", "day_details", r -> ok(arr(where("records", x -> lng(x, "uid") == r.uid() && lng(x, "bag_id") == r.number("bag_id")
                && day(lng(x, "dateline")).equals(r.text("dateline"))), x -> recordView(x))));
        on("get_effect_history", "result_data", r -> ok(recordView(need("records", r.number("id")))));
        on("get_effect_history", "result_curve", r -> {
            JsonObject x = need("records", r.number("id"));
            return with(ok(jsonList(x, "record")), "id", lng(x, "id"), "max_water", dbl(x, "max_water"), "max_time", str(x, "end_time"), "content", str(x, "post_content"));
        });
        on("get_effect_history", "get_test_type", r -> {
            JsonObject c = first("effectcats", x -> lng(x, "catid") == r.number("catid"));
            return ok(c == null ? obj("catid", r.number("catid"), "alert_time", 0, "alert_content", "", "meiosis", 0, "minuend", 0, "text_minutes", new JsonArray()) : c);
        });
        on("get_effect_history", "get_test_list", r -> ok(page(where("records", x -> lng(x, "uid") == r.uid() && (r.number("catid") == 0 || lng(x, "catid") == r.number("catid"))), r,
                x -> with(testRow(x), "dateline", rules(day(lng(x, "dateline")), new SimpleDateFormat("HH:mm").format(new Date(lng(x, "dateline") * 1000)))))));
        on("get_effect_history", "get_last_test", r -> {
            List<JsonObject> recs = where("records", x -> lng(x, "uid") == r.uid() && (lng(x, "bag_id") == r.number("id") || lng(x, "id") == r.number("id")
                    || r.number("id") == 0 && (r.number("catid") == 0 || lng(x, "catid") == r.number("catid"))));
            if (recs.isEmpty()) return fail(201, "暂无记录");
            return ok(with(testRow(recs.get(0)), "content", str(recs.get(0), "post_content"), "experience", page(recs, r, x -> with(testRow(x), "dateline", day(lng(x, "dateline"))))));
        });

        // skin tests
        Function<Req, JsonObject> skinTest = r -> {
            JsonObject s = insert("skintests", with(fields(r, "water", "oil", "elasticity", "temperature", "humidity", "ultraviolet", "area", "skin_type", "test_type", "user_type"),
                    "uid", r.uid(), "skin_value", skinValue(r.body), "train", r.action.equals("traintest") ? 1 : 0));
            int credit = r.action.equals("skin_test") ? addGold(r.uid(), 1, "肤质测试") : 0;
            return ok(with(resultView(s, r), "id", lng(s, "id"), "credit", credit));
        };
        on("post_skin_result", "skin_test", skinTest);
        on("get_skin_result", "getresult", skinTest);
        on("post_train_test", "traintest", skinTest);
        on("get_skin_result", "skinvalueage", r -> ok(resultView(need("skintests", r.number("id")), r)));
        on("get_skin_result", "getcalendar", r -> {
            return with(ok(dayList(where("skintests", s -> lng(s, "uid") == r.uid()))), "uid", r.uid(), "dateline", r.text("dateline"));
        });
        on("get_skin_result", "getdetail", r -> ok(arr(where("skintests", s -> lng(s, "uid") == r.uid() && day(lng(s, "dateline")).equals(r.text("dateline"))),
                s -> with(s, "date", day(lng(s, "dateline")), "skin_age", skinAge(s)))));
        on("skin_test", "skin_test", r -> {
            JsonObject f = first("skintests", s -> lng(s, "uid") == r.uid() && !"hand".equals(str(s, "area"))), h = first("skintests", s -> lng(s, "uid") == r.uid() && "hand".equals(str(s, "area")));
            return ok(obj("face_area", str(f, "area"), "face_water", dbl(f, "water"), "face_oil", dbl(f, "oil"), "face_elasticity", dbl(f, "elasticity"),
                    "face_lastday", f == null ? "" : day(lng(f, "dateline")), "hand_area", str(h, "area"), "hand_water", dbl(h, "water"), "hand_oil", dbl(h, "oil"),
                    "hand_elasticity", dbl(h, "elasticity"), "hand_lastday", h == null ? "" : day(lng(h, "dateline"))));
        });
        on("skin_test", "update", r -> {
            JsonObject s = mine("skintests", r, r.number("id"));
            s.addProperty("content", r.text("content"));
            s.addProperty("img", r.text("img"));
            insert("posts", obj("uid", r.uid(), "objtype", 2, "content", r.text("content"), "img", r.text("img"), "title", "肤质测试", "test_id", lng(s, "id")));
            return ok(obj("img", r.text("img")));
        });
        on("skin_test", "skin_report_age_series", r -> {
            JsonArray series = new JsonArray();
            for (JsonObject s : where("skintests", s -> lng(s, "uid") == r.uid() && lng(s, "dateline") > now() - 7 * 86400)) {
                JsonArray pt = new JsonArray();
                pt.add(day(lng(s, "dateline")));
                pt.add(skinValue(s));
                series.add(pt);
            }
            return ok(obj("uid", r.uid(), "position", r.number("position"), "age", 25, "age_factor", 0, "suggestion", "注意补水保湿", "affect", "",
                    "series", obj("u_last7days", series)));
        });
        on("skin_test", "skin_report_diff", r -> {
            List<JsonObject> mine = where("skintests", s -> lng(s, "uid") == r.uid() && str(s, "area").equals(r.text("area")));
            return ok(obj("same_age", avg(where("skintests", s -> str(s, "area").equals(r.text("area")))), "compare_2_lastweek",
                    avg(mine.subList(Math.min(1, mine.size()), mine.size()))));
        });
        on("skin_deep_analyse", "face hand charts", r -> {
            String part = r.action.equals("charts") ? r.text("part") : r.action;
            List<JsonObject> tests = where("skintests", s -> lng(s, "uid") == r.uid() && (part.equals("hand") == "B".equals(str(s, "area"))));
            JsonObject last = tests.isEmpty() ? new JsonObject() : tests.get(0);
            JsonArray list = new JsonArray(), range = new JsonArray();
            for (JsonObject s : tests) {
                list.add(skinValue(s));
                range.add(day(lng(s, "dateline")));
            }
            JsonObject data = obj("part", part, "charts", obj("list", list, "range", range), "products", suggested(r),
                    "base", obj("age", age(r.user), "skin_age", skinAge(last), "skin_type", str(last, "skin_type"), "skin_state", skinValue(last) >= 60 ? "良好" : "欠佳"),
                    "lasttest", obj("date", tests.isEmpty() ? "" : day(lng(last, "dateline")), "value", obj("water", lng(last, "water"), "oil", lng(last, "oil"),
                            "elasticity", lng(last, "elasticity"), "temperature", lng(last, "temperature"), "humidity", lng(last, "humidity"), "ultraviolet", lng(last, "ultraviolet"))),
                    "suggest", obj("skincare", obj("content", skinValue(last) >= 60 ? "保持清洁与保湿" : "注意补水保湿"), "diet", obj("content", "多喝水，多吃蔬果", "img", ""), "sports", "适量运动"));
            return ok(data);
        });
        on("get_test_index", "index", r -> {
            JsonObject last = r.user == null ? null : first("skintests", s -> lng(s, "uid") == r.uid());
            return ok(obj("userinfo", r.user == null ? null : userView(r.user, r), "category", arr(rows("effectcats"), c -> with(c, "id", lng(c, "catid"))),
                    "skintest", r.user == null ? null : last == null ? obj("age", age(r.user), "area", "任何", "skin_value", 0, "skin_value_vs", 0, "time_long", "尚未")
                            : obj("age", age(r.user), "area", str(last, "area"), "skin_value", skinValue(last),
                            "skin_value_vs", Math.round(dbl(resultView(last, r), "skin_value_vs")), "time_long", timeAgo(lng(last, "dateline")))));
        });
        on("my_effect_test my_skin_test", "getlist", r -> {
            long uid = r.number("uid") == 0 ? r.uid() : r.number("uid");
            long type = r.path.equals("my_skin_test") ? 2 : 3;
            return obj("code", 200, "message", "success", "unreadmsg", obj("unread", unread(r, 1), "last_uid", 0, "last_user_avatar", ""),
                    "data", page(where("posts", p -> lng(p, "uid") == uid && lng(p, "objtype") == type), r, p -> postView(p, r)));
        });

        // tip-offs
        on("get_tipoff_list", "getlist", r -> {
            List<JsonObject> list = where("tipoffs", x -> lng(x, "status") == 1);
            if (r.number("status") == 1) list.sort((x, y) -> count("tipoffjoins", j -> lng(j, "tid") == lng(y, "id")) - count("tipoffjoins", j -> lng(j, "tid") == lng(x, "id")));
            if (r.number("status") == 3) list.sort((x, y) -> comments(12, lng(y, "id")).size() - comments(12, lng(x, "id")).size());
            return ok(page(list, r, x -> tipoffView(x, r)));
        });
        on("get_tipoff_list", "getmyrevelation", r -> ok(page(where("tipoffs", x -> lng(x, "uid") == r.uid()), r, x -> tipoffView(x, r))));
        on("get_tipoff_list", "delrevelation", r -> {
            removeMine("tipoffs", r, r.number("id"));
            return ok();
        });
        on("get_tipoff_list", "showrevelation", r -> {
            JsonObject x = need("tipoffs", r.number("id"));
            x.addProperty("view_count", lng(x, "view_count") + 1);
            return ok(with(tipoffView(x, r), "comments", arr(comments(12, lng(x, "id")), StubServer::commentView)));
        });
        // grabinfo reads the product from the linked page (as UTF-8): its name from
        // <meta property="og:title" content="..."> (its attributes in either order) or else <title>,
        // its price from the meta product:price:amount and its picture's URL from the meta og:image.
        on("get_tipoff_list", "grabinfo", r -> {
            if (!r.text("url").startsWith("http")) return with(fail(400, "链接无效"), "data", obj());
            String page, meta = "<meta(?=[^>]*\\sproperty=\"%s\")[^>]*\\scontent=\"([^\"]*)\"";
            try {
                java.net.URLConnection c = new java.net.URL(r.text("url")).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                page = new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return with(fail(404, "无法打开该链接"), "data", obj());
            }
            String name = find(page, String.format(meta, "og:title"));
            if (name.isEmpty()) name = find(page, "<title>([^<]*)</title>");
            if (name.isEmpty()) return with(fail(404, "未找到商品信息"), "data", obj());
            return ok(obj("url", r.text("url"), "buyurl", r.text("url"), "name", name, "price", Double.parseDouble("0" + find(page, String.format(meta, "product:price:amount")).replaceAll("[^0-9.]", "")),
                    "source", r.text("url").replaceAll("^https?://([^/]+).*", "$1"), "imgurl", find(page, String.format(meta, "og:image"))));
        });
        on("get_tipoff_list", "addrevelation", r -> {
            if (r.text("name").trim().isEmpty()) return with(fail(400, "请填写产品名称"), "data", obj());
            return ok(obj("id", lng(insert("tipoffs", with(fields(r, "name", "source", "price", "reason", "buyurl", "imgurl", "orderpic"),
                    "uid", r.uid(), "status", 1, "neednumber", 10)), "id")));
        });
        on("tipoff_getalltest", "join", r -> {
            need("tipoffs", r.number("id"));
            if (first("tipoffjoins", j -> lng(j, "uid") == r.uid() && lng(j, "tid") == r.number("id")) != null) return fail(201, "已参与");
            insert("tipoffjoins", obj("uid", r.uid(), "tid", r.number("id")));
            return ok();
        });

        // beauty tips (mzz), votes, specials
        on("content_diary", "category", r -> ok(arr(rows("categories"), c -> catView(c, r))));
        on("content_diary", "categorydetail", r -> ok(catView(need("categories", r.number("id")), r)));
        on("content_diary", "subscribe", r -> {
            if (remove("subscribes", s -> lng(s, "uid") == r.uid() && lng(s, "cid") == r.number("id"))) return fail(201, "已取消订阅");
            insert("subscribes", obj("uid", r.uid(), "cid", r.number("id")));
            return ok();
        });
        // Type 1 lists the category's articles; 2 its experts (workers); 3 its authors ranked by articles (order).
        on("content_diary", "categorydata", r -> {
            List<JsonObject> posts = where("posts", p -> lng(p, "objtype") == 1 && lng(p, "category") == r.number("id"));
            if (r.number("type") <= 1) return ok(page(posts, r, p -> with(postView(p, r), "full_district", str(user(lng(p, "uid")), "regions"), "dateline", day(lng(p, "dateline")))));
            List<JsonObject> people = where("users", u -> r.number("type") == 2 ? lng(u, "groupid") == 2 : posts.stream().anyMatch(p -> lng(p, "uid") == lng(u, "id")));
            people.sort((x, y) -> (int) (posts.stream().filter(p -> lng(p, "uid") == lng(y, "id")).count() - posts.stream().filter(p -> lng(p, "uid") == lng(x, "id")).count()));
            return ok(page(people, r, u -> with(userView(u, r), "title", str(u, "nickname"), "full_district", str(u, "regions"),
                    "short_desc", posts.stream().filter(p -> lng(p, "uid") == lng(u, "id")).count() + " 篇")));
        });
        on("content_diary", "articledetail bagsubject productsubject", r -> {
            JsonObject p = need("posts", r.number("id"));
            p.addProperty("view_count", lng(p, "view_count") + 1);
            return ok(with(postView(p, r), "product", arr(where("products", x -> lng(x, "id") == lng(p, "product_id")), x -> productView(x, r)), "tags", new JsonArray()));
        });
        on("content_diary", "index", r -> {
            List<JsonObject> list = where("posts", p -> lng(p, "objtype") == 1);
            int i = 0;
            while (i < list.size() && r.number("id") != 0 && lng(list.get(i), "id") != r.number("id")) i++;
            if (i == list.size()) i = 0;
            int n = list.size();
            Function<Integer, JsonObject> at = k -> n == 0 ? null : with(postView(list.get((k + n) % n), r), "objid", lng(list.get((k + n) % n), "id"), "type", "article", "dateline", day(lng(list.get((k + n) % n), "dateline")));
            return ok(obj("now", at.apply(i), "previous", at.apply(i - 1), "next", at.apply(i + 1), "nowpage", i + 1, "totalpage", list.size()));
        });
        on("get_mzzvotes_detail", "votesubject", r -> ok(voteView(need("votes", r.number("id")), r)));
        on("get_mzzvotes_detail", "vote", r -> {
            JsonObject opt = null;
            for (JsonObject v : rows("votes"))
                for (JsonElement e : v.getAsJsonArray("option"))
                    if (lng(e.getAsJsonObject(), "id") == r.number("id")) opt = v;
            if (opt == null) return fail(404, "选项不存在");
            long vid = lng(opt, "id");
            if (first("voted", x -> lng(x, "uid") == r.uid() && lng(x, "vid") == vid) != null) return fail(201, "已投票");
            insert("voted", obj("uid", r.uid(), "vid", vid, "oid", r.number("id")));
            return ok();
        });
        on("get_ariticle_special", "articlesubject", r -> {
            JsonObject s = need("specials", r.number("id"));
            JsonArray ids = s.getAsJsonArray("articles");
            return ok(with(s, "article", arr(where("posts", p -> ids.contains(new JsonPrimitive(lng(p, "id")))), p -> postView(p, r))));
        });

        // training
        on("train_course", "base", r -> {
            List<JsonObject> list = where("courses", c -> r.number("type") == 0 || lng(c, "train_type") == r.number("type"));
            JsonObject res = ok(page(list, r, c -> courseView(c, r)));
            res.addProperty("is_join", count("trainjoins", j -> lng(j, "uid") == r.myId()) > 0 ? 1 : 0);
            return res;
        });
        on("train_course", "days", r -> {
            if (!r.body.has("tid")) return ok(arr(where("trainjoins", j -> lng(j, "uid") == r.uid() && lng(j, "complete") == 1), j -> with(j, "is_join", 1, "share_id", lng(j, "id"))));
            JsonObject c = need("courses", r.number("tid"));
            return with(ok(page(days(c), r, d -> with(d, "tid", lng(c, "id"), "zip_url", base + "/files/course-" + lng(c, "id") + ".zip"))), "train", courseView(c, r));
        });
        on("train_course", "daysDetails", r -> {
            JsonObject c = byId("courses", r.number("tid")), day = null;
            if (c != null) {
                JsonObject j = first("trainjoins", x -> lng(x, "uid") == r.myId() && lng(x, "tid") == r.number("tid"));
                List<JsonObject> ds = days(c);
                day = ds.isEmpty() ? null : ds.get((int) Math.min(lng(j, "day_number"), ds.size() - 1));
            } else for (JsonObject x : rows("courses")) for (JsonObject d : days(x)) if (lng(d, "id") == r.number("tid")) { c = x; day = d; }
            if (day == null) return fail(404, "课程不存在");
            long tid = lng(day, "tid");
            JsonObject join = first("trainjoins", j -> lng(j, "uid") == r.myId() && lng(j, "tid") == tid);
            return with(ok(with(day, "zip_url", base + "/files/course-" + lng(c, "id") + ".zip", "train_name", str(c, "train_name"), "is_join", join == null ? 0 : 1, "complete_day", lng(join, "day_number"),
                    "join_count", count("trainjoins", j -> lng(j, "tid") == tid), "joinPic", new JsonArray())), "train", courseView(c, r));
        });
        on("train_course", "joinList", r -> ok(page(where("trainjoins", j -> lng(j, "tid") == r.number("tid")), r,
                j -> with(userView(user(lng(j, "uid")), r), "dateline", String.valueOf(lng(j, "dateline") * 1000)))));
        on("train_course", "videoDetails", r -> {
            JsonObject j = first("trainjoins", x -> lng(x, "uid") == r.uid() && lng(x, "tid") == r.number("tid"));
            if (j == null) j = insert("trainjoins", obj("uid", r.uid(), "tid", r.number("tid"), "day_number", 0, "complete", 0));
            insert("trainlogs", obj("uid", r.uid(), "tid", r.number("tid"), "did", r.number("did"), "vid", r.number("vid")));
            if (r.number("is_lastvideo") == 1) j.addProperty("day_number", Math.max(lng(j, "day_number"), r.number("day_number")));
            if (r.number("is_lastvideo") == 1 && r.number("is_lastday") == 1) j.addProperty("complete", 1);
            return ok();
        });
        on("train_course", "total", r -> {
            List<JsonObject> logs = where("trainlogs", x -> lng(x, "uid") == r.uid());
            java.util.Set<String> days = new java.util.HashSet<>();
            for (JsonObject x : logs) days.add(day(lng(x, "dateline")));
            long seconds = 0;
            for (JsonObject x : logs)
                for (JsonObject c : rows("courses"))
                    for (JsonObject d : days(c))
                        for (JsonElement v : d.getAsJsonArray("video"))
                            if (lng(v.getAsJsonObject(), "id") == lng(x, "vid")) seconds += lng(v.getAsJsonObject(), "video_duration");
            return ok(obj("total", String.valueOf(seconds), "action", String.valueOf(logs.size()), "day", String.valueOf(days.size())));
        });
        on("train_course", "getTest", r -> ok(arr(where("skintests", s -> lng(s, "uid") == r.uid() && lng(s, "train") == 1),
                s -> obj("date", day(lng(s, "dateline")), "value", skinValue(s)))));
        on("train_course", "showTrain", r -> {
            JsonObject p = insert("posts", obj("uid", r.uid(), "objtype", 9, "content", r.text("content"), "img", r.text("img"), "train_id", r.number("objid"), "title", "训练"));
            return ok(obj("post_id", lng(p, "id"), "img", r.text("img")));
        });

        // pm9
        on("pm9", "getlist", r -> ok(first("pm9", x -> lng(x, "uid") == r.myId()) == null ? obj("id", 0) : first("pm9", x -> lng(x, "uid") == r.myId())));
    }

    static JsonObject binds(JsonObject u) {
        if (!u.has("binds")) u.add("binds", new JsonObject());
        return u.getAsJsonObject("binds");
    }

    static void bind(JsonObject u, Req r) {
        binds(u).add(r.text("type"), obj("openid", r.text("openid").isEmpty() ? r.text("uid") : r.text("openid"), "nickname", r.text("screen_name")));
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
        r.user = u;
        return r;
    }

    static void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Fail(402, "验证码错误");
    }

    static JsonObject mine(String table, Req r, long id) {
        JsonObject o = need(table, id);
        if (lng(o, "uid") != r.uid()) throw new Fail(403, "无权操作");
        return o;
    }

    static void removeMine(String table, Req r, long id) {
        mine(table, r, id);
        remove(table, x -> lng(x, "id") == id);
    }

    static JsonObject address(Req r, JsonObject a) {
        for (String k : new String[]{"username", "mobile", "province", "city", "area", "street", "region"}) a.addProperty(k, r.text(k));
        if (r.text("username").trim().isEmpty() || r.text("mobile").trim().isEmpty()) throw new Fail(400, "请填写收货人和电话");
        a.addProperty("uid", r.uid());
        if (!a.has("is_default")) a.addProperty("is_default", count("addresses", x -> lng(x, "uid") == r.uid()) == 0 ? 1 : 0);
        return a;
    }

    static int unread(Req r, int type) {
        return count("messages", m -> lng(m, "uid") == r.uid() && lng(m, "type") == type && lng(m, "read") == 0);
    }

    /** A banner; one that opens a crowd test carries that test's state and my application's, which pick its screen. */
    static JsonObject banner(JsonObject b, Req r) {
        JsonObject c = lng(b, "objtype") == 11 || lng(b, "objtype") == 110 ? byId("crowd", num(str(b, "advert_url"))) : null;
        return obj("objtype", lng(b, "objtype"), "option", c == null ? b : with(b, "crowd_status", str(c, "status"), "status", str(crowdView(c, r), "status")));
    }

    static JsonObject welfareView(JsonObject w, Req r) {
        long id = lng(w, "id");
        return with(w, "join", first("welfarejoins", j -> lng(j, "uid") == r.myId() && lng(j, "wid") == id) != null ? 1 : 0,
                "person_count", where("welfarejoins", j -> lng(j, "wid") == id).stream().map(j -> lng(j, "uid")).distinct().count(),
                "again_count", count("welfarejoins", j -> lng(j, "wid") == id),
                "comment_count", count("comments", c -> lng(c, "objtype") == 5 && lng(c, "post_id") == id),
                "fcLists", arr(where("welfarejoins", j -> lng(j, "wid") == id), j -> userView(user(lng(j, "uid")), r)), "freeLists", new JsonArray());
    }

    /** The three newest catalogue products that a result suggests; products that users added are not the catalogue's. */
    static JsonArray suggested(Req r) {
        List<JsonObject> catalogue = where("products", p -> !p.has("uid"));
        return arr(catalogue.subList(0, Math.min(3, catalogue.size())), p -> productView(p, r));
    }

    static JsonObject productView(JsonObject p, Req r) {
        long id = lng(p, "id");
        return with(p, "gid", id, "joincount", count("bags", b -> lng(b, "product_id") == id),
                "favorite_count", count("favorites", f -> lng(f, "post_id") == id),
                "isfavorite", first("favorites", f -> lng(f, "uid") == r.myId() && lng(f, "post_id") == id) != null ? 1 : 0,
                "comment_count", count("comments", c -> lng(c, "objtype") == 6 && lng(c, "post_id") == id),
                "praise_count", String.valueOf(count("praises", x -> lng(x, "objtype") == 6 && lng(x, "post_id") == id)),
                "wanted_count", String.valueOf(count("wanted", w -> lng(w, "post_id") == id)), "thumb", str(p, "thumbs"));
    }

    static JsonObject cartRow(JsonObject c) {
        JsonObject item = lng(c, "obj_type") == 0 || lng(c, "obj_type") == 5 ? byId("welfare", lng(c, "obj_id")) : byId("products", lng(c, "obj_id"));
        long end = (item != null && item.has("endtime") ? lng(item, "endtime") : lng(c, "dateline") + 86400) - now();
        return obj("id", lng(c, "id"), "cart_id", lng(c, "id"), "obj_id", lng(c, "obj_id"), "obj_type", lng(c, "obj_type"), "type", lng(c, "obj_type"),
                "title", item == null ? "" : str(item, item.has("title") ? "title" : "name"), "img", item == null ? "" : str(item, item.has("img") ? "img" : "thumbs"),
                "price", dbl(item, "price"), "marketprice", str(item, "marketprice"), "credit", lng(item, "needcredit"),
                "goods_count", lng(c, "goods_count"), "obj_status", 1, "select_status", 0, "today_status", end > 0 ? 1 : 0,
                "endtime", end, "thumbs", item == null ? "" : str(item, item.has("img") ? "img" : "thumbs"));
    }

    static JsonObject cartData(Req r, JsonArray rows) {
        JsonObject a = first("addresses", x -> lng(x, "uid") == r.uid() && lng(x, "is_default") == 1);
        // "credit": the gold that waives the 5-yuan freight; "current_credit": the user's gold.
        return obj("cartList", rows, "credit", 10, "current_credit", gold(r.uid()), "address", a == null ? null : with(a, "add_id", lng(a, "id")));
    }

    /** The goods total of order or cart lines: price times count. */
    static double goodsAmount(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject g : lines) sum += dbl(g, "price") * lng(g, "goods_count");
        return sum;
    }

    static List<JsonObject> goods(JsonObject order) {
        List<JsonObject> g = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("goods")) g.add(e.getAsJsonObject());
        return g;
    }

    /** A crowd test as the app reads it: crowd_status its state, status my application's, time the seconds left. */
    static JsonObject crowdView(JsonObject c, Req r) {
        JsonObject mine = applied(r, lng(c, "id"));
        return with(c, "crowd_status", str(c, "status"), "status", mine == null ? "0" : str(mine, "status"), "time", lng(c, "endtime") - now());
    }

    static JsonObject applied(Req r, long crowdId) {
        return first("applies", a -> lng(a, "uid") == r.myId() && lng(a, "crowd_id") == crowdId);
    }

    static JsonObject bagView(JsonObject b) {
        long id = lng(b, "id");
        List<JsonObject> recs = where("records", x -> lng(x, "bag_id") == id);
        return with(b, "use_count", recs.size(), "use_day", (now() - lng(b, "dateline")) / 86400, "up_val", recs.isEmpty() ? 0 : dbl(recs.get(0), "max_water"),
                "product_status", 1, "type", String.valueOf(lng(b, "catid")), "title", str(b, "product_name"), "skinrun_value", recs.isEmpty() ? "0" : str(recs.get(0), "max_water"));
    }

    static JsonObject recordView(JsonObject x) {
        return with(x, "date", day(lng(x, "dateline")), "time", day(lng(x, "dateline")), "text", "最高水分 " + str(x, "max_water"),
                "name", str(byId("bags", lng(x, "bag_id")), "product_name"), "skinrun_base", dbl(x, "max_water"), "experience_status", x.has("experience_json") ? "1" : "0");
    }

    /** An effect-test record as the mask-test lists show it. */
    static JsonObject testRow(JsonObject x) {
        JsonObject post = first("posts", p -> lng(p, "record_id") == lng(x, "id"));
        return with(recordView(x), "fid", post == null ? lng(x, "id") : lng(post, "id"), "title", str(byId("bags", lng(x, "bag_id")), "product_name"), "img", str(byId("bags", lng(x, "bag_id")), "img"),
                "skinrun_value", str(x, "max_water"), "test_time", day(lng(x, "dateline")), "publish_time", day(lng(x, "dateline")),
                "time_long", (lng(x, "end_time") / 1000 - lng(x, "begin_time")) / 60 + "分钟",
                "support_count", String.valueOf(post == null ? 0 : count("praises", p -> lng(p, "post_id") == lng(post, "id"))),
                "comment_count", String.valueOf(post == null ? 0 : count("comments", c -> lng(c, "post_id") == lng(post, "id"))),
                "experience", post == null ? new JsonArray() : obj("title", str(post, "title"), "thumb", str(post, "img"), "objtype", "3", "objid", str(post, "id")));
    }

    /** A field holding a JSON array string, e.g. a record's readings ("record"); empty if none. */
    static JsonArray jsonList(JsonObject o, String key) {
        try {
            return JsonParser.parseString(str(o, key)).getAsJsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    /** The distinct days of the rows' datelines. */
    static JsonArray dayList(List<JsonObject> rows) {
        JsonArray days = new JsonArray();
        for (JsonObject x : rows) if (!days.contains(new JsonPrimitive(day(lng(x, "dateline"))))) days.add(day(lng(x, "dateline")));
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
            return Period.between(LocalDate.parse(str(u, "birthday").substring(0, 10)), LocalDate.now()).getYears();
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
        List<JsonObject> all = where("skintests", x -> str(x, "area").equals(str(s, "area")));
        int lower = count("skintests", x -> str(x, "area").equals(str(s, "area")) && skinValue(x) < v);
        return obj("age", age(user(lng(s, "uid"))), "skin_age", skinAge(s), "skin_value", v, "skin_value_vs", all.isEmpty() ? 0 : 100.0 * lower / all.size(),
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
        return obj("water", w / n, "oil", oil / n, "elasticity", e / n, "has_value", tests.isEmpty() ? 0 : 1);
    }

    static JsonObject tipoffView(JsonObject x, Req r) {
        JsonObject v = postView(with(x, "objtype", 12), r);
        return with(v, "join_count", count("tipoffjoins", j -> lng(j, "tid") == lng(x, "id")), "thumb", str(x, "imgurl"),
                "isjoin", first("tipoffjoins", j -> lng(j, "uid") == r.myId() && lng(j, "tid") == lng(x, "id")) != null ? 1 : 0, "title", str(x, "name"), "content", str(x, "reason"), "dateline", day(lng(x, "dateline")));
    }

    static JsonObject catView(JsonObject c, Req r) {
        long id = lng(c, "id");
        return with(c, "issubscribe", first("subscribes", s -> lng(s, "uid") == r.myId() && lng(s, "cid") == id) != null ? "1" : "0",
                "subscribe_count", String.valueOf(count("subscribes", s -> lng(s, "cid") == id)),
                "article_count", String.valueOf(count("posts", p -> lng(p, "category") == id)));
    }

    static JsonObject voteView(JsonObject v, Req r) {
        long id = lng(v, "id");
        int total = count("voted", x -> lng(x, "vid") == id);
        JsonArray opts = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("option")) {
            JsonObject opt = e.getAsJsonObject();
            int n = count("voted", x -> lng(x, "oid") == lng(opt, "id"));
            opts.add(with(opt, "vote_count", String.valueOf(n), "percent", total == 0 ? 0 : 100 * n / total,
                    "joined", first("voted", x -> lng(x, "uid") == r.myId() && lng(x, "oid") == lng(opt, "id")) != null ? 1 : 0));
        }
        return with(v, "option", opts, "join_count", String.valueOf(total), "join_status", first("voted", x -> lng(x, "uid") == r.myId() && lng(x, "vid") == id) != null ? 1 : 0,
                "comment_count", String.valueOf(count("comments", c -> lng(c, "post_id") == id)), "praise_count", String.valueOf(count("praises", p -> lng(p, "post_id") == id)),
                "dateline", day(lng(v, "dateline")));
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
                names.add(str(v.getAsJsonObject(), "video_url"));
                for (JsonElement snd : v.getAsJsonObject().getAsJsonArray("sound")) names.add(str(snd.getAsJsonObject(), "sound_url"));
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
        long id = lng(c, "id");
        JsonObject v = with(c, "join_count", String.valueOf(count("trainjoins", j -> lng(j, "tid") == id)),
                "is_join", first("trainjoins", j -> lng(j, "uid") == r.myId() && lng(j, "tid") == id) != null ? 1 : 0);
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
                    if (o.has(k + "_days")) o.addProperty(k, now() + 86400 * lng(o, k + "_days"));
                if (!o.has("dateline")) o.addProperty("dateline", now());
                rows(e.getKey()).add(o);
                seq = Math.max(seq, lng(o, "id"));
            }
    }
}
