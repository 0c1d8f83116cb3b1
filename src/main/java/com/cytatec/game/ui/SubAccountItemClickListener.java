/*
 * Handles taps on the sub-account list. The row with id -1 is the add entry, which the list
 * callbacks append last, and it opens the create form. Any other row shows its name and the
 * operation panel, with close, rename and login actions wired to that row. The listeners created
 * here share the same dialog view, adapter and list, so later refreshes change what this listener
 * reads.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatec.game.bean.SubAccountInfoBean;
import com.cytatec.game.bean.UserBean;

import java.util.ArrayList;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.util.ResUtil;

/**
 * 子账号列表条目点击监听器
 * 点击添加按钮显示创建子账号界面，点击子账号显示子账号操作界面
 */
final class SubAccountItemClickListener implements AdapterView.OnItemClickListener {
    final DialogController outer;
    final ArrayList subAccountList;
    final View dialogView;
    final DialogController.SubAccountAdapter adapter;
    final TextView tvSubAccount;

    SubAccountItemClickListener(DialogController outer, ArrayList subAccountList, View dialogView,
                                DialogController.SubAccountAdapter adapter, TextView tvSubAccount) {
        this.outer = outer;
        this.subAccountList = subAccountList;
        this.dialogView = dialogView;
        this.adapter = adapter;
        this.tvSubAccount = tvSubAccount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes subAccountList directly, so the list must stay in step with what the
        // adapter shows; an element of another type throws ClassCastException.
        SubAccountInfoBean.DataBean account = (SubAccountInfoBean.DataBean) this.subAccountList.get(position);
        if (account.getId() == -1) {
            // 当前为“添加”条目，打开新建子账号界面
            this.outer.bindCreateSubAccount(this.dialogView, account, false, this.adapter, this.subAccountList);
        } else {
            // 是子账号，多功能操作对话框
            this.tvSubAccount.setText(account.getAccount());
            RelativeLayout llSubAccountOperate = (RelativeLayout) this.dialogView.findViewById(ResUtil.getId("id", "ll_operate_subaccount"));
            int tvSubAccountChangeNameId = ResUtil.getId("id", "tv_subaccount_changename");
            TextView tvSubAccountChangeName = (TextView) this.dialogView.findViewById(tvSubAccountChangeNameId);
            TextView tvSubAccountToLogin = (TextView) this.dialogView.findViewById(ResUtil.getId("id", "tv_subaccount_login"));
            // Listeners are set again on every tap and replace the earlier ones, so each action
            // works on the row tapped last.
            llSubAccountOperate.setOnClickListener(new HideLayoutClickListener(this.outer, llSubAccountOperate));
            tvSubAccountChangeName.setOnClickListener(new EditSubAccountClickListener(this.outer, llSubAccountOperate, this.dialogView, account, this.adapter, this.subAccountList));
            // The user is read from AccountManager at tap time, not when the list was built.
            final UserBean user = AccountManager.instance.getUserBean();
            tvSubAccountToLogin.setOnClickListener(new SubAccountLoginClickListener(this.outer, llSubAccountOperate, user, account));
            llSubAccountOperate.setVisibility(View.VISIBLE);
        }
    }
}
