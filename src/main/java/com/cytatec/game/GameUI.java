/*
 * Wraps the SDK's user-facing operations for one host Activity: login, payment, logout, role
 * reporting and a floating ball. The constructor first sends the init request, whose encrypted
 * reply is decrypted and handed to ConfigManager. It then gives the Activity to GameSDK, builds
 * the GameView and DialogController, and sets up the floating ball. Login state and the current
 * user come from the shared AccountManager.instance, and network results reach the GameUIListener
 * asynchronously through ApiClient callbacks. The floating ball lives in the FloatingViewManager
 * singleton and moves to whichever Activity is started.
 */
package com.cytatec.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.AESBase64EncodeModel;
import com.cytatec.game.bean.InitBean;
import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.encrypt.F1YXAESUtils;
import com.cytatec.game.encrypt.F1YXRSA;
import com.cytatec.game.floatingview.FloatingViewManager;
import com.cytatec.game.floatingview.MagnetViewListener;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiService;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.ui.DialogController;
import com.cytatec.game.utils.ConfigManager;
import com.cytatec.game.utils.SimpleActivityLifecycleCallbacks;
import com.cytatec.game.util.StringUtil;
import com.cytatec.game.utils.ViewUtil;
import com.cytatec.game.view.GameView;
import com.google.gson.Gson;

import java.util.TreeMap;

public class GameUI {

    private Activity mActivity;
    /**
     * 回调
     */
    private GameUIListener mListener;
    /**
     * 容器
     */
    private FrameLayout mContainer;
    /**
     * 视图宿主
     */
    private GameView mGameView;
    /**
     * Shows the login, payment and destroy-account dialogs on behalf of this class.
     */
    private DialogController dialogController;
    private boolean addFloatView;
    /**
     * Display size shared by every instance, measured on the first call to getScreenWidth or
     * getScreenHeight and reused by all later calls.
     */
    private static Point sPoint;
    /**
     * Set when the user closes the floating ball. While true, showFloatView returns at once, and
     * nothing in this class resets it.
     */
    private boolean floatIsHidden = false;

    public GameUI(Activity activity, GameUIListener listener) {
        // initData reads the AES key and server key from GameSDK, so GameSDK must hold them before
        // a GameUI is built. The request is asynchronous, so its config may arrive after the
        // constructor returns.
        initData();
        GameSDK.getInstance().setmActivity(activity);
        GameSDK.getInstance().setR_File_Name(activity.getPackageName());
        // 初始化操作
        this.mActivity = activity;
        mListener = listener;
        mContainer = ViewUtil.getRootLayout(activity);
        mGameView = new GameView(this, mActivity, listener);
        dialogController = new DialogController(this, mActivity, mGameView, listener);
        //监听悬浮球点击
        if (!addFloatView) {
            initFloatView();
            Log.d("juyou", "浮标开始初始化");
        }
        // Destroying an account needs a bound phone number; without one the user only gets a toast
        // asking them to bind a phone first.
        mGameView.closeListener = new GameView.OnDestroyAccountListener() {
            @Override
            public void onDestroyAccount() {
                String phoneNum = AccountManager.instance.getUserBean().getPhoneNum();
                if (!TextUtils.isEmpty(phoneNum)) {
                    dialogController.showDestroyAccountDialog(phoneNum);
                } else {
                    ToastUtil.show("请先绑定手机号码");
                }
            }
        };
    }


    /**
     * 获取登录状态
     *
     * @return 获取当前登录状态
     */
    public boolean getLoginState() {
        // Reads the shared AccountManager flag, so every GameUI instance reports the same state.
        return AccountManager.instance.loggedIn;
    }

    /**
     * 退出
     */
    public void logout() {
        ApiService service = ApiClient.getService();
        // Local logout happens only when the server answers code "0". Any other code shows the
        // server message, and appending "" turns a null message into the text "null".
        service.logout(RequestParams.userParams(AccountManager.instance.getUserBean().getUserID()))
                .enqueue(new ApiCallback<SimpleBean>() {
            @Override
            public void onSuccess(SimpleBean bean) {
                if (StringUtil.isEqual("0", bean.getCode())) {
                    // The ball is hidden before the account is cleared and the listener is told,
                    // so it never stays visible for a logged-out user.
                    hideFloatView();
                    AccountManager.instance.logout();
                    mListener.logout();
                } else {
                    ToastUtil.show(bean.getMsg() + "");
                }
            }
        });
    }

    /**
     * 设置用户角色信息
     *
     * @param serverId   服务器ID
     * @param serverName 服务器名称
     * @param roleName   角色名称
     * @param roleLevel  角色等级
     * @param roleId     角色ID
     */
    public void setRoleInfo(String serverId, String serverName, String roleName, String roleLevel, String roleId) {
        UserBean userBean = AccountManager.instance.getUserBean();
        ApiService service = ApiClient.getService();
        // String concatenation converts the ids to String for the parameter map.
        String userId = "" + userBean.getUserID();
        String gameUserId = "" + userBean.getSubAccountId();
        // A TreeMap iterates its keys in sorted order, so signParams sees them in a fixed order
        // whatever the insertion order.
        TreeMap<String, String> treeMap = RequestParams.createParams();
        treeMap.put("userId", userId);
        treeMap.put("gameUserId", gameUserId);
        treeMap.put("serverId", serverId);
        treeMap.put("serverName", serverName);
        treeMap.put("roleName", roleName);
        treeMap.put("roleLevel", roleLevel);
        treeMap.put("roleId", roleId);
        service.setRoleInfo(RequestParams.signParams(treeMap)).enqueue(new ApiCallback<SimpleBean>() {
            @Override
            public void onSuccess(SimpleBean bean) {
                if (StringUtil.isEqual("0", bean.getCode())) {
                    // Only code "0" reaches the listener; any other reply is ignored.
                    mListener.setRoleInfoSuccess();
                }
            }
        });
    }

    /**
     * 初始化浮标信息
     */
    private void initFloatView() {
        // Registered on the Application, so these callbacks fire for every Activity in the app,
        // not just mActivity. Each new GameUI adds another registration.
        mActivity.getApplication().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);

            }

            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                // Each Activity that becomes visible takes the ball into its own layout.
                FloatingViewManager.getInstance().attach(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                // 从当前界面移除浮标
                FloatingViewManager manager = FloatingViewManager.getInstance();
                FrameLayout root = ViewUtil.getRootLayout(activity);
                // View.isAttachedToWindow exists only from API 19 (KITKAT), so older systems
                // remove the view without that check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (manager.floatingView != null && root != null
                            && manager.floatingView.isAttachedToWindow()) {
                        root.removeView(manager.floatingView);
                    }
                } else if (manager.floatingView != null && root != null) {
                    root.removeView(manager.floatingView);
                }
                // Drops the manager's reference to the stopped Activity's root, so the next attach
                // uses the new Activity's layout.
                if (manager.getContainer() == root) {
                    manager.container = null;
                }
                Log.d("juyou", "浮标activity移除" + activity.getLocalClassName());
            }
        });
        //浮标容器添加到根布局
        FloatingViewManager.getInstance().add();
        FloatingViewManager manager = FloatingViewManager.getInstance();
        MagnetViewListener magnetViewListener = new MagnetViewListener() {
            @Override
            public void onClose() {
                floatIsHidden = true;
                FloatingViewManager.getInstance().floatingView.setVisibility(View.GONE);
                ToastUtil.show("悬浮球已关闭，下次进入游戏后会再次显示");
            }

            @Override
            public void onDrag() {

            }

            @Override
            public void onClick() {
                mGameView.showPopup();
            }
        };
        // The listener is set only if add() produced a floating view.
        if (manager.floatingView != null) {
            manager.floatingView.setMagnetViewListener(magnetViewListener);
        }
        FloatingViewManager.getInstance().attach(mActivity);
        // The ball starts hidden; showFloatView reveals it once a user is logged in.
        FloatingViewManager.getInstance().floatingView.setVisibility(View.GONE);
        Log.d("juyou", "浮标初始化" + mActivity);
    }

    private void initData() {
        String token = null;
        try {
            // The AES key is Base64-encoded and then RSA-encrypted with the server key. If this
            // throws, token stays null and the request is still sent with a null key.
            token = F1YXRSA.encrypt(Base64.encodeToString(GameSDK.getInstance().getAES_KEY().getBytes(), Base64.DEFAULT), GameSDK.getInstance().getSERVER_KEY());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiService service = ApiClient.getService();
        // Milliseconds since the epoch, as text.
        String timestamp = System.currentTimeMillis() + "";
        TreeMap<String, String> treeMap = RequestParams.createParams();
        treeMap.put("timestamp", timestamp);
        treeMap.put("os", "android");
        treeMap.put("sysinfo", "android4.2.2");
        treeMap.put("userua", "Mozilla/5.0 (Linux; U; Android 4.2.2; zh-cn; HTC S720t Build/JDQ39E) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.301");
        // sysinfo and userua are fixed values, not read from the device.
        treeMap.put("ver", BuildConfig.VERSION_NAME);
        treeMap.put("platform", "android");
        treeMap.put("x-source", "sdk");
        treeMap.put("key", token);
        service.init(RequestParams.signParams(treeMap)).enqueue(new ApiCallback<InitBean>() {
            @Override
            public void onSuccess(InitBean bean) {
                // Unlike the other calls, this one parses the code as an integer before comparing
                // it with 0.
                if (Integer.parseInt(bean.getCode()) == 0) {
                    Gson gson = new Gson();
                    // The data field is Base64 of a JSON object holding value and iv. The iv is
                    // Base64-decoded, then value is AES-decrypted with GameSDK's key, and the
                    // plaintext goes to ConfigManager.
                    AESBase64EncodeModel model = gson.fromJson(new String(Base64.decode(bean.getData(), Base64.DEFAULT)), AESBase64EncodeModel.class);
                    String data = F1YXAESUtils.decrypt(GameSDK.getInstance().getAES_KEY(), model.getValue(), new String(Base64.decode(model.getIv(), Base64.DEFAULT)));
                    ConfigManager.parseInitData(data);
                }
            }
        });
    }

    /**
     * 显示浮标
     */
    public void showFloatView() {
        // Checked before posting to the UI thread, so a ball the user closed is never shown again
        // by this instance.
        if (floatIsHidden) {
            return;
        }
        // Visibility is changed on the main thread because callers may be on any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getLoginState() && FloatingViewManager.getInstance().floatingView != null) {
                    FloatingViewManager.getInstance().floatingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示登录
     */
    public void showLogin() {
        dialogController.showLogin();
    }

    /**
     * 支付，未登录时先显示登录
     *
     * @param quantity  商品数量，为空则默认为1
     * @param productId 商品ID，为空则使用订单号
     */
    public void showPay(String orderId, String productName, String productDesc, String price, String extra, String quantity, String productId, String gameTouristId,
                        String useAlipay, String useBalance, String family, String from) {
        // With no user id, the login dialog is shown and this payment is dropped; the caller must
        // call showPay again after login.
        if (TextUtils.isEmpty(AccountManager.instance.getUserBean().getUserID())) {
            dialogController.showLogin();
            return;
        }
        // For example, productId "" with orderId "A1" sends "A1" as the product, and quantity ""
        // becomes "1".
        if (TextUtils.isEmpty(productId)) {
            productId = orderId;
        }
        if (TextUtils.isEmpty(quantity)) {
            quantity = "1";
        }
        dialogController.payWithCoupon(orderId, productName, productDesc, price, extra, quantity, productId, gameTouristId, useAlipay, useBalance, family, from);
    }

    /**
     * 隐藏浮标
     */
    public void hideFloatView() {
        // Unlike showFloatView, this runs on the calling thread and leaves floatIsHidden
        // unchanged.
        FloatingViewManager.getInstance().floatingView.setVisibility(View.GONE);
    }

    /**
     * 单位：dp
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so adding 0.5 rounds positive results to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }


    static int getScreenWidth(Context context) {
        // The first call to either this method or getScreenHeight measures the default display
        // once, filling both width and height.
        if (sPoint == null) {
            sPoint = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getSize(sPoint);
        }
        return sPoint.x;
    }

    static int getScreenHeight(Context context) {
        if (sPoint == null) {
            sPoint = new Point();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getSize(sPoint);
        }
        return sPoint.y;
    }

}
