// STUB: stands in for the app's own server (api.php behind app.net.api.ApiService): a small in-memory HTTP server.
package app.server.stub;

import app.util.DesCrypto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's server, as the client code defines its protocol: every call is
 * {@code POST api.php?c=N&v=3.0&a=mp3tools&t=…} with the body {@code {cmd, base, param}} DES-encrypted
 * (app.util.DesCrypto, key from c); the reply is a JSON object with status (0 = ok) and descinfo,
 * encrypted the same way. Users, sessions, SMS codes, orders, coupons and feedback live in memory.
 * Billing never succeeds: orders stay unpaid and vipStatus stays 0 (only test code may mark a user paid, through user(id)).
 * Also serves uploaded files under /files/ and the generated clean video of VideoParse under /video/.
 */
public final class ApiServerStub {

    /** The setting app.net.api.ApiRepository.baseUrl() reads; start() sets it to this server, stop() clears it. */
    public static final String BASE_URL_PROPERTY = "app.api.base";

    static final int ERR_PARAM = 100003, ERR_LOGIN = 100001, ERR_SESSION = 100002, ERR_AUTH = 100004,
            ERR_CODE = 100005, ERR_PHONE = 100006, ERR_VIP = 100007, ERR_PRODUCT = 100008,
            ERR_COINS = 100009, ERR_CMD = 100010, ERR_BODY = 100011;

    private static ApiServerStub running;

    public final String baseUrl;
    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;
    private final File uploads;
    private final SecureRandom random = new SecureRandom();

    // ---- state, all computed from requests ----
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();      // sid -> userid
    private final Map<String, String> smsCodes = new HashMap<>();    // phone -> code
    private final Map<String, Coupon> coupons = new HashMap<>();     // "u<userid>" / "d<deviceid>" -> coupon
    private final List<Order> orders = new ArrayList<>();
    private final List<Advice> advices = new ArrayList<>();
    private final Map<String, String> videos = new HashMap<>();      // token -> source url
    private final Map<String, String> gray = new LinkedHashMap<>();
    private final List<JSONObject> products = new ArrayList<>();
    private long nextUserId = 10001;
    private long nextOrderNo = 1;
    private int catalogVersion = 1; // GrayControl's charge_version: the client refetches products when it grows
    private File video;

    public static final class User {
        public long userid;
        public String authtype, authname, authpassword, name = "", sex = "", qq = "", telephone = "", weixin = "",
                email = "", photo = "", regtime;
        public int vipStatus, coins;
        public String vipendtime = "";
        List<String[]> coinRecords = new ArrayList<>(); // {time, type, description, tradeno, fee}
    }

    public static final class Order {
        public String tradeno, channel, productId, title, fee, time;
        public long userid;
        public boolean paid; // stays false: no payment ever succeeds here
    }

    public static final class Advice {
        public long userid;
        public String title, type, advice, contact, url, time;
    }

    static final class Coupon {
        String id, price, desc, starttime, endtime;
    }

    private ApiServerStub() throws IOException {
        dataDir = Files.createTempDirectory("api-server-stub").toFile();
        uploads = new File(dataDir, "uploads");
        uploads.mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/api.php", this::handleApi);
        http.createContext("/files/", this::handleFile);
        http.createContext("/video/", this::handleVideo);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // the configuration the app reads through GrayControl
        gray.put("smsLogin", "1");
        gray.put("WXPayOpen", "1");
        gray.put("RefreshTime", "60");
        gray.put("SplashADRefreshTime", "10");
        gray.put("StoreVerifyAd", "0");
        // the product catalogue (ChargeInfo.product); charge_version follows it
        addProduct("vip_month", "1个月会员", "0", "1", "30", "19.9");
        addProduct("vip_quarter", "3个月会员", "0", "3", "68", "45");
        addProduct("vip_year", "12个月会员", "0", "12", "198", "98");
        addProduct("vip_forever", "永久会员", "0", "1200", "398", "168");
    }

    private void addProduct(String id, String title, String type, String quantity, String price, String promo) {
        try {
            products.add(new JSONObject().put("productId", id).put("title", title).put("productType", type)
                    .put("quantity", quantity).put("price", price).put("promotionPrice", promo));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts the server on 127.0.0.1 (a free port), or returns the one already running. */
    public static synchronized ApiServerStub start() {
        if (running == null) {
            try {
                running = new ApiServerStub();
            } catch (IOException e) {
                throw new IllegalStateException("api server stand-in: " + e, e);
            }
            running.http.start();
            System.setProperty(BASE_URL_PROPERTY, running.baseUrl);
        }
        return running;
    }

    /** Stops the running server; its state is dropped (the next start() begins empty). */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            if (running.baseUrl.equals(System.getProperty(BASE_URL_PROPERTY))) System.clearProperty(BASE_URL_PROPERTY);
            running = null;
        }
    }

    /** Base URL of the running server, e.g. http://127.0.0.1:40123/ (starts it if needed). */
    public static String baseUrl() {
        return start().baseUrl;
    }

    /** The folder the server serves under /files/ (the upload stand-in stores pictures here). */
    public static File uploadDir() {
        return start().uploads;
    }

    /** URL under which the server serves this file; a file outside uploadDir() is copied into it first. */
    public static String urlFor(File file) {
        ApiServerStub s = start();
        try {
            String root = s.uploads.getCanonicalPath() + File.separator;
            String path = file.getCanonicalPath();
            if (!path.startsWith(root)) {
                File copy = new File(s.uploads, System.nanoTime() + "_" + file.getName());
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                path = copy.getCanonicalPath();
            }
            StringBuilder url = new StringBuilder(s.baseUrl).append("files");
            for (String part : path.substring(root.length()).split(java.util.regex.Pattern.quote(File.separator))) {
                url.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            }
            return url.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start().baseUrl);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- what tests read

    /** The feedback and ratings received (SendAdvice), oldest first. */
    public static synchronized List<Advice> advices() {
        return new ArrayList<>(start().advices);
    }

    /** The orders received (WXSubscribeOrder / ALiSubscribeOrder), oldest first. */
    public static synchronized List<Order> orders() {
        return new ArrayList<>(start().orders);
    }

    /** The last SMS code made for this phone, or null. */
    public static synchronized String authCodeFor(String phone) {
        return start().smsCodes.get(phone);
    }

    /** The user with this id, or null. */
    public static synchronized User user(long userId) {
        return start().users.get(userId);
    }

    // ---------------------------------------------------------------- HTTP

    private void handleApi(HttpExchange ex) throws IOException {
        String c = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String p : query.split("&")) {
                if (p.startsWith("c=")) c = URLDecoder.decode(p.substring(2), "UTF-8");
            }
        }
        if (!"POST".equals(ex.getRequestMethod()) || c == null || c.isEmpty()) {
            send(ex, 400, "text/plain", "POST api.php?c=N expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject reply;
        String plain = DesCrypto.decrypt(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim(), c);
        try {
            if (plain == null) {
                reply = error(ERR_BODY, "请求数据无法解密");
            } else {
                JSONObject req = new JSONObject(plain);
                JSONObject base = req.optJSONObject("base");
                JSONObject param = req.optJSONObject("param");
                synchronized (ApiServerStub.class) {
                    reply = dispatch(req.optString("cmd"), base == null ? new JSONObject() : base,
                            param == null ? new JSONObject() : param);
                }
            }
        } catch (JSONException e) {
            reply = error(ERR_BODY, "请求格式错误");
        }
        send(ex, 200, "application/json; charset=UTF-8",
                DesCrypto.encrypt(reply.toString(), c).getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String rel = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()).replace("+", "%2B"), "UTF-8");
        File f = new File(uploads, rel).getCanonicalFile();
        if (!f.getPath().startsWith(uploads.getCanonicalPath() + File.separator) || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private void handleVideo(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/video/".length());
        String token = name.endsWith(".mp4") ? name.substring(0, name.length() - 4) : name;
        File f;
        synchronized (ApiServerStub.class) {
            f = videos.containsKey(token) ? video : null;
        }
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "video/mp4", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- commands

    private JSONObject dispatch(String cmd, JSONObject base, JSONObject param) throws JSONException {
        switch (cmd) {
            case "GrayControl": return grayControl(base);
            case "SendAuthCode": return sendAuthCode(param);
            case "ThirdPartyLogin": return thirdPartyLogin(param);
            case "UpdateUserInfo": return updateUserInfo(base, param);
            case "UserUnregister": return unregister(base, param);
            case "GetPaymentInfo": return paymentInfo(base);
            case "queryProductInfo": return productInfo();
            case "CouponInfo": return couponInfo(base);
            case "GetBills": return bills(base);
            case "ConsumeCoins": return consumeCoins(base, param);
            case "SendAdvice": return sendAdvice(base, param);
            case "VideoParse": return videoParse(base, param);
            case "WXSubscribeOrder": return subscribeOrder(base, param, "wx");
            case "ALiSubscribeOrder": return subscribeOrder(base, param, "ali");
            default: return error(ERR_CMD, "未知命令: " + cmd);
        }
    }

    private JSONObject grayControl(JSONObject base) throws JSONException {
        JSONObject r = ok();
        for (Map.Entry<String, String> e : gray.entrySet()) r.put(e.getKey(), e.getValue());
        r.put("charge_version", String.valueOf(catalogVersion));
        if (!gray.containsKey("AdDef")) r.put("AdDef", base.optString("df")); // the caller's own channel
        return r;
    }

    private JSONObject sendAuthCode(JSONObject param) throws JSONException {
        String phone = param.optString("telephone");
        if (!phone.matches("1\\d{10}")) return error(ERR_PHONE, "手机号码格式不正确");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return ok().put("telephone", phone).put("authcode", code);
    }

    private JSONObject thirdPartyLogin(JSONObject p) throws JSONException {
        String type = p.optString("authtype"), name = p.optString("authname"), pwd = p.optString("authpassword");
        if (type.isEmpty() || name.isEmpty()) return error(ERR_PARAM, "登录参数不完整");
        if ("SMS".equals(type) && smsCodes.remove(name) == null) return error(ERR_CODE, "请先获取验证码");
        User user = null;
        for (User u : users.values()) {
            if (u.authtype.equals(type) && u.authname.equals(name)) user = u;
        }
        boolean first = user == null;
        if (first) {
            user = new User();
            user.userid = nextUserId++;
            user.authtype = type;
            user.authname = name;
            user.authpassword = pwd;
            user.name = p.optString("name").isEmpty() ? "用户" + user.userid : p.optString("name");
            user.sex = p.optString("sex");
            user.qq = p.optString("qq");
            user.telephone = p.optString("telephone");
            user.weixin = p.optString("weixin");
            user.email = p.optString("email");
            user.photo = p.optString("photo");
            user.regtime = format(System.currentTimeMillis());
            users.put(user.userid, user);
        } else if (!user.authpassword.equals(pwd)) {
            return error(ERR_AUTH, "账号或密码错误");
        }
        String sid = token(16);
        sessions.put(sid, user.userid);
        return loginResult(user, sid).put("firstLogin", first).put("descinfo", first ? "注册成功" : "登录成功");
    }

    private JSONObject updateUserInfo(JSONObject base, JSONObject p) throws JSONException {
        User u = sessionUser(base);
        if (u == null) return notLoggedIn(base);
        String phone = p.optString("telephone");
        if (!phone.isEmpty() && !phone.equals(u.telephone)) {
            if (!phone.matches("1\\d{10}")) return error(ERR_PHONE, "手机号码格式不正确");
            for (User o : users.values()) {
                if (o != u && phone.equals(o.telephone)) return error(ERR_PHONE, "该手机号已绑定其他账号");
            }
            if (smsCodes.remove(phone) == null) return error(ERR_CODE, "请先获取验证码"); // binding a new phone needs its SMS code
        }
        // the client sends "" for the fields its screen does not edit: those keep their value
        if (!p.optString("name").isEmpty()) u.name = p.optString("name");
        if (!p.optString("sex").isEmpty()) u.sex = p.optString("sex");
        if (!p.optString("qq").isEmpty()) u.qq = p.optString("qq");
        if (!phone.isEmpty()) u.telephone = phone;
        if (!p.optString("weixin").isEmpty()) u.weixin = p.optString("weixin");
        if (!p.optString("email").isEmpty()) u.email = p.optString("email");
        if (!p.optString("photo").isEmpty()) u.photo = p.optString("photo");
        return loginResult(u, base.optString("sid")).put("firstLogin", false).put("descinfo", "修改成功");
    }

    private JSONObject unregister(JSONObject base, JSONObject p) throws JSONException {
        User u = sessionUser(base);
        if (u == null) return notLoggedIn(base);
        if (!u.authtype.equals(p.optString("authtype")) || !u.authname.equals(p.optString("authname"))
                || !u.authpassword.equals(p.optString("authpassword"))) {
            return error(ERR_AUTH, "账号验证失败，无法注销");
        }
        users.remove(u.userid);
        sessions.values().removeIf(id -> id == u.userid);
        coupons.remove("u" + u.userid);
        orders.removeIf(o -> o.userid == u.userid);
        return ok().put("descinfo", "注销成功");
    }

    private JSONObject paymentInfo(JSONObject base) throws JSONException {
        User u = sessionUser(base);
        if (u == null) return notLoggedIn(base);
        boolean vip = isVip(u);
        return ok().put("userid", String.valueOf(u.userid)).put("vipstatus", vip ? 1 : 0)
                .put("vipendtime", u.vipendtime).put("deladsnew", vip ? "1" : "0").put("coins", u.coins);
    }

    private JSONObject productInfo() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject p : products) list.put(new JSONObject(p.toString()));
        return ok().put("version", String.valueOf(catalogVersion)).put("product", list);
    }

    private JSONObject couponInfo(JSONObject base) throws JSONException {
        User u = sessionUser(base);
        String key = u != null ? "u" + u.userid : "d" + base.optString("deviceid");
        long now = System.currentTimeMillis();
        Coupon c = coupons.get(key);
        if (c == null) { // one welcome coupon per user (or per device before login), valid 72 h
            c = new Coupon();
            c.id = "CP" + token(4);
            double cheapest = Double.MAX_VALUE;
            for (JSONObject p : products) cheapest = Math.min(cheapest, Double.parseDouble(p.getString("promotionPrice")));
            c.price = String.valueOf((int) Math.max(1, Math.floor(cheapest / 4))); // a quarter of the cheapest price
            c.desc = "会员专享优惠券，立减" + c.price + "元";
            c.starttime = format(now);
            c.endtime = format(now + 72L * 3600 * 1000);
            coupons.put(key, c);
        }
        JSONObject r = ok();
        if (c.endtime.compareTo(format(now)) > 0) {
            r.put("coupo", new JSONArray().put(new JSONObject().put("id", c.id).put("price", c.price)
                    .put("desc", c.desc).put("starttime", c.starttime).put("endtime", c.endtime)));
        }
        return r;
    }

    private JSONObject bills(JSONObject base) throws JSONException {
        User u = sessionUser(base);
        if (u == null) return notLoggedIn(base);
        List<JSONObject> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.userid != u.userid) continue;
            rows.add(new JSONObject().put("userid", String.valueOf(u.userid)).put("time", o.time).put("type", "1")
                    .put("description", o.title + (o.paid ? "" : "（未支付）")).put("tradeno", o.tradeno).put("fee", o.fee));
        }
        for (String[] r : u.coinRecords) {
            rows.add(new JSONObject().put("userid", String.valueOf(u.userid)).put("time", r[0]).put("type", r[1])
                    .put("description", r[2]).put("tradeno", r[3]).put("fee", r[4]));
        }
        java.util.Collections.reverse(rows);
        rows.sort((a, b) -> b.optString("time").compareTo(a.optString("time"))); // newest first (stable)
        return ok().put("history", new JSONArray(rows));
    }

    private JSONObject consumeCoins(JSONObject base, JSONObject p) throws JSONException {
        User u = sessionUser(base);
        if (u == null) return notLoggedIn(base);
        int n;
        try {
            n = Integer.parseInt(p.optString("consumecoins"));
        } catch (NumberFormatException e) {
            return error(ERR_PARAM, "金币数量不正确");
        }
        if (n <= 0) return error(ERR_PARAM, "金币数量不正确");
        if (u.coins < n) return error(ERR_COINS, "金币不足");
        u.coins -= n;
        u.coinRecords.add(new String[]{format(System.currentTimeMillis()), "0", p.optString("descinfo"),
                "C" + (nextOrderNo++), String.valueOf(n)});
        return ok().put("coins", u.coins);
    }

    private JSONObject sendAdvice(JSONObject base, JSONObject p) throws JSONException {
        if (p.optString("title").isEmpty() || p.optString("advice").isEmpty()) return error(ERR_PARAM, "反馈内容不能为空");
        Advice a = new Advice();
        User u = sessionUser(base);
        a.userid = u == null ? 0 : u.userid;
        a.title = p.optString("title");
        a.type = p.optString("type");
        a.advice = p.optString("advice");
        a.contact = p.optString("contact");
        a.url = p.optString("url");
        a.time = format(System.currentTimeMillis());
        advices.add(a);
        return ok().put("id", String.valueOf(advices.size())).put("descinfo", "提交成功");
    }

    private JSONObject videoParse(JSONObject base, JSONObject p) throws JSONException {
        User u = sessionUser(base);
        if (u == null) return notLoggedIn(base);
        if (!isVip(u)) return error(ERR_VIP, "该功能仅限会员使用");
        String src = p.optString("url").trim();
        int at = src.indexOf("http");
        if (at < 0) return error(ERR_PARAM, "无法识别的视频链接");
        src = src.substring(at).split("\\s")[0];
        try {
            makeVideo();
        } catch (IOException | InterruptedException e) {
            return error(ERR_PARAM, "解析失败: " + e.getMessage());
        }
        String token = token(8);
        videos.put(token, src);
        return ok().put("data", new JSONObject().put("url", baseUrl + "video/" + token + ".mp4")
                .put("title", src.replaceFirst("^https?://", "").replaceAll("[^\\w.-]+", "_")));
    }

    private JSONObject subscribeOrder(JSONObject base, JSONObject p, String channel) throws JSONException {
        User u = sessionUser(base);
        if (u == null) return notLoggedIn(base);
        String productId = p.optString("productName");
        JSONObject product = null;
        for (JSONObject pr : products) {
            if (pr.getString("productId").equals(productId) || pr.getString("title").equals(productId)) product = pr;
        }
        if (product == null) return error(ERR_PRODUCT, "商品不存在");
        double fee;
        try {
            fee = Double.parseDouble(p.optString("fee"));
        } catch (NumberFormatException e) {
            return error(ERR_PARAM, "金额不正确");
        }
        if (fee <= 0 || fee > Double.parseDouble(product.getString("promotionPrice")) + 0.001) {
            return error(ERR_PARAM, "金额不正确");
        }
        Order o = new Order();
        o.tradeno = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%06d", nextOrderNo++);
        o.channel = channel;
        o.userid = u.userid;
        o.productId = product.getString("productId");
        o.title = product.getString("title");
        o.fee = String.format(Locale.US, "%.2f", fee);
        o.time = format(System.currentTimeMillis());
        orders.add(o);
        JSONObject r = ok().put("tradeno", o.tradeno).put("partnerid", "stub" + channel + "partner");
        if ("wx".equals(channel)) {
            String nonce = token(8), ts = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + o.tradeno;
            // The sign here is an uppercase MD5 of only noncestr, package, prepayid and timestamp,
            // with no merchant key, and appid and partnerid are fixed strings. Real WeChat Pay app
            // payment signs all six fields (appid, noncestr, package, partnerid, prepayid,
            // timestamp) together with the merchant's key, so WeChat's SDK would not accept these
            // values.
            r.put("appid", "stubwxapp").put("prepayid", prepay).put("noncestr", nonce).put("timestamp", ts)
                    .put("packagevalue", "Sign=WXPay")
                    .put("sign", md5("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepay + "&timestamp=" + ts));
        } else {
            // The order string is flat key=value pairs with an MD5 sign. A real Alipay app payment
            // string instead carries app_id, method, charset, sign_type, timestamp and version,
            // puts out_trade_no, subject and total_amount inside a biz_content JSON, and is signed
            // with RSA2, not MD5.
            String data = "out_trade_no=" + o.tradeno + "&subject=" + enc(p.optString("subject", o.title))
                    + "&total_amount=" + o.fee + "&seller_id=stubaliseller";
            r.put("data", data + "&sign=" + md5(data));
        }
        return r;
    }

    // ---------------------------------------------------------------- helpers

    private User sessionUser(JSONObject base) {
        Long id = sessions.get(base.optString("sid"));
        if (id == null || id != base.optLong("userid", -1)) return null;
        return users.get(id);
    }

    private JSONObject notLoggedIn(JSONObject base) throws JSONException {
        long id = base.optLong("userid", 0);
        if (id == 0) return error(ERR_LOGIN, "请先登录");
        if (!users.containsKey(id)) return error(ERR_LOGIN, "用户不存在，请重新登录");
        return error(ERR_SESSION, "登录已失效，请重新登录");
    }

    private static boolean isVip(User u) {
        return u.vipStatus == 1 && u.vipendtime.compareTo(format(System.currentTimeMillis())) > 0;
    }

    private JSONObject loginResult(User u, String sid) throws JSONException {
        return ok().put("userid", String.valueOf(u.userid)).put("sid", sid).put("name", u.name).put("sex", u.sex)
                .put("qq", u.qq).put("telephone", u.telephone).put("weixin", u.weixin).put("email", u.email)
                .put("photo", u.photo).put("regtime", u.regtime);
    }

    private synchronized void makeVideo() throws IOException, InterruptedException {
        if (video != null && video.isFile()) return;
        File out = new File(dataDir, "clean.mp4");
        for (String vcodec : new String[]{"libx264", "mpeg4"}) {
            Process pr = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-v", "error",
                    "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=2",
                    "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=2",
                    "-c:v", vcodec, "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", out.getPath())
                    .redirectErrorStream(true).redirectOutput(new File(dataDir, "ffmpeg.log")).start();
            if (pr.waitFor() == 0 && out.length() > 0) {
                video = out;
                return;
            }
        }
        throw new IOException("ffmpeg failed, see " + new File(dataDir, "ffmpeg.log"));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", 0).put("descinfo", "ok");
    }

    private static JSONObject error(int status, String desc) {
        try {
            return new JSONObject().put("status", status).put("descinfo", desc);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", x));
            }
            return out.toString().toUpperCase(Locale.US);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }
}
