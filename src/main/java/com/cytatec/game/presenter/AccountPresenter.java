/*
 * Each public method sends one account request and applies its reply to the user interface, the
 * cached account and the game. It builds a parameter map, usually with RequestParams.createParams
 * and signParams, then enqueues the call on ApiClient.getService(). The reply is handled in an
 * anonymous ApiCallback that runs later, so each method returns before anything changes. A reply
 * counts as success when its code is "0" as text or 0 as a number. The shared state is the
 * singleton AccountManager.instance, whose cached UserBean several replies read, change and store
 * again through saveUserBean, so those replies need a user already saved, as login does.
 */
package com.cytatec.game.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.common.util.ToastUtil;
import com.cytatec.game.BuildConfig;
import com.cytatec.game.GameUI;
import com.cytatec.game.GameUIListener;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.util.LoadingListener;
import com.cytatec.game.util.StringUtil;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.ApiService;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.bean.AppDownloadUrlBean;
import com.cytatec.game.bean.Captcha;
import com.cytatec.game.bean.ExternalBean;
import com.cytatec.game.bean.GiftBean;
import com.cytatec.game.bean.GiftF1Bean;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.PromotionBean;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.view.AccountView;
import com.cytatec.game.view.BindIdCardView;
import com.cytatec.game.view.ChangePswView;
import com.cytatec.game.view.GiftView;
import com.cytatec.game.view.ParentView;
import com.cytatec.game.view.PromotionListView;

import java.util.TreeMap;

/**
 * Presenter that sends account requests through ApiClient. It applies each reply to the views, the
 * cached user in AccountManager and the game listener.
 */
public final class AccountPresenter {

    /**
     * Set once in the constructor and read by every callback when a reply arrives, not when the
     * request is sent, so reassigning one of these fields sends replies still in flight to the new
     * object.
     */
    GameUI gameUI;
    AccountView accountView;
    /**
     * Tells the game about session changes: loginSuccess after login or real-name binding, and
     * logout after a successful logout.
     */
    GameUIListener listener;
    public AccountPresenter(AccountView accountView, GameUI gameUI, GameUIListener listener) {
        this.gameUI = gameUI;
        this.accountView = accountView;
        this.listener = listener;
    }

    /**
     * The reply is first cast to SimpleBean. On code "0" it hides the floating view, clears
     * AccountManager and calls listener.logout, in that order. Only after that does it optionally
     * show the login screen. Any other code just toasts the server message and leaves the session
     * as it was.
     */
    public final void logout(String userID, final boolean showLogin){
        ApiClient.getService().logout(RequestParams.userParams(userID)).enqueue(new ApiCallback() {
            private void onLogoutResult(SimpleBean result) {
                if(StringUtil.isEqual("0", result.getCode())){
                    gameUI.hideFloatView();
                    AccountManager.instance.logout();
                    listener.logout();
                }else{
                    ToastUtil.show(result.getMsg()+"");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                SimpleBean result = (SimpleBean) obj;
                if(StringUtil.isEqual("0", result.getCode())){
                    gameUI.hideFloatView();
                    AccountManager.instance.logout();
                    listener.logout();
                    // With showLogin false the session is still cleared and the listener is told,
                    // but no login screen opens, so the caller decides what comes next.
                    if (showLogin) {
                        gameUI.showLogin();
                    }
                }else{
                    ToastUtil.show(result.getMsg()+"");
                }
            }
        });
    }

    /**
     * Sends the signed userId and giftId. On code "0" each entry of giftView.gifts whose id equals
     * giftID gets status "1" and the gift code from the reply. The adapter is then refreshed, once
     * per matching entry.
     */
    public final void sendGift(String userID, final int giftID, final GiftView giftView){
        ApiService service = ApiClient.getService();
        // RequestParams.createParams gives a TreeMap, so parameters are held in key order, not insertion
        // order.
        TreeMap<String, String> params = RequestParams.createParams();
        params.put("userId", userID);
        params.put("giftId", String.valueOf(giftID));
        service.receiveGift(RequestParams.signParams(params)).enqueue(new ApiCallback() {
            private void onGiftResult(GiftF1Bean result) {

                ToastUtil.show(result.getMsg());

                if(result.getCode().equals("0")){
                    // mark the received gift and show its code
                    String giftCode = result.getData();
                    for(GiftBean gift : giftView.gifts){
                        if(gift.getGiftid() == giftID){
                            giftView.gifts.get(giftView.gifts.indexOf(gift)).setStatus("1");
                            giftView.gifts.get(giftView.gifts.indexOf(gift)).setGiftCode(giftCode);
                            giftView.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(Object obj) {
                GiftF1Bean result = (GiftF1Bean) obj;
                // The server message is toasted on both outcomes, before the list is touched.
                ToastUtil.show(result.getMsg());
                if(result.getCode().equals("0")){
                    // mark the received gift and show its code
                    String giftCode = result.getData();
                    // Example: giftID 7 with gifts whose ids are 3 and 7 changes only the second
                    // entry. The loop only sets fields on existing entries and never adds or
                    // removes any.
                    for(GiftBean gift : giftView.gifts){
                        if(gift.getGiftid() == giftID){
                            giftView.gifts.get(giftView.gifts.indexOf(gift)).setStatus("1");
                            giftView.gifts.get(giftView.gifts.indexOf(gift)).setGiftCode(giftCode);
                            giftView.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the signed userId, gameUserId and couponId. couponID stays text in the request and is
     * turned into a number only to match entries of promotionView.promotions.
     */
    public final void useCoupon(String userID, String gameUserId,final String couponID,final PromotionListView promotionView){
        ApiService service = ApiClient.getService();
        TreeMap<String, String> params = RequestParams.createParams();
        params.put("userId", userID);
        params.put("gameUserId", gameUserId);
        params.put("couponId", couponID);
        service.useCoupon(RequestParams.signParams(params)).enqueue(new ApiCallback() {
            private void onCouponResult(SimpleBean result) {

                ToastUtil.show(result.getMsg());

                if(result.getCode().equals("0")){

                    for(PromotionBean.DataBean promotion : promotionView.promotions){
                        if(promotion.getId() == Integer.parseInt(couponID)){
                            promotionView.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(Object obj) {
                SimpleBean result = (SimpleBean) obj;
                ToastUtil.show(result.getMsg());
                // On any code other than "0" only the toast appears and the list is left alone.
                if(result.getCode().equals("0")){
                    for(PromotionBean.DataBean promotion : promotionView.promotions){
                        // Integer.parseInt throws NumberFormatException when couponID isn't a
                        // decimal integer. A matching entry is marked received (status "1").
                        if(promotion.getId() == Integer.parseInt(couponID)){
                            promotion.setStatus("1");
                            // The adapter is refreshed once for each matching entry. With no match
                            // nothing is redrawn, even though the server accepted the coupon.
                            promotionView.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    /**
     * Sends the user id, the old and new passwords and the captcha answer with its key. Those two
     * go under the lowercase keys verifycode and verifycodekey, unlike the verifyCode key used by
     * the binding calls. Keys are sent exactly as written.
     */
    public final void changePassword(String userID,String passWord,String newPassWord,String verifyCode,String verifyCodeKey){
        ApiService service = ApiClient.getService();
        TreeMap<String, String> params = RequestParams.createParams();
        params.put("userId", userID);
        params.put("passWord", passWord);
        params.put("newPassWord", newPassWord);
        params.put("verifycode", verifyCode);
        params.put("verifycodekey", verifyCodeKey);
        service.changePassword(RequestParams.signParams(params)).enqueue(new ApiCallback() {
            private void onChangePasswordResult(SimpleBean result) {

                if(StringUtil.isEqual("0",result.getCode())){
                    accountView.showSuccess();
                }else{
                    accountView.showError(result.getMsg());
                }
                ToastUtil.show(result.getMsg());
            }

            @Override
            public void onSuccess(Object obj) {
                // The view is updated first, with showSuccess or with showError carrying the
                // server message. The toast follows on both outcomes.
                SimpleBean result = (SimpleBean) obj;
                if(StringUtil.isEqual("0",result.getCode())){
                    accountView.showSuccess();
                }else{
                    accountView.showError(result.getMsg());
                }
                ToastUtil.show(result.getMsg());
            }
        });
    }

    /**
     * Sends the user id, name, id number and captcha fields. On code "0" the reply may report a
     * login, then stores the name and id number and certifies the cached user. It then shows the
     * floating view, re-enables the right-hand panel and reports success. Any other code only
     * toasts.
     */
    public final void bindRealName(String userID,final String realName,final String idNumber,String verifyCode,String verifyCodeKey,final ParentView parentView){
        ApiService service = ApiClient.getService();
        TreeMap<String, String> params = RequestParams.createParams();
        params.put("userId", userID);
        params.put("realName", realName);
        params.put("idNumber", idNumber);
        params.put("verifycode", verifyCode);
        params.put("verifycodekey", verifyCodeKey);
        service.bindRealName(RequestParams.signParams(params)).enqueue(new ApiCallback() {
            private void onBindRealNameResult(SimpleBean result) {

                ToastUtil.show(result.getMsg());

                if(StringUtil.isEqual("0",result.getCode())){

                    if(AccountManager.instance.getUserBean().getAuthentication()){
                        UserBean userBean = AccountManager.instance.getUserBean();

                        ExternalBean bean = new ExternalBean();
                        bean.account = userBean.getAccount();
                        bean.token = userBean.getToken();
                        bean.userID = userBean.getUserID();
                        bean.msg = result.getMsg();

                        listener.loginSuccess(bean);
                    }

                    AccountManager.instance.saveRealName(realName,idNumber);
                    AccountManager.instance.certify();
                    gameUI.showFloatView();
                    for(int i = 0; i < parentView.getRightView().getChildCount(); i++){
                        parentView.getRightView().getChildAt(i).setEnabled(true);
                    }
                    accountView.showSuccess();
                }else{
                    ToastUtil.show(result.getMsg()+"");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                SimpleBean result = (SimpleBean) obj;
                ToastUtil.show(result.getMsg());
                if(StringUtil.isEqual("0",result.getCode())){
                    // The authentication flag is read before certify below sets it. So
                    // loginSuccess fires only for a user already flagged when the reply arrives.
                    // Marking first would make it fire on every successful bind.
                    if(AccountManager.instance.getUserBean().getAuthentication()){
                        UserBean userBean = AccountManager.instance.getUserBean();

                        ExternalBean bean = new ExternalBean();
                        bean.account = userBean.getAccount();
                        bean.token = userBean.getToken();
                        bean.userID = userBean.getUserID();
                        bean.msg = result.getMsg();

                        listener.loginSuccess(bean);
                    }
                    // saveRealName stores the values captured when the request was made, not
                    // values from the reply.
                    AccountManager.instance.saveRealName(realName,idNumber);
                    AccountManager.instance.certify();
                    gameUI.showFloatView();
                    // Enables each child of the right panel. With zero children the loop does
                    // nothing.
                    for(int i = 0; i < parentView.getRightView().getChildCount(); i++){
                        parentView.getRightView().getChildAt(i).setEnabled(true);
                    }
                    // showSuccess runs last, after the cache and the panel are already updated.
                    accountView.showSuccess();
                }else{
                    ToastUtil.show(result.getMsg()+"");
                }
            }
        });
    }

    /**
     * start() is called before the request is queued, so loading shows while the reply is pending.
     * The request uses RequestParams.loginParams instead of the createParams and signParams pair
     * the other methods build.
     */
    public final void login(final LoadingListener loadingListener, String username, String passwd) {
        loadingListener.start();
        ApiClient.getService().login(RequestParams.loginParams(username,passwd)).enqueue(new ApiCallback() {
            private void onLoginResult(SimpleBean result) {
                if (!StringUtil.isEqual("0", result.getCode())) {
                    loadingListener.onFinish();
                    ToastUtil.show(result.getMsg() + "");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // Unlike the SimpleBean replies, HttpResult carries a numeric code, compared with
                // 0 below.
                HttpResult result = (HttpResult) obj;
                // Loading stops on both outcomes: an accepted login saves the user and tells the
                // game, a rejected one toasts the server message.
                loadingListener.onFinish();
                if (result.getCode() == 0) {
                    // The payload is cast to UserBean and saved in AccountManager before
                    // loginSuccess runs. So the cached user already exists when the game is
                    // notified, which the binding and refresh methods rely on later.
                    UserBean userBean = (UserBean) result.getResult();
                    AccountManager.instance.saveUserBean(userBean);
                    ExternalBean bean = new ExternalBean();
                    bean.account = userBean.getAccount();
                    bean.token = userBean.getToken();
                    bean.userID = userBean.getUserID();
                    bean.msg = result.getMsg();
                    listener.loginSuccess(bean);
                } else {
                    ToastUtil.show(result.getMsg() + "");
                }
            }

            @Override
            public void onError(ApiError.Kind kind, Throwable t) {//failure
                // On failure the loading state is cleared too. The error kind and throwable are
                // dropped and no toast is shown.
                loadingListener.onFinish();
            }
        });
    }

    /**
     * Sends a signed, otherwise empty parameter map. On code 0 with a payload it decodes the
     * captcha image into bindIdCardView. Key and picture are set together, so the stored key
     * always belongs to the picture on screen.
     */
    public final void refreshBindIdCardCaptcha(final BindIdCardView bindIdCardView){
        ApiClient.getService().getCaptcha(RequestParams.signParams(RequestParams.createParams())).enqueue(new ApiCallback() {
            private void onCaptchaResult(HttpResult<Captcha> result) {
                if(result.getCode() == 0){
                    Captcha data = result.getResult();
                    if(data != null){
                        byte[] bytes = Base64.decode(data.getData().split(",")[1], Base64.DEFAULT);
                        String key = data.getKey();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        bindIdCardView.captchaKey = key;
                        bindIdCardView.captchaView.setImageBitmap(bitmap);
                    }
                }else{
                    ToastUtil.show(result.getMsg()+"");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                HttpResult<Captcha> result = (HttpResult<Captcha>) obj;
                if(result.getCode() == 0){
                    // A code of 0 with a null payload keeps the previous key and picture.
                    Captcha data = result.getResult();
                    if(data != null){
                        // Only the text after the first comma is Base64-decoded, and data with no
                        // comma makes index 1 throw ArrayIndexOutOfBoundsException. If
                        // BitmapFactory can't read the bytes it returns null, and
                        // setImageBitmap(null) empties the view while the new key is still stored.
                        byte[] bytes = Base64.decode(data.getData().split(",")[1], Base64.DEFAULT);
                        String key = data.getKey();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        bindIdCardView.captchaKey = key;
                        bindIdCardView.captchaView.setImageBitmap(bitmap);
                    }
                }else{
                    ToastUtil.show(result.getMsg()+"");
                }
            }
        });
    }

    /**
     * Works the same as the id-card captcha, but writes the key to changePswView.codeKey and the
     * picture to checkCodeView, for use with the password change form.
     */
    public final void refreshChangePswCaptcha(final ChangePswView changePswView){
        ApiClient.getService().getCaptcha(RequestParams.signParams(RequestParams.createParams())).enqueue(new ApiCallback() {
            private void onCaptchaResult(HttpResult<Captcha> result) {
                if(result.getCode() == 0){
                    Captcha data = result.getResult();
                    if(data != null){
                        byte[] bytes = Base64.decode(data.getData().split(",")[1], Base64.DEFAULT);
                        String key = data.getKey();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        changePswView.codeKey = key;
                        changePswView.checkCodeView.setImageBitmap(bitmap);
                    }
                }else{
                    ToastUtil.show(result.getMsg()+"");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                HttpResult<Captcha> result = (HttpResult<Captcha>) obj;
                if(result.getCode() == 0){
                    // A null payload leaves the old key and image in place, so an older key stays
                    // paired with the older picture.
                    Captcha data = result.getResult();
                    if(data != null){
                        // Decodes the part after the first comma, as above. A value without a
                        // comma throws before the key or image changes.
                        byte[] bytes = Base64.decode(data.getData().split(",")[1], Base64.DEFAULT);
                        String key = data.getKey();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        changePswView.codeKey = key;
                        changePswView.checkCodeView.setImageBitmap(bitmap);
                    }
                }else{
                    ToastUtil.show(result.getMsg()+"");
                }
            }
        });
    }

    /**
     * Sends userId, eMail, verifyCode and bindType. On code "0" it reports success and updates the
     * cached user's address. Any other code only toasts, with no showError call, unlike bindPhone.
     */
    public final void bindEmail(String userID, final String email, String verifyCode,final String bindType){
        ApiService service = ApiClient.getService();
        TreeMap<String, String> params = RequestParams.createParams();
        params.put("userId", userID);
        params.put("eMail", email);
        params.put("verifyCode", verifyCode);
        params.put("bindType", bindType);
        service.bindEmail(RequestParams.signParams(params)).enqueue(new ApiCallback() {
            private void onBindEmailResult(SimpleBean result) {

                ToastUtil.show(result.getMsg());

                if(StringUtil.isEqual("0",result.getCode())){

                    accountView.showSuccess();

                    if(StringUtil.isEqual("0",bindType)){
                        AccountManager userManager = AccountManager.instance;
                        UserBean userBean = userManager.getUserBean();
                        userBean.seteMail(email);
                        userManager.saveUserBean(userBean);
                    }else{
                        AccountManager userManager = AccountManager.instance;
                        UserBean userBean = userManager.getUserBean();
                        userBean.seteMail("");
                        userManager.saveUserBean(userBean);
                    }
                }

            }

            @Override
            public void onSuccess(Object obj) {
                SimpleBean result = (SimpleBean) obj;

                ToastUtil.show(result.getMsg());

                if(StringUtil.isEqual("0",result.getCode())){

                    // showSuccess runs before the cached user is changed, so the view is told
                    // first and the cache follows.
                    accountView.showSuccess();

                    // bindType "0" means bind, and the submitted address is stored on the cached
                    // user. Any other value clears it to an empty string. Both paths persist
                    // through saveUserBean.
                    if(StringUtil.isEqual("0",bindType)){
                        AccountManager userManager = AccountManager.instance;
                        // getUserBean() is used directly, so a cached user must already exist,
                        // which a prior login provides.
                        UserBean userBean = userManager.getUserBean();
                        userBean.seteMail(email);
                        userManager.saveUserBean(userBean);
                    }else{
                        AccountManager userManager = AccountManager.instance;
                        UserBean userBean = userManager.getUserBean();
                        userBean.seteMail("");
                        userManager.saveUserBean(userBean);
                    }
                }
            }
        });
    }

    /**
     * Works like bindEmail for the phone number, but a rejected reply also calls
     * accountView.showError with the server message, on top of the toast.
     */
    public final void bindPhone(String userID, final String phone, String verifyCode,final String bindType){
        ApiService service = ApiClient.getService();
        TreeMap<String, String> params = RequestParams.createParams();
        params.put("userId", userID);
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("bindType", bindType);
        service.bindPhone(RequestParams.signParams(params)).enqueue(new ApiCallback() {
            private void onBindPhoneResult(SimpleBean result) {

                ToastUtil.show(result.getMsg());

                if(StringUtil.isEqual("0",result.getCode())){

                    accountView.showSuccess();

                    if(StringUtil.isEqual("0",bindType)){
                        AccountManager userManager = AccountManager.instance;
                        UserBean userBean = userManager.getUserBean();
                        userBean.setPhoneNum(phone);
                        userManager.saveUserBean(userBean);
                    }else{
                        AccountManager userManager = AccountManager.instance;
                        UserBean userBean = userManager.getUserBean();
                        userBean.setPhoneNum("");
                        userManager.saveUserBean(userBean);
                    }

                }else{
                    accountView.showError(result.getMsg());
                }

            }

            @Override
            public void onSuccess(Object obj) {
                SimpleBean result = (SimpleBean) obj;

                ToastUtil.show(result.getMsg());

                if(StringUtil.isEqual("0",result.getCode())){

                    // Success is reported before the cached number changes, as in bindEmail.
                    accountView.showSuccess();

                    // bindType "0" stores the submitted number on the cached user, and any other
                    // value clears it to "". Both paths persist through saveUserBean.
                    if(StringUtil.isEqual("0",bindType)){
                        AccountManager userManager = AccountManager.instance;
                        // Needs a cached user, as saved by login, because getUserBean() is used
                        // without a check.
                        UserBean userBean = userManager.getUserBean();
                        userBean.setPhoneNum(phone);
                        userManager.saveUserBean(userBean);
                    }else{
                        AccountManager userManager = AccountManager.instance;
                        UserBean userBean = userManager.getUserBean();
                        userBean.setPhoneNum("");
                        userManager.saveUserBean(userBean);
                    }

                }else{
                    // On failure the cached number stays untouched and the toast and error view
                    // both show the message.
                    accountView.showError(result.getMsg());
                }
            }
        });
    }


    /**
     * Reads the bound phone, e-mail and real name again from the server and shows them on the
     * account page.
     */
    public final void refreshUserInfo(String userID) {
        // This callback is typed, so onSuccess gets HttpResult<UserBean> with no cast.
        ApiClient.getService().getUserInfo(RequestParams.userParams(userID)).enqueue(new ApiCallback<HttpResult<UserBean>>() {
            @Override
            public void onSuccess(HttpResult<UserBean> result) {
                // On code 0 four fields from the reply replace the same fields on the cached user.
                // Account, token and user id stay as they were, then the merged user is saved.
                if (result.getCode() == 0) {
                    UserBean info = result.getResult();
                    UserBean userBean = AccountManager.instance.getUserBean();
                    userBean.setPhoneNum(info.getPhoneNum());
                    userBean.seteMail(info.geteMail());
                    userBean.setRealName(info.getRealName());
                    userBean.setIdNumber(info.getIdNumber());
                    AccountManager.instance.saveUserBean(userBean);
                    // showSuccess is called only after saveUserBean, so the page shows data
                    // already stored. Any other code only toasts.
                    accountView.showSuccess();
                } else {
                    ToastUtil.show(result.getMsg() + "");
                }
            }
        });
    }

    /**
     * Opens the download address of a newer version when the server gives one.
     */
    public final void checkUpdate(String userID, String packageName) {
        // Sends the user id, the package name and this build's BuildConfig.VERSION_NAME as ver, so
        // the server gets the running version to compare against.
        TreeMap<String, String> params = RequestParams.createParams();
        params.put("userId", userID);
        params.put("packageName", packageName);
        params.put("ver", BuildConfig.VERSION_NAME);
        ApiClient.getService().checkUpdate(RequestParams.signParams(params)).enqueue(new ApiCallback<HttpResult<AppDownloadUrlBean>>() {
            @Override
            public void onSuccess(HttpResult<AppDownloadUrlBean> result) {
                // The server message is toasted on every reply, before deciding whether to open
                // anything.
                ToastUtil.show(result.getMsg() + "");
                // A code of 0 requires a non-null result, since getResult() is used directly.
                // TextUtils.isEmpty treats both null and "" as no address, and then nothing opens.
                if (result.getCode() == 0 && !TextUtils.isEmpty(result.getResult().getApp())) {
                    // The address is opened with the account view's Context through
                    // ParentView.openUrl, and only when the code is 0 and the address is
                    // non-empty.
                    ParentView.openUrl(accountView.getContext(), result.getResult().getApp());
                }
            }
        });
    }
}
