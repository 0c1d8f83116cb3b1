/*
 * Account page of the user center. initViews binds the info labels and makes this view the click
 * listener of ten entries. onShow fills the labels from AccountManager's current UserBean. onClick
 * forwards each entry to one Listener method, choosing bind or unbind for phone and email by
 * whether one is already set. showSuccess puts the page back into its container and refreshes it
 * after the current message, while showError only sets the tip.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.util.ResUtil;

/**
 * 账号页：账号信息和各项账号操作的入口
 */
public class AccountView extends GameBaseView implements View.OnClickListener {

    public TextView accountText;
    public TextView userText;
    private TextView phoneText;
    private TextView emailText;
    private TextView tipText;
    /**
     * The parent that showSuccess re-attaches this page to.
     */
    private ViewGroup container;
    private Listener listener;

    public AccountView(Context context, ViewGroup container) {
        super(context, container);
        this.container = container;
    }

    @Override
    final String getLayoutName() {
        return "game_pop_account_view";
    }

    @Override
    final void initViews() {
        accountText = findView(ResUtil.getId("id", "game_account_name"));
        userText = findView(ResUtil.getId("id", "game_account_user"));
        // game_account_phone and game_account_email are both labels and clickable entries, so
        // their text doubles as the entry caption.
        phoneText = findView(ResUtil.getId("id", "game_account_phone"));
        emailText = findView(ResUtil.getId("id", "game_account_email"));
        tipText = findView(ResUtil.getId("id", "game_account_tip"));
        String[] ids = {"game_account_psw", "game_account_idcard", "game_account_phone", "game_account_email",
                "game_account_switch", "game_account_refresh", "game_account_record", "game_account_update",
                "game_account_logout", "game_account_destroy"};
        // Each id must exist in the layout, because the found view is used without a null check.
        for (String id : ids) {
            findView(ResUtil.getId("id", id)).setOnClickListener(this);
        }
    }

    /**
     * 绑定的手机和邮箱显示在各自的入口上，已绑定时入口变为解绑
     */
    @Override
    final void onShow() {
        super.onShow();
        UserBean user = AccountManager.instance.getUserBean();
        accountText.setText("账号：" + user.getAccount());
        userText.setText("用户：" + user.getSubAccountName());
        phoneText.setText(TextUtils.isEmpty(user.getPhoneNum()) ? "绑定手机" : "解绑手机：" + user.getPhoneNum());
        emailText.setText(TextUtils.isEmpty(user.geteMail()) ? "绑定邮箱" : "解绑邮箱：" + user.geteMail());
        // Clears any tip left over from an earlier success or error.
        tipText.setText("");
    }

    @Override
    public void onClick(View v) {
        // The user is read at click time, so bind or unbind follows the latest data in
        // AccountManager.
        UserBean user = AccountManager.instance.getUserBean();
        int id = v.getId();
        // Ids are looked up by name on every click and compared in order. listener must be set
        // through setListener before any click.
        if (id == ResUtil.getId("id", "game_account_psw")) {
            listener.onChangePsw();
        } else if (id == ResUtil.getId("id", "game_account_idcard")) {
            listener.onBindIdCard();
        } else if (id == ResUtil.getId("id", "game_account_phone")) {
            // An empty or null number means nothing is bound and leads to onBindPhone; any other
            // value unbinds with type "0".
            if (TextUtils.isEmpty(user.getPhoneNum())) {
                listener.onBindPhone();
            } else {
                listener.onDelBind("0");
            }
        } else if (id == ResUtil.getId("id", "game_account_email")) {
            if (TextUtils.isEmpty(user.geteMail())) {
                listener.onBindEmail();
            } else {
                listener.onDelBind("1");
            }
        } else if (id == ResUtil.getId("id", "game_account_switch")) {
            listener.onSwitchAccount();
        } else if (id == ResUtil.getId("id", "game_account_refresh")) {
            listener.onRefresh();
        } else if (id == ResUtil.getId("id", "game_account_record")) {
            listener.onPayRecord();
        } else if (id == ResUtil.getId("id", "game_account_update")) {
            listener.onCheckUpdate();
        } else if (id == ResUtil.getId("id", "game_account_logout")) {
            listener.onLogout();
        } else if (id == ResUtil.getId("id", "game_account_destroy")) {
            listener.onDestroyAccount();
        }
    }

    /**
     * 操作成功后回到账号页。结果在本次回调里才存入 AccountManager，所以下一轮消息再刷新账号信息
     */
    public void showSuccess() {
        // Only when the page is not already inside container is the container cleared and the page
        // re-added to fill it.
        if (getParent() != container) {
            container.removeAllViews();
            container.addView(this, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        post(new Runnable() {
            @Override
            public void run() {
                onShow();
                // Set after onShow, because onShow clears the tip.
                tipText.setText("操作成功");
            }
        });
    }

    /**
     * Unlike showSuccess, this neither re-attaches nor refreshes the page.
     */
    public void showError(String msg) {
        tipText.setText(msg);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onChangePsw();

        void onBindIdCard();

        void onBindEmail();

        /**
         * @param type "0" 解绑手机，"1" 解绑邮箱
         */
        void onDelBind(String type);

        void onBindPhone();

        void onSwitchAccount();

        void onRefresh();

        void onPayRecord();

        void onCheckUpdate();

        void onLogout();

        void onDestroyAccount();
    }
}
