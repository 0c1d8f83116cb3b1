/*
 * Serves each request through handle, which merges the URL query and the form body into one map (a
 * body key overrides the same query key), logs the path and map, and passes them to answer under
 * the instance lock, which also guards the synchronized accessors. answer serves sdk/init,
 * captcha, sendCode, download, QQ, coupon list, login, safeInfo, register and article/view without
 * a user; any other path needs a userId equal to an account's numeric id, or it fails with "用户不存在"
 * ("订单不存在" for pay/check). A null reply becomes an empty 404, and a String reply (article HTML, or
 * the text of an exception thrown while answering) is sent as HTML with status 500 except on
 * article/view. Every other reply is a map sent as JSON with status 200, whose code 0 or 1 marks
 * success. The constructor seeds account test01 with one sub-account and one order, three coupons,
 * three gifts and three articles, and start reads the settings file relative to the working
 * directory.
 */
package com.cytatec.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A plain stand-in for the platform's server, for the tests and the example host: an HTTP server
 * on 127.0.0.1 that answers the SDK's requests (ApiService paths, form POSTs) from memory. It
 * checks passwords, takes any non-empty captcha or verification code, keeps accounts,
 * sub-accounts, bindings, real names, coupons, gifts, articles and orders, and answers every
 * payment unpaid. Its RSA private key (stubs/server/cytatec-server.properties) matches the public
 * key in the SDK's settings. Signatures are not checked.
 */
public final class StubServer implements HttpHandler {
    static final String SETTINGS = "stubs/server/cytatec-server.properties";
    static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAUCAAAAADuVOF7AAAALElEQVR42mN4RiJgGJwabG"
            + "xsIBwbMMDPZiBeKYQxXDSQHErDQQM5wTqk8wMA5FK3R1aOZuIAAAAASUVORK5CYII=";
    static final String QQ = "800012345";
    static final int PAGE_SIZE = 10;

    /** One account; tests may read or change its fields. */
    public static final class Account {
        public final int id;
        public String account;
        public String password;
        public String phone = "";
        public String email = "";
        public String realName = "";
        public String idNumber = "";
        public int isCoupon = 1;
        public float ptb;
        public float db;
        public final List<Sub> subs = new ArrayList<>();
        /** claimed gift id -> gift code */
        public final Map<Integer, String> giftCodes = new HashMap<>();
        public final Set<Integer> readArticles = new HashSet<>();
        /** claimed coupon ids */
        public final Set<Integer> coupons = new HashSet<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Detail> payDetails = new ArrayList<>();
        public final List<Detail> drawDetails = new ArrayList<>();
        public Map<String, String> role;
        public Map<String, String> drawAccount;

        Account(int id, String account, String password) {
            this.id = id;
            this.account = account;
            this.password = password;
        }
    }

    /** A sub-account (小号); status 2 is locked. */
    public static final class Sub {
        public int id;
        public String account;
        public int status = 1;
    }

    /** A pay order; it is never paid. */
    public static final class Order {
        public String orderId;
        public String productName;
        public String money;
        public String createTime;
        public String payType;
        public String couponId;
        public String status = "未支付";
    }

    public static final class Detail {
        public String money;
        public String createTime;
        public String status;
    }

    public static final class Coupon {
        public int id;
        public int game_coupon_id;
        public String money;
        public String pay_money;
        public String end_date;
    }

    private final HttpServer server;
    private final PrivateKey privateKey;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 10001;
    private int nextSub = 1;
    private int nextOrder = 1;
    private int nextCaptcha = 1;

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Coupon> couponList = new ArrayList<>();
    public final List<String[]> gifts = new ArrayList<>();
    public final List<String> articles = new ArrayList<>();
    /** 0 leaves the discount off; otherwise the discount in percent (90 = 9折). */
    public int discountRate;
    public List<Integer> channels = new ArrayList<>(Arrays.asList(0, 1, 66, 99));
    /** The download address check-update offers; empty: the game is up to date. */
    public String updateUrl = "";
    /** Paths of the requests received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();

    private StubServer(int port, String privateKeyBase64) throws Exception {
        privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKeyBase64)));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        seed();
    }

    /** Starts the server on the given port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        try {
            StubServer stub = new StubServer(port, settings().getProperty("privateKey"));
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Account account(String name) {
        return accounts.get(name);
    }

    /** The parameters of the last request to this path ("user/login"), or null. */
    public synchronized Map<String, String> last(String path) {
        return lastParams.get(path);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : settings().getProperty("port"));
        System.out.println("StubServer: " + start(port).url());
    }

    private static Properties settings() throws IOException {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(SETTINGS);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }

    private void seed() {
        Account a = addAccount("test01", "123456");
        a.phone = "13800000000";
        a.ptb = 100;
        a.db = 50;
        addSub(a, "小号1");
        Order order = newOrder(a, "60钻石", "600", "0");
        a.orders.add(order);
        a.payDetails.add(detail("10.00", null));
        a.drawDetails.add(detail("5.00", "审核中"));
        String[][] coupons = {{"1", "6"}, {"5", "30"}, {"10", "68"}};
        for (int i = 0; i < coupons.length; i++) {
            Coupon c = new Coupon();
            c.id = i + 1;
            c.game_coupon_id = i + 11;
            c.money = coupons[i][0];
            c.pay_money = coupons[i][1];
            c.end_date = "2030-12-31";
            couponList.add(c);
        }
        gifts.add(new String[]{"新手礼包", "金币x1000，体力x50"});
        gifts.add(new String[]{"等级礼包", "金币x5000，强化石x10"});
        gifts.add(new String[]{"充值礼包", "钻石x60"});
        articles.add("开服公告");
        articles.add("充值活动说明");
        articles.add("防沉迷提示");
    }

    public Account addAccount(String name, String password) {
        Account a = new Account(nextUser++, name, password);
        accounts.put(name, a);
        return a;
    }

    public Sub addSub(Account a, String name) {
        Sub s = new Sub();
        s.id = nextSub++;
        s.account = name;
        a.subs.add(s);
        return s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Detail detail(String money, String status) {
        Detail d = new Detail();
        d.money = money;
        d.createTime = now();
        d.status = status;
        return d;
    }

    private Order newOrder(Account a, String title, String amount, String payType) {
        Order o = new Order();
        o.orderId = "SO" + a.id + "-" + nextOrder++;
        o.productName = title;
        o.money = String.format(Locale.ROOT, "%.2f", Integer.parseInt(amount) / 100.0);
        o.createTime = now();
        o.payType = payType;
        return o;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        Object reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            requests.add(path);
            lastParams.put(path, p);
            try {
                reply = answer(path, p);
            } catch (Exception e) {
                reply = e.toString();
            }
        }
        if (reply == null) {
            status = 404;
            reply = "";
        } else if (reply instanceof String) {
            type = "text/html; charset=utf-8";
            status = path.equals("article/view") ? 200 : 500;
        }
        byte[] out = (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> reply(int code, String msg, String key, Object value) {
        Map<String, Object> m = map("code", code, "msg", msg);
        if (key != null) {
            m.put(key, value);
        }
        return m;
    }

    private static Map<String, Object> ok(String msg) {
        return reply(0, msg, null, null);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(1, msg, null, null);
    }

    /** HttpResult: {code, msg, result} */
    private static Map<String, Object> result(Object value) {
        return reply(0, "成功", "result", value);
    }

    /** The beans with code, msg and data. */
    private static Map<String, Object> data(Object value) {
        return reply(0, "成功", "data", value);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static <T> List<T> page(List<T> all, String page) {
        int from = Math.max(0, empty(page) ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private Account byId(String userId) {
        for (Account a : accounts.values()) {
            if (String.valueOf(a.id).equals(userId)) {
                return a;
            }
        }
        return null;
    }

    private Sub sub(Account a, String id) {
        for (Sub s : a.subs) {
            if (String.valueOf(s.id).equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** UserBean */
    private Map<String, Object> user(Account a) {
        Sub s = a.subs.isEmpty() ? null : a.subs.get(0);
        boolean certified = !a.realName.isEmpty();
        return map("userID", "" + a.id, "account", a.account, "password", a.password, "token", "token" + a.id,
                "adminToken", "admin" + a.id, "subAccountId", s == null ? 0 : s.id, "subAccountName", s == null ? "" : s.account,
                "phoneNum", a.phone, "eMail", a.email, "realName", a.realName, "idNumber", a.idNumber,
                "authentication", !certified, "iscertify", certified, "isCoupon", a.isCoupon);
    }

    /** SubAccountBean.DataBean */
    private Map<String, Object> subData(Account a, Sub s) {
        return map("user_id", s.id, "account", s.account, "login_token", "subtoken" + s.id, "real_name", a.realName,
                "id_card", a.idNumber, "pi", a.realName.isEmpty() ? "" : "pi" + a.id);
    }

    private Object answer(String path, Map<String, String> p) throws Exception {
        if (path.equals("sdk/init")) {
            return init(p.get("key"), p.get("appId"));
        }
        if (path.equals("user/captcha")) {
            return result(map("key", "captcha" + nextCaptcha++, "data", PNG));
        }
        if (path.equals("user/sendCode")) {
            return empty(p.get("phone")) ? fail("0".equals(p.get("codeType")) ? "请输入手机号" : "请输入邮箱") : ok("验证码已发送");
        }
        if (path.equals("app/download")) {
            return result(map("app", url() + "app/game.apk"));
        }
        if (path.equals("service/qq")) {
            return result(map("qq", Collections.singletonList(QQ)));
        }
        if (path.equals("coupon/list")) {
            return data(page(couponList, p.get("page")));
        }
        if (path.equals("user/login") || path.equals("user/safeInfo")) {
            Account a = accounts.get(p.get("account"));
            if (path.equals("user/safeInfo")) {
                return a == null ? fail("账号不存在") : result(map("userID", "" + a.id, "phone", a.phone, "email", a.email));
            }
            return a == null || !a.password.equals(p.get("password")) ? fail("账号或密码错误") : result(user(a));
        }
        if (path.equals("user/register") || path.equals("user/registerPhone")) {
            boolean phone = path.equals("user/registerPhone");
            String name = p.get(phone ? "phone" : "account");
            if (empty(name) || empty(p.get("password"))) {
                return fail(phone ? "请输入手机号和密码" : "请输入账号和密码");
            }
            if (empty(p.get(phone ? "verifyCode" : "verifycode"))) {
                return fail("请输入验证码");
            }
            if (accounts.containsKey(name)) {
                return fail("账号已存在");
            }
            Account a = addAccount(name, p.get("password"));
            if (phone) {
                a.phone = name;
            }
            return result(user(a));
        }
        if (path.equals("article/view")) {
            Account a = byId(p.get("userId"));
            int id = Integer.parseInt(p.get("id"));
            if (a != null) {
                a.readArticles.add(id);
            }
            return "<html><body><h3>" + articles.get(id - 1) + "</h3></body></html>";
        }
        Account a = byId(p.get("userId"));
        if (a == null) {
            return path.equals("pay/check") ? fail("订单不存在") : fail("用户不存在");
        }
        switch (path) {
            case "user/info":
                return result(user(a));
            case "app/checkUpdate":
                return reply(0, updateUrl.isEmpty() ? "已是最新版本" : "发现新版本", "result", map("app", updateUrl));
            case "user/logout":
                return ok("已退出登录");
            case "user/destroy":
                if (empty(p.get("verifyCode"))) {
                    return fail("请输入验证码");
                }
                if (!a.phone.equals(p.get("phone"))) {
                    return fail("手机号与绑定的不一致");
                }
                accounts.remove(a.account);
                return ok("账号已注销");
            case "user/resetPassword":
                if (empty(p.get("verifyCode"))) {
                    return fail("请输入验证码");
                }
                if (empty(p.get("password"))) {
                    return fail("请输入新密码");
                }
                a.password = p.get("password");
                return ok("密码已重置");
            case "user/changePassword":
                if (!a.password.equals(p.get("passWord"))) {
                    return fail("原密码错误");
                }
                if (empty(p.get("verifycode"))) {
                    return fail("请输入验证码");
                }
                if (empty(p.get("newPassWord"))) {
                    return fail("请输入新密码");
                }
                a.password = p.get("newPassWord");
                return ok("密码修改成功");
            case "user/verifyRealName":
            case "user/bindRealName":
                if (empty(p.get("realName")) || empty(p.get("idNumber"))) {
                    return fail("请输入姓名和身份证号");
                }
                if (path.equals("user/bindRealName") && empty(p.get("verifycode"))) {
                    return fail("请输入验证码");
                }
                a.realName = p.get("realName");
                a.idNumber = p.get("idNumber");
                return ok("实名认证成功");
            case "user/bindEmail":
            case "user/bindPhone":
                boolean email = path.equals("user/bindEmail");
                String value = p.get(email ? "eMail" : "phone");
                if (empty(p.get("verifyCode"))) {
                    return fail("请输入验证码");
                }
                if (!"0".equals(p.get("bindType"))) {
                    value = "";
                } else if (empty(value)) {
                    return fail(email ? "请输入邮箱" : "请输入手机号");
                }
                if (email) {
                    a.email = value;
                } else {
                    a.phone = value;
                }
                return ok(value.isEmpty() ? "解绑成功" : "绑定成功");
            case "user/roleInfo":
                a.role = p;
                return ok("成功");
            case "subaccount/list":
                return data(a.subs);
            case "subaccount/create":
            case "subaccount/update":
            case "subaccount/login":
                Sub s = path.equals("subaccount/create") ? null : sub(a, p.get("gameUserId"));
                if (s == null && !path.equals("subaccount/create")) {
                    return fail("小号不存在");
                }
                if (path.equals("subaccount/login")) {
                    return s.status == 2 ? fail("该小号已被锁定") : reply(0, "登录成功", "data", subData(a, s));
                }
                String name = p.get("account");
                if (empty(name) || name.length() < 2 || name.length() > 6) {
                    return fail("小号名称为2-6个字符");
                }
                if (s != null) {
                    s.account = name;
                    return ok("修改成功");
                }
                return reply(0, "创建成功", "data", subData(a, addSub(a, name)));
            case "pay/style":
                return result(map("isOpenDiscount", discountRate > 0 ? 1 : 0, "discountRate", discountRate > 0 ? discountRate : 100,
                        "channels", channels, "dbBalance", a.db, "ptbBalance", a.ptb));
            case "pay/order":
                if (empty(p.get("amount")) || Integer.parseInt(p.get("amount")) <= 0) {
                    return fail("订单金额错误");
                }
                Order o = newOrder(a, p.get("orderTitle"), p.get("amount"), p.get("payType"));
                o.couponId = p.get("couponId");
                a.orders.add(0, o);
                String orderStr;
                if ("scanCode".equals(p.get("payWay"))) {
                    orderStr = PNG;
                } else if ("1".equals(o.payType)) {
                    orderStr = "weixin://wxpay/bizpayurl?pr=" + o.orderId;
                } else if ("0".equals(o.payType)) {
                    orderStr = "<html><body><script>location.href='" + url() + "pay/alipay?orderId=" + o.orderId
                            + "';</script></body></html>";
                } else {
                    orderStr = "";
                }
                return result(map("orderId", o.orderId, "orderStr", orderStr));
            case "pay/check":
                for (Order order : a.orders) {
                    if (order.orderId.equals(p.get("orderId"))) {
                        return fail("订单未支付");
                    }
                }
                return fail("订单不存在");
            case "pay/records":
                return result(map("data", page(a.orders, p.get("page"))));
            case "coupon/user":
                Map<String, Object> best = null;
                float bestMoney = 0;
                for (Coupon c : couponList) {
                    float money = Float.parseFloat(c.money);
                    if (a.coupons.contains(c.id) && Float.parseFloat(c.pay_money) * 100 <= Integer.parseInt(p.get("amount"))
                            && money > bestMoney) {
                        bestMoney = money;
                        best = map("id", c.game_coupon_id, "money", c.money, "pay_money", c.pay_money, "end_date", c.end_date);
                    }
                }
                return data(best);
            case "coupon/receive":
                int couponId = Integer.parseInt(p.get("couponId"));
                if (couponId < 1 || couponId > couponList.size()) {
                    return fail("优惠券不存在");
                }
                return a.coupons.add(couponId) ? ok("领取成功") : fail("已领取过该优惠券");
            case "gift/list":
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < gifts.size(); i++) {
                    String code = a.giftCodes.get(i + 1);
                    list.add(map("giftid", i + 1, "name", gifts.get(i)[0], "content", gifts.get(i)[1],
                            "status", code == null ? "0" : "1", "giftCode", code == null ? "" : code));
                }
                return result(page(list, p.get("page")));
            case "gift/receive":
                int giftId = Integer.parseInt(p.get("giftId"));
                if (giftId < 1 || giftId > gifts.size()) {
                    return fail("礼包不存在");
                }
                if (a.giftCodes.containsKey(giftId)) {
                    return fail("已领取过该礼包");
                }
                a.giftCodes.put(giftId, "GIFT" + a.id + "X" + giftId);
                return reply(0, "领取成功", "data", a.giftCodes.get(giftId));
            case "article/list":
                List<Object> rows = new ArrayList<>();
                for (int i = 0; i < articles.size(); i++) {
                    rows.add(map("title", articles.get(i), "url", url() + "article/view?id=" + (i + 1),
                            "is_have_read", a.readArticles.contains(i + 1) ? 1 : 0));
                }
                return data(page(rows, p.get("page")));
            case "wallet/drawAccountTypes":
                return result(Arrays.asList(map("id", "1", "type", "支付宝"), map("id", "2", "type", "微信"),
                        map("id", "3", "type", "银行卡")));
            case "wallet/bindDrawAccount":
                if (empty(p.get("account")) || empty(p.get("verifyCode"))) {
                    return fail("请输入账号和验证码");
                }
                a.drawAccount = p;
                return ok("绑定成功");
            case "wallet/payDetails":
                return result(page(a.payDetails, p.get("page")));
            case "wallet/drawDetails":
                return result(page(a.drawDetails, p.get("page")));
            default:
                return null;
        }
    }

    /**
     * The init reply as GameUI.initData reads it: "key" is Base64 of the RSA-encrypted Base64 text of
     * the AES key; data is Base64 of {"value": Base64(AES/CBC of the config), "iv": Base64(iv)}.
     */
    private Object init(String key, String appId) throws Exception {
        if (empty(key)) {
            return fail("缺少密钥");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        String keyText = new String(rsa.doFinal(Base64.getMimeDecoder().decode(key)), StandardCharsets.UTF_8);
        byte[] aesKey = Base64.getMimeDecoder().decode(keyText.trim());
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder iv = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            iv.append(chars.charAt(random.nextInt(chars.length())));
        }
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                new IvParameterSpec(iv.toString().getBytes(StandardCharsets.UTF_8)));
        String config = gson.toJson(map("appId", appId, "ver", "3.0.3", "qq", QQ));
        Base64.Encoder b64 = Base64.getEncoder();
        String value = b64.encodeToString(aes.doFinal(config.getBytes(StandardCharsets.UTF_8)));
        String model = gson.toJson(map("value", value, "iv", b64.encodeToString(iv.toString().getBytes(StandardCharsets.UTF_8))));
        return reply(0, "成功", "data", b64.encodeToString(model.getBytes(StandardCharsets.UTF_8)));
    }
}
