/*
 * Builds and swaps the SDK's account and payment screens: login, quick and phone registration,
 * password recovery, account deletion, sub-account selection with real-name entry, coupon lists,
 * and QR or web payment. Most screens inflate one shared login layout, toggle its sections, and go
 * into the single mainDialog through setContentView, so showing a screen replaces the previous
 * one. The QR payment screen uses its own Dialog, kept in currentDialog. Network calls go through
 * ApiClient and update the views from their callbacks. checkAndPay caches the order details in
 * fields so that later payment steps and the polling timer can read them. Logged-in state lives in
 * AccountManager.instance and PrefsUtil, which the login paths read and write.
 */
package com.cytatec.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatec.game.BuildConfig;
import com.cytatec.game.GameUI;
import com.cytatec.game.GameUIListener;
import com.cytatec.game.adapter.CouponAdapter;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.PromotionBean;
import com.cytatec.game.bean.SafeBean;
import com.cytatec.game.bean.SubAccountInfoBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.bean.UserCouponBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiService;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.view.AlertView;
import com.cytatec.game.view.GameView;
import com.cytatec.game.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import com.common.util.ToastUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.Itallowsyoutocpe.PrefsUtil;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.util.StringUtil;

/**
 * Methods that inflate, show or change views must run on the UI thread, as Android requires for
 * all view work. The polling timer started here runs its task on the Timer's own background thread
 * instead.
 */
public final class DialogController {
    /**
     * Order-status polling schedule: the first CurrentOrderPollTask run comes POLL_DELAY_MS (2 ms)
     * after scheduling, then one runs every POLL_PERIOD_MS (2000 ms), which is about 30 checks a
     * minute.
     */
    static final int POLL_PERIOD_MS = 2000;
    static final int POLL_DELAY_MS = 2;
    static String captchaKey;
    /**
     * Recovery channel picked on the find-way screen: 1 for phone, 2 for email. Because it is
     * static, every controller shares it, and it keeps its last value when a SafeBean has neither
     * a phone nor an email.
     */
    static int bindType;
    /**
     * registerResumeCallback resets this to false before it registers a new lifecycle listener.
     * Being public and static, it is shared by every controller.
     */
    public static boolean resumeCheckPending;
    public Activity activity;
    /**
     * Single dialog reused for login, registration, recovery, account deletion and account
     * selection. Each screen replaces its content instead of opening a new window.
     */
    public Dialog mainDialog;
    /**
     * Payment style sent with QR orders. It starts as "0" and is changed through the static
     * setPayStyle accessor.
     */
    String payStyle = "0";
    String discountFlag;
    /**
     * Order id used by checkQrOrder and reportPaymentFor. reportPayment checks payOrderId instead,
     * so the two ids track different payment paths.
     */
    String qrOrderId;
    /**
     * Starts as an empty string rather than null, so reportPayment called before any order is set
     * passes an empty id instead of null.
     */
    String payOrderId = "";
    /**
     * Order details cached by checkAndPay exactly as the caller passed them, as strings.
     * totalAmount is compared against quantity times unitPrice and, in showPayQrDialog, against
     * coupon values converted from yuan to fen.
     */
    String totalAmount;
    String quantity;
    String payerAccount;
    String payeeAccount;
    String orderTitle;
    String orderDesc;
    String channel;
    /**
     * Holds the QR payment dialog while it is open. clearCurrentDialog sets it back to null
     * without dismissing the dialog.
     */
    Dialog currentDialog;
    /**
     * Backing list shared by reference with the CouponAdapter built in createCouponView.
     * loadPromotionList changes it in place and then notifies that adapter.
     */
    List<PromotionBean.DataBean> promotionList = new ArrayList<>();
    /**
     * 1-based page of promotions to request. loadPromotionList replaces the list when the page is
     * 1 and appends to it otherwise.
     */
    int page = 1;
    GameUI gameUi;
    GameUIListener listener;
    String unitPrice;
    String remark;
    String productId;
    String notifyUrl;
    String returnUrl;
    /**
     * startPolling and restartTimer each create a fresh Timer. They only overwrite this reference,
     * so an older Timer keeps firing unless it is cancelled first.
     */
    Timer timer;
    TimerTask timerTask;
    AlertView alertView;
    private GameView couponView;

    /**
     * Builds the shared mainDialog with the CommDialog style, whose id ResUtil looks up by name at
     * runtime. It also creates one AlertView that is reused for every prompt.
     */
    public DialogController(GameUI gameUi, Activity activity, GameView couponView, GameUIListener listener) {
        this.gameUi = gameUi;
        this.activity = activity;
        this.couponView = couponView;
        this.listener = listener;
        mainDialog = new Dialog(activity, ResUtil.getId("style", "CommDialog"));
        alertView = new AlertView(activity);
    }

    /**
     * Builds the account-deletion form with the phone prefilled; String.valueOf turns a null phone
     * into the text "null". The send-code listener gets the same phone, and the delete button
     * reads the checkbox and code field when it is pressed. The view is the same as the one in
     * showDestroyAccountDialog, but this method only returns it.
     */
    private View createDestroyAccountView(String phone) {
        View destroyAccountView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_destory_account"), null);
        TextView protocolTextView = (TextView) destroyAccountView.findViewById(ResUtil.getId("id", "tv_protocol"));
        EditText accountEditText = (EditText) destroyAccountView.findViewById(ResUtil.getId("id", "et_account"));
        TextView codeTextView = (TextView) destroyAccountView.findViewById(ResUtil.getId("id", "tv_get_verification_code"));
        CheckBox agreeCheckBox = (CheckBox) destroyAccountView.findViewById(ResUtil.getId("id", "checkbox_registration_protocol"));
        Button destroyButton = (Button) destroyAccountView.findViewById(ResUtil.getId("id", "btn_destory_account"));
        EditText codeEditText = (EditText) destroyAccountView.findViewById(ResUtil.getId("id", "et_verification_code"));
        accountEditText.setText(String.valueOf(phone));
        codeTextView.setOnClickListener(new SendCodeClickListener(this, phone, codeTextView));
        destroyButton.setOnClickListener(new DestroyAccountClickListener(this, agreeCheckBox, codeEditText));
        // The span covers the whole bracketed title, from index 0 to its length.
        // LinkMovementMethod, set below, is what makes a clickable span respond to taps.
        SpannableString spannableString = new SpannableString("《注销协议》");
        spannableString.setSpan(new ProtocolClickableSpan(this), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.append(spannableString);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return destroyAccountView;
    }

    /**
     * Static accessors and setters that take the controller as a parameter. Each setter returns
     * the value it stored, so a call can be used as an expression.
     */
    private static GameUI getGameUi(DialogController controller) {
        return controller.gameUi;
    }

    private static String setPayStyle(DialogController controller, String payStyle) {
        controller.payStyle = payStyle;
        return payStyle;
    }

    /**
     * Logs in with the account and password stored in preferences when auto-login is on and a
     * non-empty password is saved; otherwise it only calls logout. On a reply with code 0 and a
     * result, it saves the user and opens account selection. On any other code it logs out,
     * reopens the form through showLogin and passes the server message to the listener. A null
     * reply does nothing.
     */
    private void autoLogin() {
        if (AccountManager.instance.getAutoLogin() && !TextUtils.isEmpty(PrefsUtil.getString(AccountManager.instance.passwordKey, ""))) {
            ToastUtil.show("正在登录...");
            ApiClient.getService().login(RequestParams.loginParams(PrefsUtil.getString(AccountManager.instance.accountKey, ""), PrefsUtil.getString(AccountManager.instance.passwordKey, ""))).enqueue(new ApiCallback() {
                @Override
                public final void onSuccess(Object o) {
                    HttpResult result = (HttpResult) o;
                    if (result != null) {
                        if (result.getCode() == 0 && result.getResult() != null) {
                            UserBean userBean = (UserBean) result.getResult();
                            // A user flagged as already certified never sees the real-name form:
                            // authentication is forced to false before saving, so
                            // showAccountSelect(false) follows.
                            if (userBean.isIscertify()) {
                                userBean.setAuthentication(false);
                            }
                            // The user is saved before account selection opens, because the
                            // selection screen reads the user id and admin token back from
                            // AccountManager.
                            AccountManager.instance.saveUserBean(userBean);
                            if (userBean.getAuthentication()) {
                                DialogController.this.showAccountSelect(true);
                                return;
                            }
                            DialogController.this.showAccountSelect(false);
                            return;
                        }
                        // showLogin shows the form only when auto-login is off or no password is
                        // stored. What appears after this failure therefore depends on what logout
                        // leaves in those preferences.
                        AccountManager.instance.logout();
                        DialogController.this.showLogin();
                        DialogController.this.listener.loginFail(result.getMsg());
                    }
                }
            });
        } else {
            AccountManager.instance.logout();
        }
    }

    /**
     * Drops the reference to the QR dialog without dismissing it. The return value is always null.
     */
    private static Dialog clearCurrentDialog(DialogController controller) {
        controller.currentDialog = null;
        return null;
    }

    private static Activity getActivity(DialogController controller) {
        return controller.activity;
    }

    private static String setQrOrderId(DialogController controller, String qrOrderId) {
        controller.qrOrderId = qrOrderId;
        return qrOrderId;
    }

    /**
     * Runs CurrentOrderPollTask on a new Timer thread, first after 2 ms and then every 2000 ms.
     * The task therefore executes off the UI thread.
     */
    private void startPolling() {
        this.timer = new Timer();
        this.timerTask = new CurrentOrderPollTask(this);
        this.timer.schedule(this.timerTask, POLL_DELAY_MS, POLL_PERIOD_MS);
    }

    /**
     * Asks the server for the status of qrOrderId with the given type and hands the reply to
     * PayStatusCallback. It reads the user from AccountManager, so a user must already be saved
     * there.
     */
    private void checkQrOrder(String type) {
        UserBean userBean = AccountManager.instance.getUserBean();
        ApiClient.getService().checkOrder(RequestParams.orderParams(this.qrOrderId, userBean.getUserID(), type)).enqueue(new PayStatusCallback(this));
    }

    /**
     * Turns the shared login layout into the quick-registration screen. It changes the labels,
     * hides the forgot-password link, the field icons and the set-password row, and shows the
     * captcha and agreement rows. The captcha is fetched asynchronously and drawn by
     * CaptchaRefreshCallback, so the image can appear after the view is on screen. Tapping the
     * image goes to CaptchaClickListener.
     */
    private View createQuickRegisterView() {
        View registerView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_dialog_login"), null);
        TextView titleTextView = (TextView) registerView.findViewById(ResUtil.getId("id", "tv_title"));
        TextView loginTextView = (TextView) registerView.findViewById(ResUtil.getId("id", "tv_quick_registration"));
        TextView forgetPasswordTextView = (TextView) registerView.findViewById(ResUtil.getId("id", "tv_forget_password"));
        RelativeLayout protocolLayout = (RelativeLayout) registerView.findViewById(ResUtil.getId("id", "rl_registration_protocol"));
        EditText accountEditText = (EditText) registerView.findViewById(ResUtil.getId("id", "et_account"));
        EditText passwordEditText = (EditText) registerView.findViewById(ResUtil.getId("id", "et_password"));
        TextView protocolTextView = (TextView) registerView.findViewById(ResUtil.getId("id", "tv_protocol"));
        Button registerButton = (Button) registerView.findViewById(ResUtil.getId("id", "btn_login"));
        ImageView phoneImageView = (ImageView) registerView.findViewById(ResUtil.getId("id", "iv_phone"));
        EditText captchaEditText = (EditText) registerView.findViewById(ResUtil.getId("id", "et_image_verification_code"));
        ImageView captchaImageView = (ImageView) registerView.findViewById(ResUtil.getId("id", "iv_verification_code"));
        CheckBox agreeCheckBox = (CheckBox) registerView.findViewById(ResUtil.getId("id", "checkbox_registration_protocol"));
        registerButton.setText("注册");
        titleTextView.setText("快速平台账号注册");
        loginTextView.setText("登录");
        // The hints state the format rule for account and password: 6 to 16 letters and digits,
        // starting with a letter. This method does not check that rule itself.
        accountEditText.setHint("账号：6到16位数字和字母，字母开头");
        passwordEditText.setHint("密码：6到16位数字和字母，字母开头");
        forgetPasswordTextView.setVisibility(View.GONE);
        protocolLayout.setVisibility(View.VISIBLE);
        registerView.findViewById(ResUtil.getId("id", "ll_image_verification_code")).setVisibility(View.VISIBLE);
        registerView.findViewById(ResUtil.getId("id", "iv_acctount")).setVisibility(View.GONE);
        registerView.findViewById(ResUtil.getId("id", "iv_password")).setVisibility(View.GONE);
        registerView.findViewById(ResUtil.getId("id", "ll_set_password")).setVisibility(View.GONE);
        // Request parameters are created and then signed before the captcha call. The safe-info
        // lookup in createLoginView follows the same create-then-sign order.
        ApiClient.getService().getCaptcha(RequestParams.signParams(RequestParams.createParams())).enqueue(new CaptchaRefreshCallback(this, captchaImageView));
        SpannableString spannableString = new SpannableString("《注册协议》");
        spannableString.setSpan(new ProtocolClickableSpan(this), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.append(spannableString);
        // A second span is appended for the privacy title. Both titles are handled by
        // ProtocolClickableSpan with this controller.
        SpannableString privacySpannableString = new SpannableString("《隐私政策》");
        privacySpannableString.setSpan(new ProtocolClickableSpan(this), 0, privacySpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.append(privacySpannableString);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // All four inputs go to the listener as views, so their contents are read when the button
        // is pressed, not when the screen is built.
        registerButton.setOnClickListener(new LoginClickListener(this, accountEditText, passwordEditText, captchaEditText, agreeCheckBox));
        captchaImageView.setOnClickListener(new CaptchaClickListener(this, captchaEditText, captchaImageView));
        loginTextView.setOnClickListener(new ViewSwitchClickListener(this));
        phoneImageView.setOnClickListener(new PhoneLoginClickListener(this));
        return registerView;
    }

    private static GameUIListener getListener(DialogController controller) {
        return controller.listener;
    }

    private static String setPayOrderId(DialogController controller, String payOrderId) {
        controller.payOrderId = payOrderId;
        return payOrderId;
    }

    /**
     * Prepares a payment check for when the app returns to the foreground. It stores the order id,
     * resets the pending flag, and registers a ResumePayListener on the Application. Each call
     * adds another listener, and nothing in this method removes one.
     */
    void registerResumeCallback(String orderId) {
        this.payOrderId = orderId;
        resumeCheckPending = false;
        this.activity.getApplication().registerActivityLifecycleCallbacks(new ResumePayListener(this));
    }

    static View getLoginView(DialogController controller) {
        return controller.createLoginView();
    }

    private static Dialog getCurrentDialog(DialogController controller) {
        return controller.currentDialog;
    }

    /**
     * Decodes an image sent as text with a header before the first comma, as in a data URI. A
     * string without a comma fails at parts[1] and invalid Base64 throws; both are caught and give
     * null. A null input also throws inside the try and returns null. Bytes that are not an image
     * make BitmapFactory return null.
     */
    public static Bitmap decodeImage(String encodedImage) {
        try {
            // Only the second piece is decoded. For "header,AAAA" only "AAAA" is used, and
            // anything after a second comma is dropped.
            String[] parts = encodedImage.split(",");
            byte[] decodedString = Base64.decode(parts[1], Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the given dialog with the coupon list. The adapter reads promotionList together with
     * the order amount, a tapped coupon goes to CouponClickListener, the back arrow goes to
     * RetryPayClickListener with the same dialog, and pull gestures go to ListRefreshListener. The
     * first load uses the current page value, which this method does not reset.
     */
    View createCouponView(Dialog dialog, String amount) {
        View selectCouponView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_dialog_select_coupon"), null);
        ((ImageView) selectCouponView.findViewById(ResUtil.getId("id", "iv_game_coupon_back"))).setOnClickListener(new RetryPayClickListener(this, dialog));
        XListView xListView = (XListView) selectCouponView.findViewById(ResUtil.getId("id", "game_select_subaccount_lv"));
        CouponAdapter adapter = new CouponAdapter(this.activity, this.promotionList, true, amount, new CouponClickListener(this, dialog));
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(new ListRefreshListener(this, xListView, adapter));
        // The load starts before setContentView. Its reply arrives later through a callback and
        // updates the same adapter, so the order of these two calls does not affect what is shown.
        loadPromotionList(xListView, adapter);
        dialog.setContentView(selectCouponView);
        return selectCouponView;
    }

    /**
     * Reuses the login layout for password reset. The account field becomes the new-password input
     * and the password field becomes its confirmation. retrieveWay 1 sends the code to the phone
     * with type "0"; every other value uses the email with type "1", so 0 and 2 both pick email.
     */
    private View createResetPasswordView(SafeBean safeBean, int retrieveWay) {
        View resetView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_dialog_login"), null);
        resetView.findViewById(ResUtil.getId("id", "rl_login_title")).setVisibility(View.GONE);
        resetView.findViewById(ResUtil.getId("id", "rl_reset_passwords")).setVisibility(View.VISIBLE);
        resetView.findViewById(ResUtil.getId("id", "iv_acctount")).setVisibility(View.GONE);
        resetView.findViewById(ResUtil.getId("id", "iv_password")).setVisibility(View.GONE);
        resetView.findViewById(ResUtil.getId("id", "ll_verification_code")).setVisibility(View.VISIBLE);
        resetView.findViewById(ResUtil.getId("id", "rl_registration_protocol")).setVisibility(View.GONE);
        resetView.findViewById(ResUtil.getId("id", "tv_forget_password")).setVisibility(View.GONE);
        ((TextView) resetView.findViewById(ResUtil.getId("id", "tv_top_title"))).setText("重置密码");
        EditText accountEditText = (EditText) resetView.findViewById(ResUtil.getId("id", "et_account"));
        EditText passwordEditText = (EditText) resetView.findViewById(ResUtil.getId("id", "et_password"));
        EditText verificationCodeEditText = (EditText) resetView.findViewById(ResUtil.getId("id", "et_verification_code"));
        TextView getVerificationCodeTextView = (TextView) resetView.findViewById(ResUtil.getId("id", "tv_get_verification_code"));
        FrameLayout backFrameLayout = (FrameLayout) resetView.findViewById(ResUtil.getId("id", "fl_back"));
        accountEditText.setHint("请输入6-20位数字/字母新密码");
        passwordEditText.setHint("确认密码");
        // Text-password input type masks the new password typed into the field that otherwise
        // holds the account name.
        accountEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button confirmButton = (Button) resetView.findViewById(ResUtil.getId("id", "btn_login"));
        confirmButton.setText("确认修改");
        AccountManager.instance.getUserBean();
        String phoneNumber;
        String phoneType;
        if (retrieveWay == 1) {
            phoneNumber = safeBean.getPhone();
            phoneType = "0";
        } else {
            phoneNumber = safeBean.getEmail();
            phoneType = "1";
        }
        // The submit listener and the send-code listener receive the same destination and type.
        // The code is therefore requested and verified on one channel.
        confirmButton.setOnClickListener(new ResetPasswordClickListener(this, accountEditText, passwordEditText, verificationCodeEditText, safeBean, phoneType, phoneNumber));
        getVerificationCodeTextView.setOnClickListener(new ResetCodeClickListener(this, getVerificationCodeTextView, phoneNumber, phoneType));
        backFrameLayout.setOnClickListener(new SafeViewClickListener(this, safeBean));
        return resetView;
    }

    /**
     * Builds the same reset screen as the instance overload, but binds every listener to the
     * controller passed in. Edits to the screen need to be made in both methods to keep them
     * alike.
     */
    static View createResetPasswordView(DialogController controller, SafeBean safeBean, int retrieveWay) {
        View resetView = LayoutInflater.from(controller.activity).inflate(ResUtil.getId("layout", "game_dialog_login"), null);
        resetView.findViewById(ResUtil.getId("id", "rl_login_title")).setVisibility(View.GONE);
        resetView.findViewById(ResUtil.getId("id", "rl_reset_passwords")).setVisibility(View.VISIBLE);
        resetView.findViewById(ResUtil.getId("id", "iv_acctount")).setVisibility(View.GONE);
        resetView.findViewById(ResUtil.getId("id", "iv_password")).setVisibility(View.GONE);
        resetView.findViewById(ResUtil.getId("id", "ll_verification_code")).setVisibility(View.VISIBLE);
        resetView.findViewById(ResUtil.getId("id", "rl_registration_protocol")).setVisibility(View.GONE);
        resetView.findViewById(ResUtil.getId("id", "tv_forget_password")).setVisibility(View.GONE);
        ((TextView) resetView.findViewById(ResUtil.getId("id", "tv_top_title"))).setText("重置密码");
        EditText accountEditText = (EditText) resetView.findViewById(ResUtil.getId("id", "et_account"));
        EditText passwordEditText = (EditText) resetView.findViewById(ResUtil.getId("id", "et_password"));
        EditText verificationCodeEditText = (EditText) resetView.findViewById(ResUtil.getId("id", "et_verification_code"));
        TextView getVerificationCodeTextView = (TextView) resetView.findViewById(ResUtil.getId("id", "tv_get_verification_code"));
        FrameLayout backFrameLayout = (FrameLayout) resetView.findViewById(ResUtil.getId("id", "fl_back"));
        accountEditText.setHint("请输入6-20位数字/字母新密码");
        passwordEditText.setHint("确认密码");
        accountEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button confirmButton = (Button) resetView.findViewById(ResUtil.getId("id", "btn_login"));
        confirmButton.setText("确认修改");
        AccountManager.instance.getUserBean();
        String phoneNumber;
        String phoneType;
        if (retrieveWay == 1) {
            phoneNumber = safeBean.getPhone();
            phoneType = "0";
        } else {
            phoneNumber = safeBean.getEmail();
            phoneType = "1";
        }
        confirmButton.setOnClickListener(new ResetPasswordClickListener(controller, accountEditText, passwordEditText, verificationCodeEditText, safeBean, phoneType, phoneNumber));
        getVerificationCodeTextView.setOnClickListener(new ResetCodeClickListener(controller, getVerificationCodeTextView, phoneNumber, phoneType));
        backFrameLayout.setOnClickListener(new SafeViewClickListener(controller, safeBean));
        return resetView;
    }

    /**
     * Shows which recovery channels the account has. A non-empty phone preselects phone (bindType
     * 1). The email is preselected (bindType 2) only when there is no phone. The row of a missing
     * channel is disabled. With both present, the phone stays checked. Confirm passes the SafeBean
     * to FindWayClickListener.
     */
    View createFindWayView(SafeBean safeBean) {
        View findWayView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_dialog_login"), null);
        findWayView.findViewById(ResUtil.getId("id", "rl_login_title")).setVisibility(View.GONE);
        findWayView.findViewById(ResUtil.getId("id", "rl_reset_passwords")).setVisibility(View.VISIBLE);
        findWayView.findViewById(ResUtil.getId("id", "rl_registration_protocol")).setVisibility(View.GONE);
        findWayView.findViewById(ResUtil.getId("id", "ll_login")).setVisibility(View.GONE);
        findWayView.findViewById(ResUtil.getId("id", "ll_select_retrieve_model")).setVisibility(View.VISIBLE);
        findWayView.findViewById(ResUtil.getId("id", "tv_forget_password")).setVisibility(View.GONE);
        FrameLayout backFrameLayout = (FrameLayout) findWayView.findViewById(ResUtil.getId("id", "fl_back"));
        LinearLayout mailboxLayout = (LinearLayout) findWayView.findViewById(ResUtil.getId("id", "ll_mailbox"));
        LinearLayout phoneLayout = (LinearLayout) findWayView.findViewById(ResUtil.getId("id", "ll_phone"));
        TextView boundPhoneTextView = (TextView) findWayView.findViewById(ResUtil.getId("id", "tv_binding_phone"));
        TextView mailboxTextView = (TextView) findWayView.findViewById(ResUtil.getId("id", "tv_mailbox"));
        ((TextView) findWayView.findViewById(ResUtil.getId("id", "tv_top_title"))).setText("选择找回方式");
        ImageView checkMailboxImageView = (ImageView) findWayView.findViewById(ResUtil.getId("id", "iv_binding_mailbox"));
        ImageView phoneCheckImageView = (ImageView) findWayView.findViewById(ResUtil.getId("id", "iv_binding_phone"));
        Button confirmButton = (Button) findWayView.findViewById(ResUtil.getId("id", "btn_login"));
        confirmButton.setText("立即找回");
        if (!TextUtils.isEmpty(safeBean.getPhone())) {
            bindType = 1;
            boundPhoneTextView.setText(safeBean.getPhone());
            phoneCheckImageView.setImageResource(ResUtil.getId("drawable", "game_register_check"));
        } else {
            phoneCheckImageView.setImageResource(ResUtil.getId("drawable", "game_select_way_uncheck"));
            phoneLayout.setEnabled(false);
        }
        if (!TextUtils.isEmpty(safeBean.getEmail())) {
            mailboxTextView.setText(safeBean.getEmail());
            if (TextUtils.isEmpty(safeBean.getPhone())) {
                bindType = 2;
                checkMailboxImageView.setImageResource(ResUtil.getId("drawable", "game_register_check"));
                phoneCheckImageView.setImageResource(ResUtil.getId("drawable", "game_select_way_uncheck"));
            }
        } else {
            mailboxLayout.setEnabled(false);
        }
        // Each selector receives its own check image first and the other one second, so a tap can
        // check one channel and uncheck the other.
        phoneLayout.setOnClickListener(new SelectPhoneClickListener(this, phoneCheckImageView, checkMailboxImageView));
        mailboxLayout.setOnClickListener(new SelectEmailClickListener(this, checkMailboxImageView, phoneCheckImageView));
        confirmButton.setOnClickListener(new FindWayClickListener(this, safeBean));
        backFrameLayout.setOnClickListener(new ViewSwitchClickListener(this));
        return findWayView;
    }

    /**
     * Opens a separate, non-cancelable QR dialog 350 dp wide and creates the pay order on the
     * server. QrCodeCallback draws the code into qrImageView when the reply arrives. The amount
     * sent is totalAmount minus the coupon value. The dialog is kept in currentDialog so that
     * later steps can reach it.
     */
    View showPayQrDialog(String totalAmount, String orderTitle, String orderDesc, String payerAccount, String payeeAccount, String unitPrice, String quantity,
            String productId, String remark, String notifyUrl, String returnUrl,
            UserCouponBean.DataBean dataBean, String channel) {
        Dialog qrDialog = new Dialog(this.activity, ResUtil.getId("style", "CommDialog"));
        View qrView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_dialog_paywithqrcode"), null);
        FrameLayout closeFrameLayout = (FrameLayout) qrView.findViewById(ResUtil.getId("id", "fl_close"));
        ImageView qrImageView = (ImageView) qrView.findViewById(ResUtil.getId("id", "iv_wechat_pay_qrcode"));
        closeFrameLayout.setOnClickListener(new PayCancelClickListener(this, qrDialog));
        UserBean userBean = AccountManager.instance.getUserBean();
        // coupon value is in yuan, order amounts are in fen
        int discount;
        if (dataBean == null || dataBean.getMoney() == null) {
            discount = 0;
        } else {
            // Example: money "0.29" times 100 is about 28.999998 in float, and Math.round makes it
            // 29. "1.5" becomes 150. A money string that is not a number throws
            // NumberFormatException here.
            discount = Math.round(Float.parseFloat(dataBean.getMoney()) * 100.0f);
        }
        String couponId;
        if (dataBean != null && dataBean.getId() != null) {
            // couponId is an empty string when there is no coupon or the coupon has no id.
            couponId = "" + dataBean.getId();
        } else {
            couponId = "";
        }
        String finalAmount;
        // Example: total "1000" with a discount of 150 sends "850". A 500 discount on "300" sends
        // "-200". An empty or null total sends "0" and ignores the coupon.
        if (!TextUtils.isEmpty(totalAmount)) {
            finalAmount = "" + (Integer.parseInt(totalAmount) - discount);
        } else {
            finalAmount = "0";
        }
        // The order carries the current payStyle, the sub-account id as text, the coupon id and
        // the fixed mode "scanCode". The dialog is built and shown without waiting for this reply.
        ApiClient.getService().createPayOrder(RequestParams.payOrderParams(userBean.getUserID(), orderTitle,
                finalAmount, orderDesc, payerAccount, payeeAccount, unitPrice, quantity, "" + userBean.getSubAccountId(), productId, remark,
                notifyUrl, returnUrl, this.payStyle, couponId, "scanCode", channel))
                .enqueue(new QrCodeCallback(this, qrImageView));
        qrDialog.setContentView(qrView);
        // Because the dialog is not cancelable, back and outside taps do nothing. The close
        // control wired above is the only exit this method provides.
        qrDialog.setCancelable(false);
        Window window = qrDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // dip2px converts 350 dp into pixels for the screen density, so the dialog has the same
        // physical width on every screen.
        layoutParams.width = GameUI.dip2px(this.activity, 350.0f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        qrDialog.show();
        this.currentDialog = qrDialog;
        return qrView;
    }

    /**
     * Shows the action overlay for one sub-account. Tapping the overlay goes to
     * HideLayoutClickListener, rename goes to EditSubAccountClickListener with the adapter and
     * list, and login uses the current user with the chosen sub-account.
     */
    private void bindOperateSubAccount(View view, SubAccountInfoBean.DataBean dataBean, SubAccountAdapter subAccountAdapter, ArrayList<SubAccountInfoBean.DataBean> arrayList) {
        RelativeLayout operateLayout = (RelativeLayout) view.findViewById(ResUtil.getId("id", "ll_operate_subaccount"));
        TextView changeNameTextView = (TextView) view.findViewById(ResUtil.getId("id", "tv_subaccount_changename"));
        TextView loginTextView = (TextView) view.findViewById(ResUtil.getId("id", "tv_subaccount_login"));
        operateLayout.setOnClickListener(new HideLayoutClickListener(this, operateLayout));
        changeNameTextView.setOnClickListener(new EditSubAccountClickListener(this, operateLayout, view, dataBean, subAccountAdapter, arrayList));
        UserBean userBean = AccountManager.instance.getUserBean();
        loginTextView.setOnClickListener(new SubAccountLoginClickListener(this, operateLayout, userBean, dataBean));
        operateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the create-or-rename overlay inside the account-selection view. With isEdit true, the
     * name field is filled from dataBean and labelled as a rename. With isEdit false, the field is
     * cleared and labelled as creation, and dataBean is not read here. The user is captured now,
     * so confirm acts for the user who was logged in when the overlay opened.
     */
    void bindCreateSubAccount(View view, SubAccountInfoBean.DataBean dataBean, boolean isEdit, SubAccountAdapter subAccountAdapter, ArrayList<SubAccountInfoBean.DataBean> arrayList) {
        LinearLayout createLayout = (LinearLayout) view.findViewById(ResUtil.getId("id", "ll_create_subaccount"));
        LinearLayout selectLayout = (LinearLayout) view.findViewById(ResUtil.getId("id", "game_select_subaccount_layout"));
        TextView descTextView = (TextView) view.findViewById(ResUtil.getId("id", "tv_create_remind"));
        EditText accountNameEditText = (EditText) view.findViewById(ResUtil.getId("id", "et_account_name"));
        TextView confirmTextView = (TextView) view.findViewById(ResUtil.getId("id", "tv_subaccount_create"));
        ImageView closeImageView = (ImageView) view.findViewById(ResUtil.getId("id", "iv_createsub_goback"));
        ImageView questionImageView = (ImageView) view.findViewById(ResUtil.getId("id", "iv_game_sub_account_answer"));
        LinearLayout questionLayout = (LinearLayout) view.findViewById(ResUtil.getId("id", "ll_create_sub_account_desc"));
        ImageView answerCloseImageView = (ImageView) view.findViewById(ResUtil.getId("id", "iv_game_sub_answer_goback"));
        createLayout.setOnClickListener(new NoOpClickListener(this));
        answerCloseImageView.setOnClickListener(new HideLinearLayoutClickListener(this, questionLayout));
        questionImageView.setOnClickListener(new ShowLinearLayoutClickListener(this, questionLayout));
        questionLayout.setOnClickListener(new IdleClickListener(this));
        closeImageView.setOnClickListener(new SwitchLayoutClickListener(this, createLayout, selectLayout));
        if (isEdit) {
            descTextView.setText("修改昵称");
            confirmTextView.setText("确认修改");
            // Concatenating with "" turns a null account name into the text "null".
            accountNameEditText.setText("" + dataBean.getAccount());
        } else {
            accountNameEditText.setText("");
            descTextView.setText("创建小号");
            confirmTextView.setText("创建");
            accountNameEditText.setHint("请输入小号名称，2-6个字符");
        }
        UserBean userBean = AccountManager.instance.getUserBean();
        // The confirm listener gets the shared list and adapter so it can update the grid after a
        // create or rename.
        confirmTextView.setOnClickListener(new SubAccountConfirmListener(this, accountNameEditText, isEdit, userBean, dataBean, createLayout, arrayList, subAccountAdapter));
        createLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static overload of bindOperateSubAccount that binds the same overlay and listeners for the
     * controller passed in. The list parameter is a raw type.
     */
    private static void bindOperateSubAccount(DialogController controller, View view, SubAccountInfoBean.DataBean dataBean, SubAccountAdapter subAccountAdapter, ArrayList arrayList) {
        RelativeLayout operateLayout = (RelativeLayout) view.findViewById(ResUtil.getId("id", "ll_operate_subaccount"));
        TextView changeNameTextView = (TextView) view.findViewById(ResUtil.getId("id", "tv_subaccount_changename"));
        TextView loginTextView = (TextView) view.findViewById(ResUtil.getId("id", "tv_subaccount_login"));
        operateLayout.setOnClickListener(new HideLayoutClickListener(controller, operateLayout));
        changeNameTextView.setOnClickListener(new EditSubAccountClickListener(controller, operateLayout, view, dataBean, subAccountAdapter, arrayList));
        UserBean userBean = AccountManager.instance.getUserBean();
        loginTextView.setOnClickListener(new SubAccountLoginClickListener(controller, operateLayout, userBean, dataBean));
        operateLayout.setVisibility(View.VISIBLE);
    }

    private static void loadPromotions(DialogController controller, XListView xListView, CouponAdapter adapter) {
        controller.loadPromotionList(xListView, adapter);
    }

    /**
     * Walks the installed-package list from getInstalledPackages(0) looking for the exact name
     * "com.tencent.mm". A null list, or no match, returns false.
     */
    public static boolean isWeChatInstalled(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Timer getTimer(DialogController controller) {
        return controller.timer;
    }

    /**
     * Same schedule as startPolling, for the given controller: a new Timer and a new
     * CurrentOrderPollTask, first after 2 ms and then every 2000 ms. The old timer reference is
     * overwritten, not cancelled.
     */
    private static void restartTimer(DialogController controller) {
        controller.timer = new Timer();
        controller.timerTask = new CurrentOrderPollTask(controller);
        controller.timer.schedule(controller.timerTask, POLL_DELAY_MS, POLL_PERIOD_MS);
    }

    /**
     * Builds the account-selection screen. isSelectAccount true shows the real-name form and hides
     * the sub-account grid; false does the reverse. The grid adapter wraps a list that starts
     * empty and that SubAccountCallback fills when the list request returns. Item clicks read that
     * same list.
     */
    private View createSelectAccountView(boolean isSelectAccount) {
        View selectAccountView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_dialog_select_account"), null);
        LinearLayout realNameLayout = (LinearLayout) selectAccountView.findViewById(ResUtil.getId("id", "ll_user_realname_auth"));
        EditText realNameEditText = (EditText) selectAccountView.findViewById(ResUtil.getId("id", "et_game_user_real_name"));
        EditText idCardEditText = (EditText) selectAccountView.findViewById(ResUtil.getId("id", "et_game_user_id_card"));
        TextView cancelTextView = (TextView) selectAccountView.findViewById(ResUtil.getId("id", "game_auth_cancel"));
        TextView confirmTextView = (TextView) selectAccountView.findViewById(ResUtil.getId("id", "game_auth_certain"));
        LinearLayout subAccountLayout = (LinearLayout) selectAccountView.findViewById(ResUtil.getId("id", "game_select_subaccount_layout"));
        if (isSelectAccount) {
            realNameLayout.setVisibility(View.VISIBLE);
            subAccountLayout.setVisibility(View.GONE);
        } else {
            realNameLayout.setVisibility(View.GONE);
            subAccountLayout.setVisibility(View.VISIBLE);
        }
        GridView subAccountGridView = (GridView) selectAccountView.findViewById(ResUtil.getId("id", "game_select_subaccount_gv"));
        TextView accountNameTextView = (TextView) selectAccountView.findViewById(ResUtil.getId("id", "tv_subaccount_accountname"));
        ArrayList<SubAccountInfoBean.DataBean> subAccountList = new ArrayList<>();
        SubAccountAdapter subAccountAdapter = new SubAccountAdapter(subAccountList);
        subAccountGridView.setAdapter(subAccountAdapter);
        UserBean userBean = AccountManager.instance.getUserBean();
        // Cancel and confirm both receive the two panels, so they can move between the real-name
        // form and the grid.
        cancelTextView.setOnClickListener(new ToggleViewListener(this, realNameLayout, subAccountLayout));
        confirmTextView.setOnClickListener(new RealNameClickListener(this, realNameEditText, idCardEditText, userBean, realNameLayout, subAccountLayout));
        ApiClient.getService().getSubAccountList(RequestParams.subAccountListParams(userBean.getUserID(), userBean.getAdminToken())).enqueue(new SubAccountCallback(this, subAccountList, subAccountAdapter));
        subAccountGridView.setOnItemClickListener(new SubAccountItemClickListener(this, subAccountList, selectAccountView, subAccountAdapter, accountNameTextView));
        return selectAccountView;
    }

    private static AlertView getAlertView(DialogController controller) {
        return controller.alertView;
    }

    /**
     * Static form of checkQrOrder for a given controller. It checks qrOrderId, not payOrderId, and
     * reports to PayStatusCallback.
     */
    private static void reportPaymentFor(DialogController controller, String type) {
        UserBean userBean = AccountManager.instance.getUserBean();
        ApiClient.getService().checkOrder(RequestParams.orderParams(controller.qrOrderId, userBean.getUserID(), type)).enqueue(new PayStatusCallback(controller));
    }

    /**
     * Shows the account-deletion form in mainDialog. Unlike the login and selection screens, this
     * one can be cancelled.
     */
    public void showDestroyAccountDialog(String phone) {
        View destroyAccountView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_destory_account"), null);
        TextView protocolTextView = (TextView) destroyAccountView.findViewById(ResUtil.getId("id", "tv_protocol"));
        EditText accountEditText = (EditText) destroyAccountView.findViewById(ResUtil.getId("id", "et_account"));
        TextView codeTextView = (TextView) destroyAccountView.findViewById(ResUtil.getId("id", "tv_get_verification_code"));
        CheckBox agreeCheckBox = (CheckBox) destroyAccountView.findViewById(ResUtil.getId("id", "checkbox_registration_protocol"));
        Button destroyButton = (Button) destroyAccountView.findViewById(ResUtil.getId("id", "btn_destory_account"));
        EditText codeEditText = (EditText) destroyAccountView.findViewById(ResUtil.getId("id", "et_verification_code"));
        accountEditText.setText(String.valueOf(phone));
        codeTextView.setOnClickListener(new SendCodeClickListener(this, phone, codeTextView));
        destroyButton.setOnClickListener(new DestroyAccountClickListener(this, agreeCheckBox, codeEditText));
        SpannableString spannableString = new SpannableString("《注销协议》");
        spannableString.setSpan(new ProtocolClickableSpan(this), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.append(spannableString);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.mainDialog.setContentView(destroyAccountView);
        this.mainDialog.setCancelable(true);
        Window window = this.mainDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = GameUI.dip2px(this.activity, 350.0f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        this.mainDialog.show();
    }

    private static String getPayStyle(DialogController controller) {
        return controller.payStyle;
    }

    private static Dialog getMainDialog(DialogController controller) {
        return controller.mainDialog;
    }

    /**
     * Turns the login layout into phone registration. The account field takes the phone number,
     * the SMS-code and set-password rows are shown, and the plain password row is hidden. The code
     * link sends to whatever number is typed at the time of the tap. Both the login text and the
     * login icon switch back through ViewSwitchClickListener.
     */
    private View createPhoneRegisterView() {
        View phoneRegisterView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_dialog_login"), null);
        TextView titleTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_title"));
        TextView loginTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_quick_registration"));
        TextView forgetPasswordTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_forget_password"));
        EditText phoneNumberEditText = (EditText) phoneRegisterView.findViewById(ResUtil.getId("id", "et_account"));
        phoneRegisterView.findViewById(ResUtil.getId("id", "et_password"));
        Button registerButton = (Button) phoneRegisterView.findViewById(ResUtil.getId("id", "btn_login"));
        ImageView loginImageView = (ImageView) phoneRegisterView.findViewById(ResUtil.getId("id", "iv_phone"));
        TextView codeTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_get_verification_code"));
        EditText verificationCodeEditText = (EditText) phoneRegisterView.findViewById(ResUtil.getId("id", "et_verification_code"));
        CheckBox agreeCheckBox = (CheckBox) phoneRegisterView.findViewById(ResUtil.getId("id", "checkbox_registration_protocol"));
        EditText setPasswordEditText = (EditText) phoneRegisterView.findViewById(ResUtil.getId("id", "et_set_password"));
        TextView descriptionTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_protocol"));
        phoneRegisterView.findViewById(ResUtil.getId("id", "ll_verification_code")).setVisibility(View.VISIBLE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "ll_password")).setVisibility(View.GONE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "tv_forget_password")).setVisibility(View.GONE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "iv_acctount")).setVisibility(View.GONE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "view_line")).setVisibility(View.GONE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "rl_registration_protocol")).setVisibility(View.VISIBLE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "ll_set_password")).setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString("《注册协议》");
        spannableString.setSpan(new ProtocolClickableSpan(this), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionTextView.append(spannableString);
        descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        loginImageView.setImageResource(ResUtil.getId("drawable", "game_login_account"));
        registerButton.setText("注册");
        titleTextView.setText("手机注册");
        phoneNumberEditText.setHint("请输入手机号");
        loginTextView.setText("登录");
        forgetPasswordTextView.setVisibility(View.GONE);
        // The register listener reads the phone, code, new password and agreement checkbox when it
        // is pressed.
        registerButton.setOnClickListener(new PhoneRegisterClickListener(this, phoneNumberEditText, verificationCodeEditText, setPasswordEditText, agreeCheckBox));
        codeTextView.setOnClickListener(new SendPhoneCodeClickListener(this, phoneNumberEditText, codeTextView));
        loginTextView.setOnClickListener(new ViewSwitchClickListener(this));
        loginImageView.setOnClickListener(new ViewSwitchClickListener(this));
        return phoneRegisterView;
    }

    /**
     * Static overload that builds the same phone-registration screen with every listener bound to
     * the controller passed in.
     */
    static View createPhoneRegisterView(DialogController controller) {
        View phoneRegisterView = LayoutInflater.from(controller.activity).inflate(ResUtil.getId("layout", "game_dialog_login"), null);
        TextView titleTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_title"));
        TextView loginTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_quick_registration"));
        TextView forgetPasswordTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_forget_password"));
        EditText phoneNumberEditText = (EditText) phoneRegisterView.findViewById(ResUtil.getId("id", "et_account"));
        phoneRegisterView.findViewById(ResUtil.getId("id", "et_password"));
        Button registerButton = (Button) phoneRegisterView.findViewById(ResUtil.getId("id", "btn_login"));
        ImageView loginImageView = (ImageView) phoneRegisterView.findViewById(ResUtil.getId("id", "iv_phone"));
        TextView codeTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_get_verification_code"));
        EditText verificationCodeEditText = (EditText) phoneRegisterView.findViewById(ResUtil.getId("id", "et_verification_code"));
        CheckBox agreeCheckBox = (CheckBox) phoneRegisterView.findViewById(ResUtil.getId("id", "checkbox_registration_protocol"));
        EditText setPasswordEditText = (EditText) phoneRegisterView.findViewById(ResUtil.getId("id", "et_set_password"));
        TextView descriptionTextView = (TextView) phoneRegisterView.findViewById(ResUtil.getId("id", "tv_protocol"));
        phoneRegisterView.findViewById(ResUtil.getId("id", "ll_verification_code")).setVisibility(View.VISIBLE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "ll_password")).setVisibility(View.GONE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "tv_forget_password")).setVisibility(View.GONE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "iv_acctount")).setVisibility(View.GONE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "view_line")).setVisibility(View.GONE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "rl_registration_protocol")).setVisibility(View.VISIBLE);
        phoneRegisterView.findViewById(ResUtil.getId("id", "ll_set_password")).setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString("《注册协议》");
        spannableString.setSpan(new ProtocolClickableSpan(controller), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionTextView.append(spannableString);
        descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        loginImageView.setImageResource(ResUtil.getId("drawable", "game_login_account"));
        registerButton.setText("注册");
        titleTextView.setText("手机注册");
        phoneNumberEditText.setHint("请输入手机号");
        loginTextView.setText("登录");
        forgetPasswordTextView.setVisibility(View.GONE);
        registerButton.setOnClickListener(new PhoneRegisterClickListener(controller, phoneNumberEditText, verificationCodeEditText, setPasswordEditText, agreeCheckBox));
        codeTextView.setOnClickListener(new SendPhoneCodeClickListener(controller, phoneNumberEditText, codeTextView));
        loginTextView.setOnClickListener(new ViewSwitchClickListener(controller));
        loginImageView.setOnClickListener(new ViewSwitchClickListener(controller));
        return phoneRegisterView;
    }

    /**
     * Checks payOrderId, which registerResumeCallback and PayWebViewClient set, and hands the
     * reply to PayResultCallback. PayWebViewClient calls it with type "pay" after a successful
     * payment result.
     */
    void reportPayment(String type) {
        UserBean userBean = AccountManager.instance.getUserBean();
        ApiClient.getService().checkOrder(RequestParams.orderParams(this.payOrderId, userBean.getUserID(), type)).enqueue(new PayResultCallback(this));
    }

    private static String getQrOrderId(DialogController controller) {
        return controller.qrOrderId;
    }

    private static String getTotalAmount(DialogController controller) {
        return controller.totalAmount;
    }

    private static String getOrderTitle(DialogController controller) {
        return controller.orderTitle;
    }

    private static String getOrderDesc(DialogController controller) {
        return controller.orderDesc;
    }

    private static String getPayerAccount(DialogController controller) {
        return controller.payerAccount;
    }

    private static String getPayeeAccount(DialogController controller) {
        return controller.payeeAccount;
    }

    private static String getUnitPrice(DialogController controller) {
        return controller.unitPrice;
    }

    private static String getQuantity(DialogController controller) {
        return controller.quantity;
    }

    private static String getProductId(DialogController controller) {
        return controller.productId;
    }

    private static String getRemark(DialogController controller) {
        return controller.remark;
    }

    private static String getNotifyUrl(DialogController controller) {
        return controller.notifyUrl;
    }

    private static String getReturnUrl(DialogController controller) {
        return controller.returnUrl;
    }

    private static String getChannel(DialogController controller) {
        return controller.channel;
    }

    private static List getPromotionList(DialogController controller) {
        return controller.promotionList;
    }

    /**
     * Sets page back to 1 and returns 1. The next load then replaces promotionList instead of
     * appending.
     */
    private static int resetPage(DialogController controller) {
        controller.page = 1;
        return 1;
    }

    /**
     * Returns the page before incrementing it. With page 2, the call returns 2 and leaves page at
     * 3.
     */
    private static int nextPageNumber(DialogController controller) {
        int i = controller.page;
        controller.page = i + 1;
        return i;
    }

    private static int getPage(DialogController controller) {
        return controller.page;
    }

    /**
     * Shows the login form only when auto-login is off or no password is stored, and gameUi
     * reports no active login; if a login is active, nothing happens. With auto-login on and a
     * password stored, the form is skipped and autoLogin runs.
     */
    public final void showLogin() {
        if (!AccountManager.instance.getAutoLogin() || TextUtils.isEmpty(PrefsUtil.getString(AccountManager.instance.passwordKey, ""))) {
            if (!this.gameUi.getLoginState()) {
                View loginView = createLoginView();
                this.mainDialog.setContentView(loginView);
                // Not cancelable, so the back key cannot close login.
                this.mainDialog.setCancelable(false);
                Window window = this.mainDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = GameUI.dip2px(this.activity, 350.0f);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                this.mainDialog.show();
                return;
            }
            return;
        }
        autoLogin();
    }

    /**
     * Requests the current page of promotions for the logged-in user and sub-account. Both list
     * spinners stop on success and on error. Code 0 on page 1 replaces promotionList, any later
     * page appends, and then the adapter is notified. A non-zero code shows the server message.
     */
    final void loadPromotionList(XListView xListView, CouponAdapter adapter) {
        ApiClient.getService().getPromotionList(RequestParams.promotionParams(AccountManager.instance.getUserBean().getUserID(), "" + AccountManager.instance.getUserBean().getSubAccountId(), "" + this.page))
                .enqueue(new ApiCallback() {
                    @Override
                    public final void onSuccess(Object o) {
                        PromotionBean promotionBean = (PromotionBean) o;
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        // getCode is unboxed with intValue() and getData is passed straight to
                        // addAll, so a null code or null data throws here.
                        if (promotionBean.getCode().intValue() == 0) {
                            if (DialogController.this.page == 1) {
                                DialogController.this.promotionList.clear();
                                DialogController.this.promotionList.addAll(promotionBean.getData());
                            } else {
                                DialogController.this.promotionList.addAll(promotionBean.getData());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("" + promotionBean.getMsg());
                            // A failed load-more asks for the same page next time.
                            DialogController.this.page = Math.max(1, DialogController.this.page - 1);
                        }
                    }

                    @Override
                    public final void onError(ApiError.Kind kind, Throwable th) {
                        super.onError(kind, th);
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        // Example: a failure at page 3 sets page to 2. At page 1, Math.max keeps
                        // it at 1, so the page never drops below the first.
                        DialogController.this.page = Math.max(1, DialogController.this.page - 1);
                    }
                });
    }

    /**
     * Fetches the user's coupons for this amount only when getIsCoupon() is 1, then continues to
     * checkAndPay with the coupon data or null. A non-zero server code shows its message and still
     * pays without a coupon. onError is not overridden, so after a failed request checkAndPay is
     * not reached from here and ApiCallback's default handling applies.
     */
    public final void payWithCoupon(String amount, String orderTitle, String orderDesc, String payerAccount, String payeeAccount,
                                    String unitPrice, String quantity, String productId, String remark, String notifyUrl,
                                    String returnUrl, String channel) {
        UserBean userBean = AccountManager.instance.getUserBean();
        if (userBean.getIsCoupon() == 1) {
            ApiClient.getService().getUserCoupons(RequestParams.couponParams(userBean.getUserID(), "" + userBean.getSubAccountId(), amount)).enqueue(new ApiCallback() {
                @Override
                public final void onSuccess(Object o) {
                    UserCouponBean userCouponBean = (UserCouponBean) o;
                    if (StringUtil.isEqual("0", userCouponBean.getCode())) {
                        if (userCouponBean.getData() != null) {
                            DialogController.this.checkAndPay(amount, orderTitle, orderDesc, payerAccount, payeeAccount, unitPrice, quantity, productId, remark, notifyUrl, returnUrl, channel, userCouponBean.getData());
                        } else {
                            DialogController.this.checkAndPay(amount, orderTitle, orderDesc, payerAccount, payeeAccount, unitPrice, quantity, productId, remark, notifyUrl, returnUrl, channel, null);
                        }
                    } else {
                        ToastUtil.show(userCouponBean.getMsg());
                        DialogController.this.checkAndPay(amount, orderTitle, orderDesc, payerAccount, payeeAccount, unitPrice, quantity, productId, remark, notifyUrl, returnUrl, channel, null);
                    }
                }
            });
        } else {
            checkAndPay(amount, orderTitle, orderDesc, payerAccount, payeeAccount, unitPrice, quantity, productId, remark, notifyUrl, returnUrl, channel, null);
        }
    }

    /**
     * Caches every order field on the controller first, even when the check below fails, so later
     * steps always see the latest order. It then requires a positive total equal to quantity times
     * unitPrice before asking the server which payment style to use. PayStyleCallback receives
     * every value plus the coupon.
     */
    public final void checkAndPay(String totalAmount, String orderTitle, String orderDesc, String payerAccount,
                                  String payeeAccount, String unitPrice, String quantity, String productId,
                                  String remark, String notifyUrl, String returnUrl, String channel, UserCouponBean.DataBean couponData) {
        UserBean userBean = AccountManager.instance.getUserBean();
        this.totalAmount = totalAmount;
        this.orderTitle = orderTitle;
        this.orderDesc = orderDesc;
        this.payerAccount = payerAccount;
        this.payeeAccount = payeeAccount;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.productId = productId;
        this.remark = remark;
        this.notifyUrl = notifyUrl;
        this.returnUrl = returnUrl;
        this.channel = channel;

        // Example: total "600" with quantity "3" and unitPrice "200" passes, while "500" only
        // shows a toast. Integer.parseInt throws NumberFormatException on null or non-numeric
        // text, and a very large quantity times unitPrice can overflow int.
        if (Integer.parseInt(totalAmount) <= 0 || Integer.parseInt(totalAmount) != Integer.parseInt(quantity) * Integer.parseInt(unitPrice)) {
            ToastUtil.show("请检查商品金额数量与订单金额是否一致");
        } else {
            // The user id and the fixed string "3.0" are sent. The rest of the order travels in
            // the callback, not in this request.
            ApiClient.getService().getPayStyle(RequestParams.payStyleParams(userBean.getUserID(), "3.0"))
                    .enqueue(new PayStyleCallback(this, userBean, totalAmount, couponData, payerAccount, quantity, unitPrice, orderTitle, orderDesc, payeeAccount, productId, remark, notifyUrl, returnUrl, channel));
        }
    }

    /**
     * Builds the same account-selection screen as createSelectAccountView, then shows it in
     * mainDialog as a non-cancelable window 350 dp wide.
     */
    public final void showAccountSelect(boolean isSelectAccount) {
        View selectAccountView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_dialog_select_account"), null);
        LinearLayout realNameLayout = (LinearLayout) selectAccountView.findViewById(ResUtil.getId("id", "ll_user_realname_auth"));
        EditText realNameEditText = (EditText) selectAccountView.findViewById(ResUtil.getId("id", "et_game_user_real_name"));
        EditText idCardEditText = (EditText) selectAccountView.findViewById(ResUtil.getId("id", "et_game_user_id_card"));
        TextView cancelTextView = (TextView) selectAccountView.findViewById(ResUtil.getId("id", "game_auth_cancel"));
        TextView confirmTextView = (TextView) selectAccountView.findViewById(ResUtil.getId("id", "game_auth_certain"));
        LinearLayout subAccountLayout = (LinearLayout) selectAccountView.findViewById(ResUtil.getId("id", "game_select_subaccount_layout"));
        if (isSelectAccount) {
            realNameLayout.setVisibility(View.VISIBLE);
            subAccountLayout.setVisibility(View.GONE);
        } else {
            realNameLayout.setVisibility(View.GONE);
            subAccountLayout.setVisibility(View.VISIBLE);
        }
        GridView subAccountGridView = (GridView) selectAccountView.findViewById(ResUtil.getId("id", "game_select_subaccount_gv"));
        TextView accountNameTextView = (TextView) selectAccountView.findViewById(ResUtil.getId("id", "tv_subaccount_accountname"));
        ArrayList<SubAccountInfoBean.DataBean> subAccountList = new ArrayList<>();
        SubAccountAdapter subAccountAdapter = new SubAccountAdapter(subAccountList);
        subAccountGridView.setAdapter(subAccountAdapter);
        UserBean userBean = AccountManager.instance.getUserBean();
        cancelTextView.setOnClickListener(new ToggleViewListener(this, realNameLayout, subAccountLayout));
        confirmTextView.setOnClickListener(new RealNameClickListener(this, realNameEditText, idCardEditText, userBean, realNameLayout, subAccountLayout));
        // The list request is sent after the adapter is attached, so SubAccountCallback can add to
        // subAccountList and refresh that same adapter. Until the reply arrives, the grid is
        // empty.
        ApiClient.getService().getSubAccountList(RequestParams.subAccountListParams(userBean.getUserID(), userBean.getAdminToken())).enqueue(new SubAccountCallback(this, subAccountList, subAccountAdapter));
        subAccountGridView.setOnItemClickListener(new SubAccountItemClickListener(this, subAccountList, selectAccountView, subAccountAdapter, accountNameTextView));
        this.mainDialog.setContentView(selectAccountView);
        this.mainDialog.setCancelable(false);
        Window window = this.mainDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = GameUI.dip2px(this.activity, 350.0f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        this.mainDialog.show();
    }

    /**
     * Builds the login form with "v" plus the build version, and wires three actions: login, quick
     * registration and password recovery. Each action reads the fields when it is tapped and trims
     * the surrounding spaces.
     */
    final View createLoginView() {
        View loginView = LayoutInflater.from(this.activity).inflate(ResUtil.getId("layout", "game_dialog_login"), null);
        Button loginButton = (Button) loginView.findViewById(ResUtil.getId("id", "btn_login"));
        TextView registerTextView = (TextView) loginView.findViewById(ResUtil.getId("id", "tv_quick_registration"));
        TextView versionTextView = (TextView) loginView.findViewById(ResUtil.getId("id", "game_tv_login_version"));
        EditText accountEditText = (EditText) loginView.findViewById(ResUtil.getId("id", "et_account"));
        EditText passwordEditText = (EditText) loginView.findViewById(ResUtil.getId("id", "et_password"));
        TextView forgetPasswordTextView = (TextView) loginView.findViewById(ResUtil.getId("id", "tv_forget_password"));
        loginView.findViewById(ResUtil.getId("id", "ll_account"));
        loginView.findViewById(ResUtil.getId("id", "ll_set_password")).setVisibility(View.GONE);
        versionTextView.setVisibility(View.VISIBLE);
        versionTextView.setText("v" + BuildConfig.VERSION_NAME);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String account = accountEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();
                // An empty account is reported before an empty password, so each tap shows at most
                // one prompt.
                if (TextUtils.isEmpty(account)) {
                    if (DialogController.this.alertView != null) {
                        DialogController.this.alertView.show("提示",
                                "请输入账号");
                    }
                } else if (TextUtils.isEmpty(password)) {
                    if (DialogController.this.alertView != null) {
                        DialogController.this.alertView.show("提示",
                                "请输入密码");
                    }
                } else {
                    ApiClient.getService()
                            .login(RequestParams.loginParams(account, password))
                            .enqueue(new ApiCallback() {
                                @Override
                                public final void onError(ApiError.Kind kind, Throwable th) {
                                    super.onError(kind, th);
                                }

                                @Override
                                public final void onSuccess(Object o) {
                                    HttpResult httpResult = (HttpResult) o;
                                    if (httpResult != null) {
                                        if (httpResult.getCode() == 0) {
                                            // The pair is saved to history and as the current
                                            // account only on code 0, so a failed login stores
                                            // nothing.
                                            PrefsUtil.saveHistory(account, password);
                                            // mainDialog is dismissed here, and showAccountSelect
                                            // shows it again with new content.
                                            DialogController.this.mainDialog.dismiss();
                                            UserBean userBean = (UserBean) httpResult.getResult();
                                            if (userBean.isIscertify()) {
                                                userBean.setAuthentication(false);
                                            }
                                            AccountManager.instance.saveUserBean(userBean);
                                            AccountManager.instance.saveAccount(account, password);
                                            if (userBean.getAuthentication()) {
                                                DialogController.this.showAccountSelect(true);
                                            } else {
                                                DialogController.this.showAccountSelect(false);
                                            }
                                        } else {
                                            // A non-zero code is reported both to the game
                                            // listener and in the alert. A null reply does
                                            // nothing.
                                            DialogController.this.listener.loginFail(httpResult.getMsg());
                                            if (DialogController.this.alertView != null) {
                                                DialogController.this.alertView.show("提示", httpResult.getMsg());
                                            }
                                        }
                                    }
                                }
                            });

                }
            }
        });
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The registration screen slides in from the right and replaces the login content
                // in the same dialog.
                View createQuickRegisterView = createQuickRegisterView();
                createQuickRegisterView.startAnimation(AnimationUtils.loadAnimation(activity, ResUtil.getId("anim", "game_slide_in_right")));
                mainDialog.setContentView(createQuickRegisterView);
            }
        });
        forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Recovery needs an account name. With one, the account is added to the parameters
                // from createParams, which are then signed before the safe-info request.
                String account = accountEditText.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show("请输入要找回的账号");
                } else {
                    ApiService service = ApiClient.getService();
                    TreeMap<String, String> params = RequestParams.createParams();
                    params.put("account", account);
                    service.getSafeInfo(RequestParams.signParams(params))
                            .enqueue(new ApiCallback() {
                                @Override
                                public final void onError(ApiError.Kind kind, Throwable th) {
                                    super.onError(kind, th);
                                }

                                @Override
                                public final void onSuccess(Object o) {
                                    HttpResult httpResult = (HttpResult) o;
                                    // Code 0 with a SafeBean opens the recovery-channel screen,
                                    // and code 0 with a null result does nothing. Any other code
                                    // shows the server message in the alert.
                                    if (httpResult.getCode() == 0) {
                                        SafeBean safeBean = (SafeBean) httpResult.getResult();
                                        if (safeBean != null) {
                                            View view = DialogController.this.createFindWayView(safeBean);
                                            view.startAnimation(AnimationUtils.loadAnimation(DialogController.this.activity, ResUtil.getId("anim", "game_slide_in_right")));
                                            DialogController.this.mainDialog.setContentView(view);
                                        }
                                    } else if (DialogController.this.alertView != null) {
                                        DialogController.this.alertView.show("提示", httpResult.getMsg());
                                    }
                                }
                            });
                }
            }
        });
        return loginView;
    }

    /**
     * Grid adapter that holds the given list by reference, so changes to that list appear after
     * notifyDataSetChanged. getItem returns null and getItemId returns 0, so click handlers index
     * the list themselves.
     */
    public final class SubAccountAdapter extends BaseAdapter {
        private List<SubAccountInfoBean.DataBean> items;

        public SubAccountAdapter(List<SubAccountInfoBean.DataBean> list) {
            items = list;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int i) {
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when one is passed in and inflates a new row only when it is
            // null.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(ResUtil.getId("layout", "game_subaccount_item_layout"), null);
            }
            TextView accountTextView = (TextView) view.findViewById(ResUtil.getId("id", "tv_game_subaccount_account"));
            TextView lockTextView = (TextView) view.findViewById(ResUtil.getId("id", "tv_game_subaccount_lock"));
            // Status 2 shows the lock label. Every other status hides it, which also clears the
            // label on a recycled row.
            if (items.get(i).getStatus() == 2) {
                lockTextView.setVisibility(View.VISIBLE);
            } else {
                lockTextView.setVisibility(View.GONE);
            }
            accountTextView.setText(items.get(i).getAccount());
            return view;
        }
    }

    /**
     * WebView client for payment pages. The Alipay SDK gets a chance at each http(s) URL, and a
     * successful result is reported for the order id this client was built with.
     */
    final class PayWebViewClient extends WebViewClient {
        private String orderId;

        public PayWebViewClient(String orderId) {
            this.orderId = orderId;
            // Also writes the controller's payOrderId, so reportPayment checks this order.
            payOrderId = orderId;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Only URLs that begin with "http", which includes "https", go further. A URL with any
            // other scheme returns true and is not loaded at all.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }
            com.alipay.sdk.app.PayTask payTask = new com.alipay.sdk.app.PayTask(activity);
            // When payInterceptorWithUrl returns false, the URL is loaded into the WebView
            // directly. Either way the method returns true, so the WebView never loads the URL on
            // its own.
            if (!payTask.payInterceptorWithUrl(url, true, new com.alipay.sdk.app.H5PayCallback() {
                @Override
                public final void onPayResult(com.alipay.sdk.util.H5PayResultModel paymentResult) {
                    // Any other result code shows a failure toast. Success calls
                    // reportPayment("pay"), which checks payOrderId with the server.
                    String resultStatus = paymentResult.getResultCode();
                    // "9000" is the Alipay success status
                    if (!resultStatus.equals("9000")) {
                        ToastUtil.show("支付失败");
                    } else {
                        reportPayment("pay");
                    }
                }
            })) {
                webView.loadUrl(url);
            }
            return true;
        }
    }
}
