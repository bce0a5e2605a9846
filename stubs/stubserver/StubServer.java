/*
 * Stand-in for the shop's API server (api/ApiService; not available here): a small HTTP server on
 * 127.0.0.1 that answers every ApiService call, /v3/ip and the /api/rankInfo page, in the ApiResult
 * envelope, computed from seed.json and the requests. State is kept in memory, fresh on each start.
 */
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
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every request goes through one synchronized handler. It merges the form parameters of the query
 * string and of a POST body, answers two paths directly, and runs a registered route for every
 * other path. A route may require a Bearer token, which get-token issues in exchange for the sign
 * that login returns. Handlers change the seed objects in place, so stock, coupons, orders and
 * messages carry across calls. A Fail becomes result "false", with data of the shape the app
 * expects for that call.
 */
public class StubServer {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE_SIZE = 20;

    private final HttpServer http;
    private final Seed db;
    private final LocalDate seedDay = LocalDate.now();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> signs = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();  // mobile -> {code, expiry millis}
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<JsonElement> eventLog = new ArrayList<>();
    private final List<Map<String, String>> applications = new ArrayList<>();
    private int nextCouponId = 9001, nextOrderId = 1001, nextLineId = 1;

    private StubServer(int port) throws IOException {
        db = loadSeed();
        for (int i = 0; i < db.hot_words.size(); i++) searchCounts.put(db.hot_words.get(i), db.hot_words.size() - i);
        for (Customer c : db.customers) {
            for (Owned o : c.coupons) {
                o.id = nextCouponId++;
                o.received_at = seedDay.atStartOfDay().minusDays(1).format(DT);
                batch(o.batch).issued_num++;
            }
        }
        for (SeedOrder so : db.orders) seedOrder(so);
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub API server listening on http://127.0.0.1:" + server.port());
    }

    private static Seed loadSeed() throws IOException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubserver/seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/stubserver/seed.json"));
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Seed.class);
        }
    }

    // ---------------------------------------------------------------- HTTP

    interface Handler {
        Object run(Req q);
    }

    static class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A failed call: answered as result "false" with this msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    class Req {
        final Map<String, String> p;
        Customer me;
        String msg = "获取成功";

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + key);
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + key);
            }
        }

        /** The logged-in customer, who must be the one the request names in key. */
        Customer own(String key) {
            if (i(key) != me.id) throw new Fail("无权访问其他客户的数据");
            return me;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) parseForm(readBody(ex), params);
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api/rankInfo")) {
                send(ex, 200, "text/html; charset=UTF-8", rankPage(params.get("customer_id"), params.get("tab")));
                return;
            }
            if (path.equals("/v3/ip")) {
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(ipLocation(params.get("key"), ex.getRemoteAddress().getAddress())));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "application/json; charset=UTF-8", GSON.toJson(envelope(false, "接口不存在", null, 404)));
                return;
            }
            Req q = new Req(params);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                Integer id = tokens.get(auth.substring(7).trim());
                if (id != null) q.me = customer(id);
            }
            if (route.auth && q.me == null) {
                send(ex, 444, "application/json; charset=UTF-8", GSON.toJson(envelope(false, "登录状态失效，请重新登录", null, 444)));
                return;
            }
            Map<String, Object> body;
            try {
                Object data = route.handler.run(q);
                body = envelope(true, q.msg, data, 200);
            } catch (Fail f) {
                body = envelope(false, f.getMessage(), failData(path), 400);
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(body));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8", GSON.toJson(envelope(false, "服务器异常", null, 500)));
        }
    }

    /**
     * The data of a failed call keeps the shape the app reads for that call: the app turns null data into an
     * empty list, which a call expecting an object or a string cannot take (its error handler then never runs).
     */
    private static Object failData(String path) {
        switch (path) {
            case "/api/Customer/get-token":
            case "/api/Customer/register":
            case "/api/Customer/reset-password":
            case "/api/Customer/supplier-register":
            case "/api/Customer/change-password":
                return "";
            case "/api/Customer/login":
            case "/api/Customer/customer-info":
            case "/api/Station/get-list-for-app":
            case "/api/StockWarehouse/get-stock":
            case "/api/Product/info":
            case "/api/Product/app-product-info":
            case "/api/SaleProduct/get-center-base-info":
            case "/api/SaleProduct/app-list":
            case "/api/PromotionOrder/get-left-qty-std-of-limited-promotion-product":
            case "/api/SaleOrder/get-delivery-info":
            case "/api/SaleOrder/app-new":
            case "/api/SaleOrder/app-order-count":
            case "/api/SaleOrder/app-detail":
            case "/api/Customer/get-coupon-list":
                return new HashMap<String, Object>();
            default:
                return null;
        }
    }

    private static Map<String, Object> envelope(boolean ok, String msg, Object data, int code) {
        int count = data == null ? 0 : data instanceof List ? ((List<?>) data).size() : 1;
        return m("result", ok ? "true" : "false", "msg", msg, "data", data, "count", count, "code", code);
    }

    private static String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void on(String path, boolean auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    private void routes() {
        // accounts
        on("/api/Customer/login", false, this::login);
        on("/api/Customer/get-token", false, this::getToken);
        on("/api/Customer/register", false, this::register);
        on("/api/Customer/supplier-register", false, this::supplierRegister);
        on("/api/Customer/send-verification-code", false, this::sendCode);
        on("/api/Customer/check-verification-code", false, q -> {
            checkCode(q.s("mobile"), q.s("verification_code"));
            q.msg = "验证成功";
            return null;
        });
        on("/api/Customer/reset-password", false, this::resetPassword);
        on("/api/Customer/change-password", true, this::changePassword);
        on("/api/Customer/customer-info", true, q -> customerInfo(q.own("customer_id"), q.i("center_id")));
        on("/api/Customer/get-this-addr", true, q -> addresses(q.own("FK_customer_id")));
        on("/api/Station/get-list-for-app", false, this::stationList);
        on("/api/Region/get-tree", false, q -> regionTree(0));
        on("/api/SysConfig/app-image", false, q -> db.splash);
        on("/api/AppActionLog/add-log", false, this::addLog);
        // catalogue
        on("/api/HomeTemplate/app-get", false, q -> homeAds(station(q.i("station_id"))));
        on("/api/SaleProduct/get-center-base-info", false, this::storeTags);
        on("/api/SaleProduct/app-list", false, this::storeProducts);
        on("/api/Product/app-category-product", false, this::categoryProducts);
        on("/api/SpecialTopicDetail/app-special-topic-detail", false, this::topicProducts);
        on("/api/Product/app-search-product", false, this::search);
        on("/api/Product/app-host-product-list", false, this::hotWords);
        on("/api/Product/app-product-info", false, this::productDetails);
        on("/api/Product/info", false, this::shoppingInfo);
        on("/api/StockWarehouse/get-stock", false, this::stock);
        on("/api/StockWarehouse/is-can-order", false, q -> {
            Station st = station(q.i("station_id"));
            Product p = byPid(q.i("FK_product_id"));
            return p != null && stock(p, st) > 0 ? 1 : 0;
        });
        on("/api/PromotionOrder/get-limited-promotion-list", false, this::panicBuyingList);
        on("/api/PromotionOrder/get-left-qty-std-of-limited-promotion-product", false, this::panicBuyingLeft);
        // coupons
        on("/api/Customer/get-receiving-coupon-list", false, this::receivingCoupons);
        on("/api/Customer/receive-coupon", true, this::receiveCoupon);
        on("/api/Customer/get-coupon-list", true, this::myCoupons);
        on("/api/Coupon/get-sale-product-list", false, this::couponProducts);
        on("/api/SaleOrder/get-effective-coupon-list", true, this::effectiveCoupons);
        // orders
        on("/api/SaleOrder/get-delivery-info", true, this::deliveryInfo);
        on("/api/SaleOrder/app-new", true, this::newOrder);
        on("/api/SaleOrder/app-list", true, this::orderList);
        on("/api/SaleOrder/app-detail", true, this::orderDetails);
        on("/api/SaleOrder/app-order-count", true, this::orderCount);
        // messages
        on("/api/Jpush/get-message-summary", true, this::messageSummary);
        on("/api/Jpush/get-messages-by-type", true, this::messages);
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Req q) {
        Customer c = byMobile(q.s("user"));
        if (c == null) throw new Fail("账号不存在");
        if (c.in_service == 0) throw new Fail("账号正在审核中，请耐心等待");
        if (c.password == null || !c.password.equalsIgnoreCase(q.s("password"))) throw new Fail("密码错误");
        String sign = randomHex(16);
        signs.put(sign, c.id);
        q.msg = "登录成功";
        return m("sign", sign, "user_info", userInfo(c));
    }

    private Object getToken(Req q) {
        Integer id = signs.get(q.s("sign"));
        if (id == null || id != q.i("FK_customer_id")) throw new Fail("签名无效，请重新登录");
        signs.remove(q.s("sign"));
        String token = randomHex(16);
        tokens.put(token, id);
        return token;
    }

    private Object register(Req q) {
        String name = q.s("name"), mobile = q.s("mobile");
        if (name.isEmpty() || name.length() > 20) throw new Fail("姓名错误：请输入1-20个字符");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机格式错误");
        if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
        checkRegions(q);
        if (q.s("address").isEmpty() || q.s("address").length() > 50) throw new Fail("地址错误，请输入1-50个字符");
        if (q.s("store_name").isEmpty()) throw new Fail("店铺名称不能为空！");
        Customer c = new Customer();
        c.id = db.customers.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        c.user_id = db.customers.stream().mapToInt(x -> x.user_id).max().orElse(500) + 1;
        c.mobile = mobile;
        c.name = name;
        c.store_name = q.s("store_name");
        c.in_service = 0;
        c.first_channel_id = 1;
        c.stations = new ArrayList<>();
        c.coupons = new ArrayList<>();
        c.addresses = new ArrayList<>();
        Address a = new Address();
        a.id = c.id * 10 + 1;
        a.receiver = name;
        a.mobile = mobile;
        a.address = regionName(q.s("FK_region_province_id")) + regionName(q.s("FK_region_city_id"))
                + regionName(q.s("FK_region_district_id")) + q.s("address");
        a.is_default = 1;
        c.addresses.add(a);
        db.customers.add(c);
        applications.add(new HashMap<>(q.p));
        q.msg = "申请提交成功，请等待审核";
        return "REG" + c.id;
    }

    private Object supplierRegister(Req q) {
        if (q.s("name").isEmpty()) throw new Fail("姓名不能为空");
        if (!q.s("mobile").matches("1\\d{10}")) throw new Fail("手机格式错误");
        checkRegions(q);
        if (q.s("address").isEmpty()) throw new Fail("地址不能为空");
        if (q.s("provide").isEmpty()) throw new Fail("供应商品不能为空");
        Map<String, String> application = new HashMap<>(q.p);
        application.put("kind", "supplier");
        applications.add(application);
        q.msg = "申请提交成功，请等待审核";
        return "SUP" + applications.size();
    }

    private void checkRegions(Req q) {
        Region province = region(q.s("FK_region_province_id")), city = region(q.s("FK_region_city_id")),
                district = region(q.s("FK_region_district_id"));
        if (province == null || city == null || district == null || province.parent_id != 0
                || city.parent_id != province.id || district.parent_id != city.id) throw new Fail("请选择省市区");
    }

    private Object sendCode(Req q) {
        String mobile = q.s("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号码不正确");
        if (byMobile(mobile) == null) throw new Fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
        // Nothing reaches the phone, unlike a real SMS service: the code appears only on standard
        // output. It stays valid for ten minutes, and sending again replaces it.
        System.out.println("[stubserver] SMS to " + mobile + ": verification code " + code);
        q.msg = "验证码已发送";
        return null;
    }

    private void checkCode(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() > Long.parseLong(sent[1]))
            throw new Fail("验证码错误");
    }

    private Object resetPassword(Req q) {
        checkCode(q.s("mobile"), q.s("verification_code"));
        Customer c = byMobile(q.s("mobile"));
        if (c == null) throw new Fail("该手机号未注册");
        if (q.s("password").isEmpty()) throw new Fail("密码不能为空");
        c.password = q.s("password").toLowerCase();
        smsCodes.remove(q.s("mobile"));
        q.msg = "修改密码成功";
        return "ok";
    }

    private Object changePassword(Req q) {
        if (!q.s("user").equals(q.me.mobile)) throw new Fail("无权修改其他账号的密码");
        if (!q.s("old_password").equalsIgnoreCase(q.me.password)) throw new Fail("原密码错误");
        if (q.s("new_password").isEmpty()) throw new Fail("请输入新密码");
        q.me.password = q.s("new_password").toLowerCase();
        q.msg = "密码修改成功，请重新登录";
        return "ok";
    }

    private Map<String, Object> userInfo(Customer c) {
        Rank rank = rank(c);
        Address a = defaultAddress(c);
        List<Object> stations = new ArrayList<>();
        for (int id : c.stations) stations.add(stationJson(station(id)));
        return m("id", c.user_id, "FK_customer_id", c.id, "mobile", c.mobile, "name", c.name, "store_name", c.store_name,
                "first_channel_id", c.first_channel_id, "points", c.points, "total_points", c.points, "in_service", c.in_service,
                "receiver", a == null ? c.name : a.receiver, "telephone", c.mobile, "address", a == null ? "" : a.address,
                "rank_icon", rank.icon, "rank_name", rank.name, "station_list", stations);
    }

    private Object customerInfo(Customer c, int centerId) {
        Rank rank = rank(c);
        int showRank = 0;
        for (Station st : db.stations) if (st.center_id == centerId && st.is_show_rank == 1) showRank = 1;
        return m("id", c.id, "mobile", c.mobile, "name", c.name, "first_channel_id", c.first_channel_id, "points", c.points,
                "total_points", c.points, "total_order_amount", r2(c.total_order_amount), "last_order_time", lastOrderTime(c),
                "in_service", c.in_service, "is_show_rank", showRank, "rank_icon", rank.icon, "rank_name", rank.name);
    }

    private String lastOrderTime(Customer c) {
        LocalDateTime last = null;
        for (Order o : orders) if (o.customer == c.id && (last == null || o.created.isAfter(last))) last = o.created;
        return last == null ? null : last.format(DT);
    }

    private Object addresses(Customer c) {
        List<Object> list = new ArrayList<>();
        for (Address a : c.addresses) list.add(addressJson(a));
        return list;
    }

    private Object stationList(Req q) {
        Customer c = q.s("customer_id").matches("\\d+") ? customer(Integer.parseInt(q.s("customer_id"))) : null;
        List<Object> list = new ArrayList<>();
        for (Station st : db.stations) if (c == null || c.stations.contains(st.id)) list.add(stationJson(st));
        return m("station_list", list);
    }

    private List<Object> regionTree(long parent) {
        List<Object> list = new ArrayList<>();
        for (Region r : db.regions)
            if (r.parent_id == parent) list.add(m("id", r.id, "name", r.name, "parent_id", r.parent_id, "children", regionTree(r.id)));
        return list;
    }

    private Object addLog(Req q) {
        JsonElement lines;
        try {
            lines = new JsonParser().parse(q.s("lines"));
        } catch (RuntimeException e) {
            throw new Fail("lines格式错误");
        }
        if (!lines.isJsonArray()) throw new Fail("lines格式错误");
        for (JsonElement line : lines.getAsJsonArray()) {
            if (line.isJsonObject()) {
                line.getAsJsonObject().addProperty("device_id", q.s("device_id"));
                line.getAsJsonObject().addProperty("os", q.s("os"));
            }
            eventLog.add(line);
        }
        q.msg = "上传成功";
        return null;
    }

    /**
     * Unlike the public IP-location service that this path's answer imitates, any non-empty key is
     * accepted and no address is ever located. Loopback, site-local and link-local callers get the
     * province 局域网, and all other callers get an empty province, city and adcode.
     */
    private Map<String, Object> ipLocation(String key, InetAddress address) {
        if (key == null || key.trim().isEmpty()) return m("status", "0", "info", "INVALID_USER_KEY", "infocode", "10001");
        boolean local = address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress();
        return m("status", "1", "info", "OK", "infocode", "10000", "province", local ? "局域网" : "", "city", "", "adcode", "");
    }

    private String rankPage(String customerId, String tab) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>会员</title><style>"
                + "body{font-family:sans-serif;margin:16px;color:#333}table{width:100%;border-collapse:collapse}"
                + "td,th{border-bottom:1px solid #ddd;padding:8px;text-align:left}.rank{color:#e4393c;font-size:20px}</style></head><body>");
        if ("rank_desc".equals(tab)) {
            html.append("<h3>会员等级说明</h3><table><tr><th>等级</th><th>累计下单金额</th><th>说明</th></tr>");
            for (Rank r : db.ranks)
                html.append("<tr><td>").append(esc(r.name)).append("</td><td>≥ ¥").append(money(r.min_amount))
                        .append("</td><td>").append(esc(r.desc)).append("</td></tr>");
            html.append("</table>");
        } else {
            Customer c = customerId != null && customerId.matches("\\d+") ? customer(Integer.parseInt(customerId)) : null;
            if (c == null || c.in_service == 0) {
                html.append("<p>请先登录后查看会员信息</p>");
            } else {
                Rank rank = rank(c), next = null;
                for (Rank r : db.ranks) if (r.min_amount > c.total_order_amount && (next == null || r.min_amount < next.min_amount)) next = r;
                html.append("<h3>").append(esc(c.store_name)).append("</h3><p>").append(esc(c.name)).append("　").append(esc(c.mobile))
                        .append("</p><p>当前等级：<span class=\"rank\">").append(esc(rank.name)).append("</span></p><p>累计下单：¥")
                        .append(money(c.total_order_amount)).append("</p><p>可用积分：").append(c.points).append("</p>");
                html.append(next == null ? "<p>您已是最高等级会员</p>" : "<p>再下单 ¥" + money(next.min_amount - c.total_order_amount)
                        + " 可升级为" + esc(next.name) + "</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- catalogue

    private List<Object> homeAds(Station st) {
        List<Object> list = new ArrayList<>();
        for (Ad ad : db.ads) {
            Map<String, Object> row = m("type", ad.type, "width", ad.width, "height", ad.height,
                    "video_url", ad.video_url == null ? "" : ad.video_url, "cover_url", ad.cover_url == null ? "" : ad.cover_url);
            if (ad.type == 6) {
                Session s = currentSession();
                if (s == null) continue;
                List<Object> lines = new ArrayList<>();
                for (SLine l : s.lines) {
                    Product p = product(l.product);
                    if (!sells(st, p)) continue;
                    lines.add(m("id", l.product, "product_id", p.pid, "product_name", p.name, "product_barcode", p.barcode,
                            "imageUrl", thumb(p), "is_std", p.is_std, "sale_uom", p.sale_uom, "settlement_uom", p.settlement_uom,
                            "discounted_price", p.is_std == 1 ? l.discounted_price : l.discounted_second_price,
                            "sale_price", unitPrice(p), "total_qty_std", l.total_qty_std, "sold_qty_std", l.sold_qty_std,
                            "left_qty_std", left(l), "limited_qty_std", l.limited_qty_std));
                }
                if (lines.isEmpty()) continue;
                row.put("promotion", m("id", s.id, "type", 7, "title", s.title, "start_time", sessionStart(s).format(DT),
                        "end_time", sessionEnd(s).format(DT), "lines", lines));
                row.put("lines", new ArrayList<>());
            } else {
                List<Object> lines = new ArrayList<>();
                for (AdLine l : ad.lines) lines.add(m("image", l.image, "type", l.type, "value", l.value));
                row.put("lines", lines);
            }
            list.add(row);
        }
        return list;
    }

    private Object storeTags(Req q) {
        Station st = station(q.i("station_id"));
        List<Object> tags = new ArrayList<>();
        for (Named tag : db.tags) {
            for (Product p : db.products) {
                if (sells(st, p) && p.tags.contains(tag.value)) {
                    tags.add(m("name", tag.name, "value", tag.value));
                    break;
                }
            }
        }
        return m("tag", tags);
    }

    private Object storeProducts(Req q) {
        Station st = station(q.i("station_id"));
        String tag = q.s("tag");
        List<Product> tagged = new ArrayList<>();
        for (Product p : db.products) if (sells(st, p) && (tag.isEmpty() || p.tags.contains(q.i("tag")))) tagged.add(p);
        List<Object> categories = new ArrayList<>();
        int chosen = q.s("sale_category_id").isEmpty() ? -1 : q.i("sale_category_id");
        for (Named cat : db.categories) {
            if (tagged.stream().anyMatch(p -> p.category == cat.id)) {
                categories.add(m("id", cat.id, "name", cat.name));
                if (chosen == -1) chosen = cat.id;
            }
        }
        List<Object> products = new ArrayList<>();
        for (Product p : tagged) if (p.category == chosen) products.add(productJson(p, st));
        return m("categoryList", categories, "productList", products);
    }

    private Object categoryProducts(Req q) {
        Station st = station(q.i("station_id"));
        int id = q.i("category_id");
        if (db.categories.stream().noneMatch(c -> c.id == id)) throw new Fail("分类不存在");
        List<Object> list = new ArrayList<>();
        for (Product p : db.products) if (sells(st, p) && p.category == id) list.add(productJson(p, st));
        return list;
    }

    private Object topicProducts(Req q) {
        Station st = station(q.i("station_id"));
        Topic topic = null;
        for (Topic t : db.topics) if (t.sn.equals(q.s("topic_id"))) topic = t;
        if (topic == null) throw new Fail("专题不存在");
        List<Product> list = new ArrayList<>();
        for (int id : topic.products) if (sells(st, product(id))) list.add(product(id));
        // orderby "field:0" highest first (the sales tab sends sales_amount:0), "field:1" lowest first
        String[] order = q.s("orderby").split(":");
        Comparator<Product> by = null;
        if (order[0].equals("sales_amount")) by = Comparator.comparingInt(p -> p.sales_amount);
        else if (order[0].equals("unit_price")) by = Comparator.comparingDouble(this::unitPrice);
        if (by != null) list.sort(order.length > 1 && order[1].equals("1") ? by : by.reversed());
        List<Object> out = new ArrayList<>();
        for (Product p : list) out.add(productJson(p, st));
        return out;
    }

    private Object search(Req q) {
        Station st = station(q.i("station_id"));
        String keyword = q.s("keyword").toLowerCase();
        if (keyword.isEmpty()) throw new Fail("请输入搜索关键字");
        List<Object> list = new ArrayList<>();
        for (Product p : db.products) if (sells(st, p) && p.name.toLowerCase().contains(keyword)) list.add(productJson(p, st));
        if (!list.isEmpty()) searchCounts.merge(q.s("keyword"), 1, Integer::sum);
        q.msg = list.isEmpty() ? "暂无搜索结果" : "共找到" + list.size() + "件商品";
        return list;
    }

    private Object hotWords(Req q) {
        station(q.i("station_id"));
        List<String> words = new ArrayList<>(searchCounts.keySet());
        words.sort((a, b) -> searchCounts.get(b) - searchCounts.get(a));
        return words.subList(0, Math.min(10, words.size()));
    }

    private Object productDetails(Req q) {
        Station st = station(q.i("station_id"));
        Product p = null;
        for (Product x : db.products) if (x.barcode.equals(q.s("barcode"))) p = x;
        if (p == null || !sells(st, p)) throw new Fail("商品不存在或已下架");
        Map<String, Object> json = productJson(p, st, true);
        List<Object> coupons = new ArrayList<>();
        List<String> couponTags = new ArrayList<>();
        for (Batch b : db.coupon_batches) {
            if (b.center_id == st.center_id && batchCovers(b, p) && receivable(b)) {
                coupons.add(batchJson(b, q.me));
                couponTags.add(b.coupon_name);
            }
        }
        json.put("attribute", p.attribute);
        json.put("memo", p.memo);
        json.put("feature", p.feature);
        json.put("purchase_source", p.origin);
        json.put("coupon", coupons);
        json.put("coupon_tags", couponTags);
        return json;
    }

    private Object shoppingInfo(Req q) {
        Station st = station(q.i("station_id"));
        List<Object> products = new ArrayList<>();
        for (String id : q.s("id").split(",")) {
            Product p = id.trim().matches("\\d+") ? byPid(Integer.parseInt(id.trim())) : null;
            if (p == null) continue;
            products.add(m("id", p.pid, "price", unitPrice(p), "stock", stock(p, st), "on_sale", sells(st, p) ? 1 : 0,
                    "is_score", p.is_score, "promotion", itemPromotions(p, st, false)));
        }
        List<Object> overall = new ArrayList<>();
        for (Promo pr : db.promotions) if (pr.type <= 2 && active(pr) && pr.centers.contains(st.center_id)) overall.add(promotionJson(pr, st));
        return m("products", products, "overall_promotion", overall);
    }

    private Object stock(Req q) {
        Station st = station(q.i("station_id"));
        Product p = byPid(q.i("FK_product_id"));
        if (p == null) throw new Fail("商品不存在");
        SLine running = runningLine(p);
        return m("stock", stock(p, st), "left_qty_std", running == null ? -1 : left(running));
    }

    private Object panicBuyingList(Req q) {
        Station st = q.s("station_id").isEmpty() ? null : station(q.i("station_id"));
        int center = st == null ? q.i("FK_center_id") : st.center_id;
        List<Object> list = new ArrayList<>();
        for (Session s : db.sessions) {
            List<Object> lines = new ArrayList<>();
            for (SLine l : s.lines) {
                Product p = product(l.product);
                Station at = st;
                if (at == null) for (Station x : db.stations) if (x.center_id == center && sells(x, p)) at = x;
                if (at == null || !sells(at, p)) continue;
                List<String> tags = new ArrayList<>();
                tags.add("秒杀");
                lines.add(m("FK_sale_product_id", p.id, "product_id", p.pid, "product_name", p.name, "product_barcode", p.barcode,
                        "image", thumb(p), "video_url", p.video_url, "is_std", p.is_std, "spec_box", p.spec_box,
                        "sale_uom", p.sale_uom, "settlement_uom", p.settlement_uom,
                        "discounted_price", l.discounted_price, "sale_price", p.sale_price,
                        "second_discounted_price", l.discounted_second_price, "second_sale_price", p.second_price,
                        "is_show_price", p.is_show_price, "sold_qty_std", l.sold_qty_std, "total_qty_std", l.total_qty_std,
                        "left_qty_std", left(l), "limited_qty_std", l.limited_qty_std, "customer_limited_qty", l.customer_limited_qty,
                        "limit_buy", p.limit_buy, "stock", stock(p, at), "is_score", p.is_score, "promotion_tag", tags));
            }
            if (!lines.isEmpty()) list.add(m("promotion_order_id", s.id, "title", s.title, "name", s.title,
                    "start_time", sessionStart(s).format(DT), "end_time", sessionEnd(s).format(DT), "lines", lines));
        }
        return list;
    }

    private Object panicBuyingLeft(Req q) {
        Station st = station(q.i("station_id"));
        Session s = session(q.i("promotion_order_id"));
        Product p = byPid(q.i("product_id"));
        SLine line = null;
        if (s != null && p != null) for (SLine l : s.lines) if (l.product == p.id) line = l;
        if (line == null) throw new Fail("该商品不在此秒杀活动中");
        return m("stock", stock(p, st), "sale_limited_qty_std", line.limited_qty_std, "left_qty_std", left(line));
    }

    // ---------------------------------------------------------------- coupons

    private Object receivingCoupons(Req q) {
        Customer c = q.me != null && q.me.id == q.i("FK_customer_id") ? q.me : null;
        int center = q.i("FK_center_id");
        Set<String> ids = new HashSet<>();
        for (String id : q.s("coupon_batch_id").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        List<Object> list = new ArrayList<>();
        for (Batch b : db.coupon_batches)
            if (b.center_id == center && (ids.isEmpty() ? receivable(b) : ids.contains(String.valueOf(b.id)))) list.add(batchJson(b, c));
        return list;
    }

    private Object receiveCoupon(Req q) {
        Customer c = q.own("FK_customer_id");
        Batch b = batch(q.i("coupon_batch_id"));
        if (b == null) throw new Fail("优惠券不存在");
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(dayStart(b.receive[0]))) throw new Fail("活动尚未开始");
        if (now.isAfter(dayEnd(b.receive[1]))) throw new Fail("活动已结束");
        if (b.coupon_num - b.issued_num <= 0) throw new Fail("优惠券已领完");
        if (received(c, b) >= b.customer_limited_num) throw new Fail("已达到领取上限");
        Owned o = new Owned();
        o.id = nextCouponId++;
        o.batch = b.id;
        o.received_at = now.format(DT);
        c.coupons.add(o);
        b.issued_num++;
        q.msg = "领取成功";
        return null;
    }

    private Object myCoupons(Req q) {
        Customer c = q.own("FK_customer_id");
        int center = q.i("FK_center_id");
        List<Object> notUsed = new ArrayList<>(), used = new ArrayList<>(), expired = new ArrayList<>();
        for (Owned o : c.coupons) {
            Batch b = batch(o.batch);
            if (b.center_id != center) continue;
            int state = couponState(o);
            (state == 1 ? notUsed : state == 2 ? used : expired).add(couponJson(o, c));
        }
        return m("not_used_coupon", notUsed, "used_coupon", used, "expired_coupon", expired);
    }

    private Object couponProducts(Req q) {
        Station st = station(q.i("FK_station_id"));
        Batch b = batch(q.i("coupon_batch_id"));
        if (b == null) throw new Fail("优惠券不存在");
        List<Object> list = new ArrayList<>();
        for (Product p : db.products) if (sells(st, p) && batchCovers(b, p)) list.add(productJson(p, st));
        return list;
    }

    private Object effectiveCoupons(Req q) {
        Customer c = q.own("FK_customer_id");
        int center = q.i("center_id");
        Set<Integer> cart = new HashSet<>();
        for (String id : q.s("product_id").split(",")) if (id.trim().matches("\\d+")) cart.add(Integer.parseInt(id.trim()));
        List<Object> list = new ArrayList<>();
        for (Owned o : c.coupons) {
            Batch b = batch(o.batch);
            if (b.center_id != center || couponState(o) != 1) continue;
            List<Integer> pids = new ArrayList<>();
            for (int id : b.products) pids.add(product(id).pid);
            if (b.coupon_scope == 2 && pids.stream().noneMatch(cart::contains)) continue;
            Map<String, Object> json = couponJson(o, c);
            json.put("product_id", pids);
            list.add(json);
        }
        return list;
    }

    private Map<String, Object> batchJson(Batch b, Customer c) {
        LocalDateTime now = LocalDateTime.now();
        int state = now.isBefore(dayStart(b.receive[0])) ? 0 : now.isAfter(dayEnd(b.receive[1])) ? 2 : 1;
        return m("id", b.id, "coupon_batch_id", b.id, "batch_sn", b.batch_sn, "batch_name", b.batch_name, "coupon_name", b.coupon_name,
                "center_id", b.center_id, "coupon_num", b.coupon_num, "issued_num", b.issued_num, "left_coupon_num", b.coupon_num - b.issued_num,
                "customer_limited_num", b.customer_limited_num, "customer_received_num", c == null ? 0 : received(c, b),
                "coupon_scope", b.coupon_scope, "coupon_type", b.coupon_type, "is_repeated", b.is_repeated,
                "meet_condition", b.meet_condition, "reduced_amount", b.reduced_amount, "state", state,
                "effective_start_time", dayStart(b.receive[0]).format(DT), "effective_end_time", dayEnd(b.receive[1]).format(DT),
                "usable_start_date", seedDay.plusDays(b.usable[0]).format(DAY), "usable_end_date", seedDay.plusDays(b.usable[1]).format(DAY));
    }

    /** A coupon the customer holds: its batch's data with its own id, state (1 unused, 2 used, 3 expired) and date. */
    private Map<String, Object> couponJson(Owned o, Customer c) {
        Map<String, Object> json = batchJson(batch(o.batch), c);
        json.put("id", o.id);
        json.put("state", couponState(o));
        json.put("created_at", o.received_at);
        return json;
    }

    private int couponState(Owned o) {
        if (o.used) return 2;
        return LocalDate.now().isAfter(seedDay.plusDays(batch(o.batch).usable[1])) ? 3 : 1;
    }

    private boolean receivable(Batch b) {
        LocalDateTime now = LocalDateTime.now();
        return !now.isBefore(dayStart(b.receive[0])) && !now.isAfter(dayEnd(b.receive[1])) && b.coupon_num > b.issued_num;
    }

    /** Scope 2 lists the products it covers; scope 1 covers all but the listed ones. */
    private static boolean batchCovers(Batch b, Product p) {
        return b.coupon_scope == 2 ? b.products.contains(p.id) : !b.products.contains(p.id);
    }

    private static int received(Customer c, Batch b) {
        int n = 0;
        for (Owned o : c.coupons) if (o.batch == b.id) n++;
        return n;
    }

    // ---------------------------------------------------------------- orders

    private Object deliveryInfo(Req q) {
        Customer c = q.own("customer_id");
        Station st = station(q.i("station_id"));
        if (!c.stations.contains(st.id)) throw new Fail("您不能在该站点下单");
        List<Object> types = new ArrayList<>(), slots = new ArrayList<>();
        for (Named t : db.delivery_types) types.add(m("name", t.name, "value", t.value));
        LocalDate today = LocalDate.now();
        for (Slot slot : st.time_slots != null ? st.time_slots : db.time_slots) {
            List<Object> detail = new ArrayList<>();
            for (SlotDetail d : slot.detail) {
                String day = today.plusDays(d.day).format(DAY);
                detail.add(m("timeAt", day + " " + d.time, "timeType", d.type, "dayAt", day));
            }
            slots.add(m("start_time", slot.start, "end_time", slot.end, "detail", detail));
        }
        return m("customer_address", addresses(c), "delivery_type", types, "time", slots);
    }

    private Object newOrder(Req q) {
        Customer c = q.own("FK_customer_id");
        Station st = station(q.i("FK_station_id"));
        if (!c.stations.contains(st.id)) throw new Fail("您不能在该站点下单");
        for (Order o : orders)
            if (o.customer == c.id && !o.dedup_key.isEmpty() && o.dedup_key.equals(q.s("dedup_key"))) {
                q.msg = "下单成功";
                return orderResult(o);
            }
        Address address = null;
        for (Address a : c.addresses) if (a.id == q.i("FK_customer_address_id")) address = a;
        if (address == null) throw new Fail("收货地址不存在");
        int mode = q.i("delivery_mode");
        if (db.delivery_types.stream().noneMatch(t -> t.value == mode)) throw new Fail("配送方式不存在");
        JsonArray lines = jsonArray(q.s("lines"), "订单商品");
        if (lines.size() == 0) throw new Fail("订单商品不能为空");
        // stock check first, nothing changes until the order is accepted
        Order o = new Order();
        List<OLine> failed = new ArrayList<>();
        Map<Product, Integer> wanted = new HashMap<>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            Product p = byPid(num(l, "FK_product_id").intValue());
            int qty = num(l, "sale_qty_std").intValue();
            if (p == null || qty <= 0) continue;
            OLine line = new OLine(p, qty, num(l, "price").doubleValue(), num(l, "amount").doubleValue(), 0);
            line.promotion = l.get("promotion");
            line.selected = l.get("selected_promotion");
            if (sells(st, p) && stock(p, st) - wanted.getOrDefault(p, 0) >= qty) {
                wanted.merge(p, qty, Integer::sum);
                o.lines.add(line);
            } else {
                failed.add(line);
            }
        }
        if (o.lines.isEmpty()) throw new Fail("商品库存不足，下单失败");
        List<Owned> coupons = new ArrayList<>();
        double couponPaid = 0;
        for (String id : q.s("coupon").split(",")) {
            if (id.trim().isEmpty()) continue;
            Owned coupon = null;
            for (Owned x : c.coupons) if (String.valueOf(x.id).equals(id.trim())) coupon = x;
            if (coupon == null || couponState(coupon) != 1 || batch(coupon.batch).center_id != st.center_id) throw new Fail("优惠券不可用");
            coupons.add(coupon);
            couponPaid += batch(coupon.batch).reduced_amount;
        }
        double points = q.d("points_paid");
        if (points > c.points) throw new Fail("积分不足");
        // accepted: take stock, flash-sale quantities, gifts, coupons and points
        Session running = runningSession();
        for (OLine l : o.lines) {
            take(l.p, st, l.qty);
            l.p.sales_amount += l.qty;
            if (running != null && hasPromotion(l.promotion, 7, running.id))
                for (SLine sl : running.lines) if (sl.product == l.p.id) sl.sold_qty_std += Math.min(l.qty, Math.min(sl.limited_qty_std, left(sl)));
        }
        List<JsonElement> promotions = new ArrayList<>();
        for (JsonElement e : jsonArray(q.s("promotion"), "促销")) promotions.add(e);
        for (OLine l : new ArrayList<>(o.lines))
            if (l.selected != null && l.selected.isJsonArray()) for (JsonElement e : l.selected.getAsJsonArray()) promotions.add(e);
        for (JsonElement e : promotions) addGifts(o, e.getAsJsonObject(), st);
        for (Owned coupon : coupons) coupon.used = true;
        c.points -= (int) points;
        double failedAmount = 0, amount = 0;
        for (OLine l : failed) failedAmount += l.amount;
        for (OLine l : o.lines) amount += l.amount;
        o.id = nextOrderId++;
        o.customer = c.id;
        o.station = st.id;
        o.address = address;
        o.created = LocalDateTime.now();
        o.sn = "SO" + o.created.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + o.id;
        o.delivery_mode = mode;
        o.delivery_type = q.i("delivery_type");
        o.delivery_at = q.s("dayAt") + " " + slotTime(o.delivery_type);
        o.dedup_key = q.s("dedup_key");
        o.order_amount = failed.isEmpty() ? r2(q.d("order_amount")) : r2(amount);
        o.pay_amount = r2(Math.max(0, q.d("pay_amount") - failedAmount));
        o.points_paid = points;
        o.coupon_paid = r2(couponPaid);
        o.promotion_discount = r2(Math.max(0, o.order_amount - o.pay_amount - o.coupon_paid - points / 10));
        o.failed = failed;
        o.route.add(new String[]{o.created.format(DT), "订单已提交，等待审核"});
        orders.add(o);
        c.total_order_amount += o.pay_amount;
        addMessage(c, "订单提交成功", "您的订单" + o.sn + "已提交，实付¥" + money(o.pay_amount) + "，等待审核。");
        q.msg = failed.isEmpty() ? "下单成功" : "下单成功，部分商品库存不足未能下单";
        return orderResult(o);
    }

    /** Gift lines of one chosen promotion: each line's gifts with the gift_qty_std the app computed. */
    private void addGifts(Order o, JsonObject promotion, Station st) {
        Promo pr = null;
        for (Promo x : db.promotions) if (x.id == num(promotion, "id").intValue()) pr = x;
        if (pr == null || !active(pr) || !promotion.has("lines") || !promotion.get("lines").isJsonArray()) return;
        for (JsonElement le : promotion.getAsJsonArray("lines")) {
            JsonObject line = le.getAsJsonObject();
            if (!line.has("gift") || !line.get("gift").isJsonArray()) continue;
            for (JsonElement ge : line.getAsJsonArray("gift")) {
                JsonObject g = ge.getAsJsonObject();
                int qty = num(g, "gift_qty_std").intValue();
                Gift gift = null;
                for (Line l : pr.lines) if (l.gift != null) for (Gift x : l.gift) if (x.id == num(g, "id").intValue()) gift = x;
                if (gift == null || qty <= 0) continue;
                Product p = product(gift.product);
                qty = Math.min(qty, Math.min(gift.left_qty_std, stock(p, st)));
                if (qty <= 0) continue;
                gift.left_qty_std -= qty;
                take(p, st, qty);
                o.lines.add(new OLine(p, qty, 0, 0, 1));
            }
        }
    }

    private static boolean hasPromotion(JsonElement promotions, int type, int id) {
        if (promotions == null || !promotions.isJsonArray()) return false;
        for (JsonElement e : promotions.getAsJsonArray()) {
            JsonObject pr = e.getAsJsonObject();
            if (num(pr, "type").intValue() == type && num(pr, "id").intValue() == id) return true;
        }
        return false;
    }

    private String slotTime(int type) {
        for (Slot slot : db.time_slots) for (SlotDetail d : slot.detail) if (d.type == type) return d.time;
        return "";
    }

    private Map<String, Object> orderResult(Order o) {
        Customer c = customer(o.customer);
        Station st = station(o.station);
        List<Object> ok = new ArrayList<>(), failed = new ArrayList<>();
        for (OLine l : o.lines) if (l.is_gift == 0) ok.add(resultLine(o, l));
        for (OLine l : o.failed) failed.add(resultLine(o, l));
        return m("id", o.id, "sn", o.sn, "created_at", o.created_at(), "FK_customer_id", c.id, "customer_account", c.mobile,
                "customer_name", c.name, "store_name", c.store_name, "first_channel_id", c.first_channel_id,
                "FK_center_id", st.center_id, "FK_station_id", String.valueOf(st.id), "station_name", st.name,
                "order_source_value", "1", "order_source_name", "APP", "FK_customer_address_id", String.valueOf(o.address.id),
                "receiver", o.address.receiver, "receive_mobile", o.address.mobile, "receive_address", o.address.address,
                "delivery_mode", String.valueOf(o.delivery_mode), "delivery_type", String.valueOf(o.delivery_type),
                "delivery_at", o.delivery_at, "promotion_discount", (int) Math.round(o.promotion_discount),
                "points_paid", (int) Math.round(o.points_paid), "coupon_paid", (int) Math.round(o.coupon_paid),
                "status", o.status, "order_qty_std", o.qty(), "order_amount", o.order_amount, "pay_amount", o.pay_amount,
                "success_product", ok, "error_product", failed);
    }

    private Map<String, Object> resultLine(Order o, OLine l) {
        return m("id", l.id, "FK_sale_order_id", o.id, "FK_sale_product_id", l.p.id, "FK_product_id", l.p.pid,
                "product_name", l.p.name, "product_barcode", l.p.barcode, "barcode", l.p.barcode, "image", thumb(l.p),
                "FK_category_id", l.p.category, "sale_uom", l.p.sale_uom, "settlement_uom", l.p.settlement_uom, "is_std", l.p.is_std,
                "spec_box", l.p.spec_box, "price", l.price, "amount", l.amount, "sale_qty_std", l.qty, "sale_qty", l.qty);
    }

    private Object orderList(Req q) {
        Customer c = q.own("FK_customer_id");
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.customer == c.id) mine.add(o);
        mine.sort((a, b) -> b.created.compareTo(a.created));
        List<Object> list = new ArrayList<>();
        if (!q.s("start_time").isEmpty()) {
            // purchase log: orders of the day starting at start_time (Unix seconds), cancelled ones left out
            long start;
            try {
                start = Long.parseLong(q.s("start_time"));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：start_time");
            }
            for (Order o : mine) {
                long t = o.created.atZone(ZoneId.systemDefault()).toEpochSecond();
                if (o.status != 2 && t >= start && t < start + 86400) list.add(orderLogJson(o));
            }
            return list;
        }
        String status = q.s("status"), out = q.s("stock_out_state");
        for (Order o : mine) {
            boolean match;
            if (!out.isEmpty()) match = o.status != 2 && String.valueOf(o.stock_out_state).equals(out);
            else if (status.equals("1")) match = o.status != 2 && o.stock_out_state == 0;
            else if (!status.isEmpty()) match = String.valueOf(o.status).equals(status);
            else match = true;
            if (match) list.add(orderJson(o));
        }
        return list;
    }

    private Map<String, Object> orderJson(Order o) {
        Station st = station(o.station);
        List<Object> products = new ArrayList<>();
        for (OLine l : o.lines) {
            Product p = l.p;
            products.add(m("id", p.id, "FK_product_id", p.pid, "product_name", p.name, "subtitle", p.subtitle, "barcode", p.barcode,
                    "thumbnail", thumb(p), "image", p.image, "sale_qty_std", l.qty, "is_gift", l.is_gift, "is_std", p.is_std,
                    "sale_price", p.sale_price, "second_price", p.second_price, "price", l.price, "stock", stock(p, st),
                    "limit_buy", p.limit_buy, "sale_uom", p.sale_uom, "settlement_uom", p.settlement_uom, "spec_box", p.spec_box,
                    "is_score", p.is_score, "is_show_price", p.is_show_price));
        }
        return m("id", o.id, "sn", o.sn, "created_at", o.created_at(), "status", o.status, "stock_out_state", o.stock_out_state,
                "order_amount", o.order_amount, "pay_amount", o.pay_amount, "total_qty_std", o.qty(),
                "first_channel_id", customer(o.customer).first_channel_id, "FK_center_id", st.center_id,
                "receiver", o.address.receiver, "receive_mobile", o.address.mobile, "receive_address", o.address.address,
                "productInfo", products);
    }

    private Map<String, Object> orderLogJson(Order o) {
        List<Object> products = new ArrayList<>();
        for (OLine l : o.lines) {
            Product p = l.p;
            products.add(m("id", l.id, "FK_sale_product_id", p.id, "FK_product_id", p.pid, "product_name", p.name,
                    "thumbnail", thumb(p), "image", p.image, "is_std", p.is_std, "sale_price", l.is_gift == 1 ? 0 : p.sale_price,
                    "second_price", l.is_gift == 1 ? 0 : p.second_price, "price", l.price, "amount", String.valueOf(l.amount),
                    "sale_qty_std", l.qty, "sale_qty", l.qty, "sale_uom", p.sale_uom, "settlement_uom", p.settlement_uom, "barcode", p.barcode));
        }
        return m("id", o.id, "sn", o.sn, "created_at", o.created_at(), "status", o.status, "stock_out_state", o.stock_out_state,
                "order_amount", o.order_amount, "pay_amount", o.pay_amount, "points_paid", o.points_paid,
                "promotion_discount", o.promotion_discount, "coupon_paid", o.coupon_paid, "total_qty_std", o.qty(),
                "productInfo", products);
    }

    private Object orderDetails(Req q) {
        Order o = null;
        for (Order x : orders) if (x.id == q.i("FK_sale_order_id") && x.customer == q.me.id) o = x;
        if (o == null) throw new Fail("订单不存在");
        List<Object> products = new ArrayList<>(), route = new ArrayList<>();
        for (OLine l : o.lines) {
            Product p = l.p;
            products.add(m("id", p.id, "FK_product_id", p.pid, "product_name", p.name, "thumbnail", thumb(p), "image", p.image,
                    "barcode", p.barcode, "is_std", p.is_std, "sale_price", l.is_gift == 1 ? 0 : p.sale_price,
                    "second_price", l.is_gift == 1 ? 0 : p.second_price, "price", l.price, "sale_qty_std", l.qty,
                    "sale_uom", p.sale_uom, "settlement_uom", p.settlement_uom, "spec_box", p.spec_box));
        }
        for (int i = o.route.size() - 1; i >= 0; i--) route.add(m("operate_at", o.route.get(i)[0], "operation_detail", o.route.get(i)[1]));
        return m("id", o.id, "sn", o.sn, "created_at", o.created_at(), "receiver", o.address.receiver, "receive_mobile", o.address.mobile,
                "receive_address", o.address.address, "order_amount", o.order_amount, "pay_amount", o.pay_amount,
                "points_paid", o.points_paid, "promotion_discount", o.promotion_discount, "coupon_paid", o.coupon_paid,
                "delivery_mode", o.delivery_mode, "delivery_at", o.delivery_at, "status", o.status, "stock_out_state", o.stock_out_state,
                "total_qty_std", o.qty(), "FK_center_id", station(o.station).center_id, "productInfo", products, "route_status", route);
    }

    private Object orderCount(Req q) {
        Customer c = q.own("FK_customer_id");
        int notOut = 0, haveOut = 0, haveAudit = 0, notAudit = 0;
        for (Order o : orders) {
            if (o.customer != c.id || o.status == 2) continue;
            if (o.stock_out_state == 1) haveOut++;
            else notOut++;
            if (o.status == 1) haveAudit++;
            else notAudit++;
        }
        return m("notOut", notOut, "haveOut", haveOut, "haveAudit", haveAudit, "notAudit", notAudit);
    }

    /** A historical order from the seed, as it would stand today. */
    private void seedOrder(SeedOrder so) {
        Customer c = customer(so.customer);
        Order o = new Order();
        o.id = nextOrderId++;
        o.customer = c.id;
        o.station = so.station;
        for (Address a : c.addresses) if (a.id == so.address) o.address = a;
        o.created = seedDay.atTime(LocalTime.of(9, 30)).minusDays(so.days_ago);
        if (so.days_ago == 0 && o.created.isAfter(LocalDateTime.now())) o.created = LocalDateTime.now().withNano(0);
        o.sn = "SO" + o.created.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + o.id;
        o.status = so.status;
        o.stock_out_state = so.stock_out_state;
        o.delivery_mode = so.delivery_mode;
        o.delivery_type = so.delivery_type;
        o.delivery_at = o.created.toLocalDate().plusDays(1).format(DAY) + " " + slotTime(so.delivery_type);
        o.dedup_key = "";
        for (int[] l : so.lines) {
            Product p = product(l[0]);
            o.lines.add(new OLine(p, l[1], unitPrice(p), r2(unitPrice(p) * l[1]), 0));
            o.order_amount += r2(unitPrice(p) * l[1]);
        }
        o.order_amount = r2(o.order_amount);
        o.pay_amount = o.order_amount;
        o.route.add(new String[]{o.created.format(DT), "订单已提交，等待审核"});
        if (so.status == 1) o.route.add(new String[]{o.created.plusHours(1).format(DT), "订单已审核"});
        if (so.status == 2) o.route.add(new String[]{o.created.plusHours(2).format(DT), "订单已取消"});
        if (so.stock_out_state == 1) o.route.add(new String[]{o.created.plusHours(20).format(DT), "商品已出库，正在配送"});
        orders.add(o);
        addMessage(c, "订单提交成功", "您的订单" + o.sn + "已提交，实付¥" + money(o.pay_amount) + "，等待审核。").created_at = o.created.format(DT);
    }

    // ---------------------------------------------------------------- messages

    private Msg addMessage(Customer c, String title, String content) {
        Msg msg = new Msg();
        msg.type = 2;
        msg.customer = c.id;
        msg.title = title;
        msg.content = content;
        msg.created_at = LocalDateTime.now().format(DT);
        db.messages.add(msg);
        return msg;
    }

    /** The customer's messages of one type, newest first. */
    private List<Msg> messagesOf(Customer c, int type) {
        List<Msg> list = new ArrayList<>();
        for (Msg msg : db.messages) {
            if (msg.created_at == null) msg.created_at = seedDay.atTime(10, 0).minusDays(msg.days_ago).format(DT);
            if (msg.type == type && (msg.customer == 0 || msg.customer == c.id)) list.add(msg);
        }
        list.sort((a, b) -> b.created_at.compareTo(a.created_at));
        return list;
    }

    private Object messageSummary(Req q) {
        Customer c = q.own("customer_id");
        List<Object> list = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            List<Msg> msgs = messagesOf(c, type);
            if (msgs.isEmpty()) continue;
            int unread = 0;
            for (Msg msg : msgs) if (!msg.readBy.contains(c.id)) unread++;
            list.add(m("type", type, "count", unread, "last", messageJson(msgs.get(0))));
        }
        return list;
    }

    private Object messages(Req q) {
        Customer c = q.own("customer_id");
        List<Msg> msgs = messagesOf(c, q.i("type"));
        int from = (Math.max(1, q.i("page")) - 1) * PAGE_SIZE;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(msgs.size(), from + PAGE_SIZE); i++) {
            msgs.get(i).readBy.add(c.id);
            list.add(messageJson(msgs.get(i)));
        }
        q.msg = list.isEmpty() ? "没有更多消息了" : "获取成功";
        return list;
    }

    private static Map<String, Object> messageJson(Msg msg) {
        return m("title", msg.title, "content", msg.content, "created_at", msg.created_at);
    }

    // ---------------------------------------------------------------- products and promotions

    private Map<String, Object> productJson(Product p, Station st) {
        return productJson(p, st, false);
    }

    private Map<String, Object> productJson(Product p, Station st, boolean upcoming) {
        List<Object> promotions = itemPromotions(p, st, upcoming);
        // List rows show a running flash sale's price as the product's own; the details page puts it in itself.
        SLine flash = upcoming ? null : runningLine(p);
        List<String> tags = new ArrayList<>();
        if (db.coupon_batches.stream().anyMatch(b -> b.center_id == st.center_id && batchCovers(b, p) && receivable(b))) tags.add("领券");
        for (Object pr : promotions) {
            String tag = (String) ((Map<?, ?>) pr).get("promotion_tags");
            if (!tags.contains(tag)) tags.add(tag);
        }
        return m("id", p.id, "FK_product_id", p.pid, "barcode", p.barcode, "product_name", p.name, "subtitle", p.subtitle,
                "image", p.image, "thumbnail", thumb(p), "video_url", p.video_url, "cover_url", p.cover_url,
                "sale_price", flash == null ? p.sale_price : flash.discounted_price,
                "second_price", flash == null ? p.second_price : flash.discounted_second_price, "is_std", p.is_std, "spec_box", p.spec_box,
                "sale_uom", p.sale_uom, "settlement_uom", p.settlement_uom, "is_show_price", p.is_show_price,
                "stock", stock(p, st), "on_sale", 1, "limit_buy", p.limit_buy, "is_score", p.is_score, "sales_amount", p.sales_amount,
                "FK_category_id", p.category, "sale_category_id", p.category, "FK_center_id", st.center_id,
                "promotion_tags", tags, "promotion", promotions);
    }

    /**
     * The product's own promotions: its running flash sale first (with upcoming, the next one today
     * when none runs, as the details page announces it), then types 3-6 in force.
     */
    private List<Object> itemPromotions(Product p, Station st, boolean upcoming) {
        List<Object> list = new ArrayList<>();
        Session flash = null;
        SLine line = null;
        for (Session s : db.sessions) {
            if (!LocalDateTime.now().isBefore(sessionEnd(s)) || !upcoming && s != runningSession()) continue;
            for (SLine l : s.lines) {
                if (l.product == p.id && (flash == null || sessionStart(s).isBefore(sessionStart(flash)))) {
                    flash = s;
                    line = l;
                }
            }
        }
        if (flash != null)
            list.add(m("id", flash.id, "type", 7, "title", flash.title, "name", flash.title, "promotion_order_id", flash.id,
                    "is_repeated", 0, "start_time", sessionStart(flash).format(DT), "end_time", sessionEnd(flash).format(DT),
                    "product_id", p.pid, "promotion_product_id", p.id, "product_name", p.name, "product_barcode", p.barcode,
                    "sale_price", p.sale_price, "second_price", p.second_price, "discounted_price", line.discounted_price,
                    "discounted_second_price", line.discounted_second_price, "limited_qty_std", line.limited_qty_std,
                    "total_qty_std", line.total_qty_std, "sold_qty_std", line.sold_qty_std, "left_qty_std", left(line),
                    "customer_limited_qty", line.customer_limited_qty, "promotion_tags", "秒杀",
                    "lines", new ArrayList<>(), "eliminate_product", new ArrayList<>()));
        for (Promo pr : db.promotions)
            if (pr.type >= 3 && active(pr) && pr.centers.contains(st.center_id) && pr.products.contains(p.id)) list.add(promotionJson(pr, st));
        return list;
    }

    private Map<String, Object> promotionJson(Promo pr, Station st) {
        List<Object> lines = new ArrayList<>(), eliminate = new ArrayList<>();
        for (Line l : pr.lines) {
            List<Object> gifts = new ArrayList<>();
            if (l.gift != null) {
                for (Gift g : l.gift) {
                    Product p = product(g.product);
                    gifts.add(m("id", g.id, "promotion_order_line_id", l.id, "product_id", p.pid, "product_name", p.name,
                            "product_barcode", p.barcode, "imageUrl", thumb(p), "qty_std", g.qty_std, "stock", stock(p, st),
                            "left_qty_std", g.left_qty_std, "sale_price", unitPrice(p)));
                }
            }
            lines.add(m("id", l.id, "promotion_order_id", pr.id, "meet_condition", l.meet_condition, "discount_amount", l.discount_amount,
                    "discount_ratio", l.discount_ratio, "gift_type", l.gift_type, "gift", gifts));
        }
        if (pr.eliminate != null) {
            for (int id : pr.eliminate) {
                Product p = product(id);
                eliminate.add(m("promotion_order_id", pr.id, "product_id", p.pid, "product_name", p.name, "product_barcode", p.barcode));
            }
        }
        return m("id", pr.id, "type", pr.type, "title", pr.title, "name", pr.title, "is_repeated", pr.is_repeated,
                "start_time", dayStart(pr.days[0]).format(DT), "end_time", dayEnd(pr.days[1]).format(DT), "promotion_tags", pr.tag,
                "lines", lines, "eliminate_product", eliminate);
    }

    private boolean active(Promo pr) {
        LocalDateTime now = LocalDateTime.now();
        return !now.isBefore(dayStart(pr.days[0])) && !now.isAfter(dayEnd(pr.days[1]));
    }

    private LocalDateTime sessionStart(Session s) {
        return LocalDate.now().atTime(LocalTime.parse(s.start));
    }

    private LocalDateTime sessionEnd(Session s) {
        return LocalDate.now().atTime(LocalTime.parse(s.end));
    }

    /** The running flash session's line for the product, or null. */
    private SLine runningLine(Product p) {
        Session s = runningSession();
        if (s != null) for (SLine l : s.lines) if (l.product == p.id) return l;
        return null;
    }

    private Session runningSession() {
        LocalDateTime now = LocalDateTime.now();
        for (Session s : db.sessions) if (!now.isBefore(sessionStart(s)) && now.isBefore(sessionEnd(s))) return s;
        return null;
    }

    /** The flash sale the home page shows: the running one, else the next today, else the last one. */
    private Session currentSession() {
        Session s = runningSession();
        if (s != null) return s;
        for (Session x : db.sessions) if (LocalDateTime.now().isBefore(sessionStart(x))) return x;
        return db.sessions.isEmpty() ? null : db.sessions.get(db.sessions.size() - 1);
    }

    private static int left(SLine l) {
        return Math.max(0, l.total_qty_std - l.sold_qty_std);
    }

    // ---------------------------------------------------------------- look-ups

    private Station station(int id) {
        for (Station st : db.stations) if (st.id == id) return st;
        throw new Fail("站点不存在");
    }

    private Session session(int id) {
        for (Session s : db.sessions) if (s.id == id) return s;
        return null;
    }

    private Customer customer(int id) {
        for (Customer c : db.customers) if (c.id == id) return c;
        return null;
    }

    private Customer byMobile(String mobile) {
        for (Customer c : db.customers) if (c.mobile.equals(mobile)) return c;
        return null;
    }

    private Product product(int id) {
        for (Product p : db.products) if (p.id == id) return p;
        throw new IllegalStateException("seed names unknown product " + id);
    }

    private Product byPid(int pid) {
        for (Product p : db.products) if (p.pid == pid) return p;
        return null;
    }

    private Batch batch(int id) {
        for (Batch b : db.coupon_batches) if (b.id == id) return b;
        return null;
    }

    private Region region(String id) {
        for (Region r : db.regions) if (String.valueOf(r.id).equals(id)) return r;
        return null;
    }

    private String regionName(String id) {
        Region r = region(id);
        return r == null ? "" : r.name;
    }

    private Rank rank(Customer c) {
        Rank rank = db.ranks.get(0);
        for (Rank r : db.ranks) if (c.total_order_amount >= r.min_amount && r.min_amount >= rank.min_amount) rank = r;
        return rank;
    }

    private static Address defaultAddress(Customer c) {
        for (Address a : c.addresses) if (a.is_default == 1) return a;
        return c.addresses.isEmpty() ? null : c.addresses.get(0);
    }

    private static boolean sells(Station st, Product p) {
        return p.stock.containsKey(String.valueOf(st.id));
    }

    private static int stock(Product p, Station st) {
        Integer n = p.stock.get(String.valueOf(st.id));
        return n == null ? 0 : n;
    }

    private static void take(Product p, Station st, int qty) {
        p.stock.put(String.valueOf(st.id), stock(p, st) - qty);
    }

    /** The price of the unit the cart counts in: the sale unit for is_std 1, else the settlement unit. */
    private double unitPrice(Product p) {
        return p.is_std == 1 ? p.sale_price : p.second_price;
    }

    private static String thumb(Product p) {
        return p.image.split(",")[0];
    }

    private LocalDateTime dayStart(int offset) {
        return seedDay.plusDays(offset).atStartOfDay();
    }

    private LocalDateTime dayEnd(int offset) {
        return seedDay.plusDays(offset).atTime(23, 59, 59);
    }

    private static Map<String, Object> stationJson(Station st) {
        return m("id", st.id, "name", st.name, "center_id", st.center_id, "is_show_rank", st.is_show_rank);
    }

    private static Map<String, Object> addressJson(Address a) {
        return m("id", a.id, "receiver", a.receiver, "mobile", a.mobile, "address", a.address, "is_default", a.is_default);
    }

    private static JsonArray jsonArray(String text, String what) {
        if (text.isEmpty()) return new JsonArray();
        try {
            return new JsonParser().parse(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(what + "数据格式错误");
        }
    }

    private static Number num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsNumber();
    }

    private String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ---------------------------------------------------------------- seed and state

    static class Seed {
        List<Station> stations;
        List<Rank> ranks;
        List<Region> regions;
        List<Customer> customers;
        List<Named> tags, categories, delivery_types;
        List<Product> products;
        List<Promo> promotions;
        List<Session> sessions;
        List<Topic> topics;
        List<String> splash, hot_words;
        List<Ad> ads;
        List<Batch> coupon_batches;
        List<Slot> time_slots;
        List<Msg> messages;
        List<SeedOrder> orders;
    }

    static class Station {
        int id, center_id, is_show_rank;
        String name;
        List<Slot> time_slots;  // own ordering hours, else the shared time_slots
    }

    static class Rank {
        String name, icon, desc;
        double min_amount;
    }

    static class Region {
        long id, parent_id;
        String name;
    }

    static class Customer {
        int id, user_id, first_channel_id, points, in_service = 1;
        String mobile, name, password, store_name;
        double total_order_amount;
        List<Integer> stations;
        List<Address> addresses;
        List<Owned> coupons;
    }

    static class Address {
        int id, is_default;
        String receiver, mobile, address;
    }

    /** A coupon a customer holds. */
    static class Owned {
        int id, batch;
        boolean used;
        String received_at;
    }

    static class Named {
        int id, value;
        String name;
    }

    static class Product {
        int id, pid, category, spec_box, is_std, is_show_price, limit_buy, is_score, sales_amount;
        String barcode, name, subtitle, image, video_url = "", cover_url = "", sale_uom, settlement_uom, attribute, memo, feature, origin;
        double sale_price, second_price;
        List<Integer> tags;
        Map<String, Integer> stock;
    }

    static class Promo {
        int id, type, is_repeated;
        String title, tag;
        int[] days;
        List<Integer> centers, products, eliminate;
        List<Line> lines;
    }

    static class Line {
        int id, gift_type;
        double meet_condition, discount_amount, discount_ratio;
        List<Gift> gift;
    }

    static class Gift {
        int id, product, qty_std, left_qty_std;
    }

    static class Session {
        int id;
        String title, start, end;
        List<SLine> lines;
    }

    static class SLine {
        int product, total_qty_std, sold_qty_std, limited_qty_std, customer_limited_qty;
        double discounted_price, discounted_second_price;
    }

    static class Topic {
        String sn, name;
        List<Integer> products;
    }

    static class Ad {
        int type, width, height;
        String video_url, cover_url;
        List<AdLine> lines;
    }

    static class AdLine {
        int type;
        String image, value;
    }

    static class Batch {
        int id, center_id, coupon_type, coupon_scope, is_repeated, coupon_num, customer_limited_num, issued_num;
        String batch_sn, batch_name, coupon_name;
        double meet_condition, reduced_amount;
        List<Integer> products;
        int[] receive, usable;
    }

    static class Slot {
        String start, end;
        List<SlotDetail> detail;
    }

    static class SlotDetail {
        int day, type;
        String time;
    }

    static class Msg {
        int type, customer, days_ago;
        String title, content, created_at;
        transient Set<Integer> readBy = new HashSet<>();
    }

    static class SeedOrder {
        int customer, station, address, days_ago, status, stock_out_state, delivery_mode, delivery_type;
        List<int[]> lines;
    }

    static class Order {
        int id, customer, station, status, stock_out_state, delivery_mode, delivery_type;
        String sn, delivery_at, dedup_key;
        LocalDateTime created;
        Address address;
        double order_amount, pay_amount, points_paid, promotion_discount, coupon_paid;
        List<OLine> lines = new ArrayList<>(), failed = new ArrayList<>();
        List<String[]> route = new ArrayList<>();

        String created_at() {
            return created.format(DT);
        }

        int qty() {
            int n = 0;
            for (OLine l : lines) n += l.qty;
            return n;
        }
    }

    class OLine {
        final int id = nextLineId++;
        final Product p;
        final int qty, is_gift;
        final double price, amount;
        JsonElement promotion, selected;

        OLine(Product p, int qty, double price, double amount, int is_gift) {
            this.p = p;
            this.qty = qty;
            this.price = price;
            this.amount = amount;
            this.is_gift = is_gift;
        }
    }
}
