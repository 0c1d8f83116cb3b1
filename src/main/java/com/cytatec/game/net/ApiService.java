/*
 * Declares the server endpoints as Retrofit calls. Each call sends its map as URL-encoded form
 * fields to a path under the base URL from ApiClient. Replies are either an HttpResult wrapper or
 * a flat bean, and ApiCallback hands every 2xx to onSuccess, so callers read the code inside. A
 * null value in a @FieldMap makes Retrofit fail the call before sending, which arrives as PARSE;
 * signParams drops nulls beforehand.
 */
package com.cytatec.game.net;

import com.cytatec.game.bean.AppDownloadUrlBean;
import com.cytatec.game.bean.ArticlesBean;
import com.cytatec.game.bean.Captcha;
import com.cytatec.game.bean.GiftBean;
import com.cytatec.game.bean.GiftF1Bean;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.InitBean;
import com.cytatec.game.bean.OrderList;
import com.cytatec.game.bean.PTBDrawAccountTypeBean;
import com.cytatec.game.bean.PTBDrawDetailsBean;
import com.cytatec.game.bean.PTBPayDetailsBean;
import com.cytatec.game.bean.PayOrder;
import com.cytatec.game.bean.PayStyleBean;
import com.cytatec.game.bean.PromotionBean;
import com.cytatec.game.bean.QQServicesBean;
import com.cytatec.game.bean.SafeBean;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.bean.SubAccountBean;
import com.cytatec.game.bean.SubAccountInfoBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.bean.UserCouponBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 服务器接口：每个请求为表单 POST，参数由 RequestParams 生成并签名
 */
public interface ApiService {

    /** 初始化，data 为加密的配置 */
    @FormUrlEncoded
    @POST("sdk/init")
    Call<InitBean> init(@FieldMap Map<String, String> params);

    /**
     * Fields come from RequestParams.loginParams: account and password plus appId and sign; the
     * user comes back inside HttpResult.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<HttpResult<UserBean>> login(@FieldMap Map<String, String> params);

    /** 快速注册（图片验证码） */
    @FormUrlEncoded
    @POST("user/register")
    Call<HttpResult<UserBean>> register(@FieldMap Map<String, String> params);

    /** 手机注册 */
    @FormUrlEncoded
    @POST("user/registerPhone")
    Call<HttpResult<UserBean>> registerPhone(@FieldMap Map<String, String> params);

    /**
     * Signed with userParams, which carries only appId, userId and sign.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Call<SimpleBean> logout(@FieldMap Map<String, String> params);

    /** 注销账号 */
    @FormUrlEncoded
    @POST("user/destroy")
    Call<SimpleBean> destroyAccount(@FieldMap Map<String, String> params);

    /**
     * Sent with only appId and sign, as CaptchaClickListener does; register later pairs the typed
     * code with DialogController.captchaKey, sent as verifycodekey.
     */
    @FormUrlEncoded
    @POST("user/captcha")
    Call<HttpResult<Captcha>> getCaptcha(@FieldMap Map<String, String> params);

    /** 发送手机或邮箱验证码 */
    @FormUrlEncoded
    @POST("user/sendCode")
    Call<SimpleBean> sendVerifyCode(@FieldMap Map<String, String> params);

    /** 找回密码：账号绑定的手机和邮箱 */
    @FormUrlEncoded
    @POST("user/safeInfo")
    Call<HttpResult<SafeBean>> getSafeInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/resetPassword")
    Call<SimpleBean> resetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/changePassword")
    Call<SimpleBean> changePassword(@FieldMap Map<String, String> params);

    /** 登录后的实名认证 */
    @FormUrlEncoded
    @POST("user/verifyRealName")
    Call<SimpleBean> verifyRealName(@FieldMap Map<String, String> params);

    /** 用户中心的实名认证（图片验证码） */
    @FormUrlEncoded
    @POST("user/bindRealName")
    Call<SimpleBean> bindRealName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/bindEmail")
    Call<SimpleBean> bindEmail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/bindPhone")
    Call<SimpleBean> bindPhone(@FieldMap Map<String, String> params);

    /** 用户中心刷新：当前绑定的手机、邮箱和实名 */
    @FormUrlEncoded
    @POST("user/info")
    Call<HttpResult<UserBean>> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/roleInfo")
    Call<SimpleBean> setRoleInfo(@FieldMap Map<String, String> params);

    /**
     * Fields come from subAccountListParams: userId and adminToken, besides appId and sign.
     */
    @FormUrlEncoded
    @POST("subaccount/list")
    Call<SubAccountInfoBean> getSubAccountList(@FieldMap Map<String, String> params);

    /**
     * Built with subAccountParams with gameUserId "", which stays in the form because signParams
     * drops only nulls.
     */
    @FormUrlEncoded
    @POST("subaccount/create")
    Call<SubAccountBean> createSubAccount(@FieldMap Map<String, String> params);

    /** 小号改名 */
    @FormUrlEncoded
    @POST("subaccount/update")
    Call<SimpleBean> updateSubAccount(@FieldMap Map<String, String> params);

    /**
     * Also built with subAccountParams; the reply is a flat SubAccountBean, as for create.
     */
    @FormUrlEncoded
    @POST("subaccount/login")
    Call<SubAccountBean> loginSubAccount(@FieldMap Map<String, String> params);

    /**
     * Fields come from payStyleParams: userId and version.
     */
    @FormUrlEncoded
    @POST("pay/style")
    Call<HttpResult<PayStyleBean>> getPayStyle(@FieldMap Map<String, String> params);

    /**
     * Fields come from payOrderParams; any null argument, such as couponId, is left out of both
     * the form and the sign.
     */
    @FormUrlEncoded
    @POST("pay/order")
    Call<HttpResult<PayOrder>> createPayOrder(@FieldMap Map<String, String> params);

    /** 查询订单是否已支付，code "0" 为已支付 */
    @FormUrlEncoded
    @POST("pay/check")
    Call<SimpleBean> checkOrder(@FieldMap Map<String, String> params);

    /** 充值记录 */
    @FormUrlEncoded
    @POST("pay/records")
    Call<HttpResult<OrderList>> getOrderList(@FieldMap Map<String, String> params);

    /** 本次支付可用的优惠券 */
    @FormUrlEncoded
    @POST("coupon/user")
    Call<UserCouponBean> getUserCoupons(@FieldMap Map<String, String> params);

    /** 可领取的优惠券 */
    @FormUrlEncoded
    @POST("coupon/list")
    Call<PromotionBean> getPromotionList(@FieldMap Map<String, String> params);

    /** 领取优惠券 */
    @FormUrlEncoded
    @POST("coupon/receive")
    Call<SimpleBean> useCoupon(@FieldMap Map<String, String> params);

    /**
     * Fields come from pageParams: userId and page.
     */
    @FormUrlEncoded
    @POST("gift/list")
    Call<HttpResult<List<GiftBean>>> getGiftList(@FieldMap Map<String, String> params);

    /**
     * Replies with a flat GiftF1Bean, not the HttpResult wrapper that gift/list uses.
     */
    @FormUrlEncoded
    @POST("gift/receive")
    Call<GiftF1Bean> receiveGift(@FieldMap Map<String, String> params);

    /**
     * Also uses pageParams, but the reply is a flat ArticlesBean rather than a wrapped list.
     */
    @FormUrlEncoded
    @POST("article/list")
    Call<ArticlesBean> getArticles(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/download")
    Call<HttpResult<AppDownloadUrlBean>> getAppDownloadUrl(@FieldMap Map<String, String> params);

    /** 检查更新：有新版本时 app 为下载地址 */
    @FormUrlEncoded
    @POST("app/checkUpdate")
    Call<HttpResult<AppDownloadUrlBean>> checkUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("service/qq")
    Call<HttpResult<QQServicesBean>> getQqServices(@FieldMap Map<String, String> params);

    /**
     * Fields come from userParams: appId, userId and sign.
     */
    @FormUrlEncoded
    @POST("wallet/drawAccountTypes")
    Call<HttpResult<List<PTBDrawAccountTypeBean>>> getDrawAccountTypes(@FieldMap Map<String, String> params);

    /**
     * Raw HttpResult with no type argument, so any data in it is parsed untyped.
     */
    @FormUrlEncoded
    @POST("wallet/bindDrawAccount")
    Call<HttpResult> bindDrawAccount(@FieldMap Map<String, String> params);

    /** 平台币充值明细 */
    @FormUrlEncoded
    @POST("wallet/payDetails")
    Call<HttpResult<List<PTBPayDetailsBean>>> getPayDetails(@FieldMap Map<String, String> params);

    /** 提现明细 */
    @FormUrlEncoded
    @POST("wallet/drawDetails")
    Call<HttpResult<List<PTBDrawDetailsBean>>> getDrawDetails(@FieldMap Map<String, String> params);
}
