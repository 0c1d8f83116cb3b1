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
    final DialogController this$0;
    final ArrayList val$subAccountList;
    final View val$dialogView;
    final DialogController.SubAccountAdapter val$callback;
    final TextView val$tvSubAccount;

    SubAccountItemClickListener(DialogController this$0, ArrayList subAccountList, View dialogView,
                                DialogController.SubAccountAdapter callback, TextView tvSubAccount) {
        this.this$0 = this$0;
        this.val$subAccountList = subAccountList;
        this.val$dialogView = dialogView;
        this.val$callback = callback;
        this.val$tvSubAccount = tvSubAccount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes this list directly, so the list order must match the rows the
        // adapter shows; the list's last entry is the add entry, whose id is -1.
        SubAccountInfoBean.DataBean account = (SubAccountInfoBean.DataBean) this.val$subAccountList.get(position);
        // Id -1 is the marker set on the add entry when the list is rebuilt; false opens the
        // editor to create a new sub-account.
        if (account.getId() == -1) {
            // 当前为“添加”条目，打开新建子账号界面
            this.this$0.bindCreateSubAccount(this.val$dialogView, account, false, this.val$callback, this.val$subAccountList);
        } else {
            // 是子账号，多功能操作对话框
            this.val$tvSubAccount.setText(account.getAccount());
            RelativeLayout llSubAccountOperate = (RelativeLayout) this.val$dialogView.findViewById(ResUtil.getId("id", "ll_operate_subaccount"));
            int tvSubAccountChangeNameId = ResUtil.getId("id", "tv_subaccount_changename");
            TextView tvSubAccountChangeName = (TextView) this.val$dialogView.findViewById(tvSubAccountChangeNameId);
            TextView tvSubAccountToLogin = (TextView) this.val$dialogView.findViewById(ResUtil.getId("id", "tv_subaccount_login"));
            // Tapping the operate panel itself hides it again.
            llSubAccountOperate.setOnClickListener(new HideLayoutClickListener(this.this$0, llSubAccountOperate));
            tvSubAccountChangeName.setOnClickListener(new EditSubAccountClickListener(this.this$0, llSubAccountOperate, this.val$dialogView, account, this.val$callback, this.val$subAccountList));
            // The user is read when the row is tapped and handed to the login listener as it is
            // now.
            final UserBean user = AccountManager.instance.getUserBean();
            tvSubAccountToLogin.setOnClickListener(new SubAccountLoginClickListener(this.this$0, llSubAccountOperate, user, account));
            // The panel is shown only after all three listeners are rebound to this account,
            // replacing those set by an earlier tap.
            llSubAccountOperate.setVisibility(View.VISIBLE);
        }
    }
}
