/*
 * Builds signed form maps for ApiService. Each builder starts from createParams and adds its own
 * fields in any order, since the TreeMap sorts the keys. It then passes the map to signParams,
 * which returns a new map with null values removed and a sign field added. The sign is the MD5 of
 * the sorted key=value pairs joined by '&', with the app secret appended.
 */
package com.cytatec.game.net;

import com.cytatec.game.GameSDK;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数。createParams 给出公共参数，调用方放入本次的参数后交给 signParams 签名；
 * 其它方法直接给出某个请求签好名的参数。
 */
public final class RequestParams {

    private RequestParams() {
    }

    /**
     * 公共参数，按 key 排序
     */
    public static TreeMap<String, String> createParams() {
        // TreeMap keeps keys in case-sensitive String order, e.g. account < adminToken < appId,
        // and signParams concatenates them in that order; a null APP_ID is later dropped from the
        // signed map.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appId", GameSDK.getInstance().getAPP_ID());
        return params;
    }

    /**
     * 去掉值为 null 的参数，加上 sign：按 key 排序的 key=value 用 & 连接，再接上 appSecret，取 MD5（小写十六进制）
     */
    public static Map<String, String> signParams(TreeMap<String, String> params) {
        TreeMap<String, String> signed = new TreeMap<>();
        StringBuilder text = new StringBuilder();
        // Example: {appId=A1, page=null, userId=42} with secret S gives the text
        // appId=A1&userId=42S, and page is left out of both the text and the result. An empty
        // value is kept, as userId=. Values go in raw; form encoding happens only when Retrofit
        // sends them.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // '&' goes only between pairs, so there is no leading separator and the secret follows
            // the last value directly.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
            signed.put(entry.getKey(), entry.getValue());
        }
        text.append(GameSDK.getInstance().getAPP_SECRET());
        // sign is added after the text is built, so it is never part of its own input; a
        // caller-supplied sign key would be signed and then overwritten.
        signed.put("sign", md5(text.toString()));
        return signed;
    }

    static String md5(String text) {
        try {
            // MD5 over the UTF-8 bytes gives 16 bytes, written as 32 lowercase hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns a byte such as -1 into 255, printed as ff; %02x pads 10 to 0a, so
                // every byte takes exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked, so the builders declare no exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 只带用户 id：退出登录、提现账号类型
     */
    public static Map<String, String> userParams(String userId) {
        TreeMap<String, String> params = createParams();
        params.put("userId", userId);
        return signParams(params);
    }

    /**
     * 用户 id 和页码（从 1 开始）：礼包、公告、充值记录、平台币充值明细、提现明细
     */
    public static Map<String, String> pageParams(String userId, String page) {
        TreeMap<String, String> params = createParams();
        params.put("userId", userId);
        params.put("page", page);
        return signParams(params);
    }

    public static Map<String, String> loginParams(String account, String password) {
        TreeMap<String, String> params = createParams();
        params.put("account", account);
        params.put("password", password);
        return signParams(params);
    }

    /**
     * 快速注册，verifyCode/verifyCodeKey 为图片验证码及其 key
     */
    public static Map<String, String> registerParams(String account, String password, String verifyCode, String verifyCodeKey) {
        TreeMap<String, String> params = createParams();
        params.put("account", account);
        params.put("password", password);
        // Keys are case-sensitive and sent as written: this builder uses verifycode and
        // verifycodekey, while phone register and destroy use verifyCode.
        params.put("verifycode", verifyCode);
        params.put("verifycodekey", verifyCodeKey);
        return signParams(params);
    }

    public static Map<String, String> phoneRegisterParams(String phone, String verifyCode, String password) {
        TreeMap<String, String> params = createParams();
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("password", password);
        return signParams(params);
    }

    public static Map<String, String> destroyAccountParams(String userId, String phone, String verifyCode) {
        TreeMap<String, String> params = createParams();
        params.put("userId", userId);
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        return signParams(params);
    }

    /**
     * @param phone    手机号或邮箱
     * @param codeType "0" 手机，"1" 邮箱
     */
    public static Map<String, String> verifyCodeParams(String phone, String codeType) {
        TreeMap<String, String> params = createParams();
        params.put("phone", phone);
        params.put("codeType", codeType);
        return signParams(params);
    }

    public static Map<String, String> subAccountListParams(String userId, String adminToken) {
        TreeMap<String, String> params = createParams();
        params.put("userId", userId);
        params.put("adminToken", adminToken);
        return signParams(params);
    }

    /**
     * 创建（gameUserId 为 ""）、改名和登录小号
     */
    public static Map<String, String> subAccountParams(String userId, String gameUserId, String account, String adminToken) {
        TreeMap<String, String> params = createParams();
        params.put("userId", userId);
        // Passing "" keeps gameUserId in the form and in the signed text as gameUserId=, while
        // null would drop it.
        params.put("gameUserId", gameUserId);
        params.put("account", account);
        params.put("adminToken", adminToken);
        return signParams(params);
    }

    public static Map<String, String> payStyleParams(String userId, String version) {
        TreeMap<String, String> params = createParams();
        params.put("userId", userId);
        params.put("version", version);
        return signParams(params);
    }

    /**
     * 下单。amount 为扣除优惠券后的金额（分），payType 为支付渠道，payWay 为 "scanCode" 时返回二维码图片
     */
    public static Map<String, String> payOrderParams(String userId, String orderTitle, String amount, String orderDesc,
                                                     String payerAccount, String payeeAccount, String unitPrice,
                                                     String quantity, String gameUserId, String productId,
                                                     String remark, String notifyUrl, String returnUrl, String payType,
                                                     String couponId, String payWay, String channel) {
        // Seventeen fields plus appId; any null argument, e.g. couponId, is omitted from both the
        // form and the sign.
        TreeMap<String, String> params = createParams();
        params.put("userId", userId);
        params.put("orderTitle", orderTitle);
        params.put("amount", amount);
        params.put("orderDesc", orderDesc);
        params.put("payerAccount", payerAccount);
        params.put("payeeAccount", payeeAccount);
        params.put("unitPrice", unitPrice);
        params.put("quantity", quantity);
        params.put("gameUserId", gameUserId);
        params.put("productId", productId);
        params.put("remark", remark);
        params.put("notifyUrl", notifyUrl);
        params.put("returnUrl", returnUrl);
        params.put("payType", payType);
        params.put("couponId", couponId);
        params.put("payWay", payWay);
        params.put("channel", channel);
        return signParams(params);
    }

    /**
     * 查询订单支付结果
     */
    public static Map<String, String> orderParams(String orderId, String userId, String type) {
        TreeMap<String, String> params = createParams();
        params.put("orderId", orderId);
        params.put("userId", userId);
        params.put("type", type);
        return signParams(params);
    }

    /**
     * @param amount 订单金额（分）
     */
    public static Map<String, String> couponParams(String userId, String gameUserId, String amount) {
        TreeMap<String, String> params = createParams();
        params.put("userId", userId);
        params.put("gameUserId", gameUserId);
        params.put("amount", amount);
        return signParams(params);
    }

    public static Map<String, String> promotionParams(String userId, String gameUserId, String page) {
        TreeMap<String, String> params = createParams();
        params.put("userId", userId);
        params.put("gameUserId", gameUserId);
        params.put("page", page);
        return signParams(params);
    }
}
