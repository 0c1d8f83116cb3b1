package com.cytatec.game.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.cytatec.game.bean.SubAccountInfoBean;

import java.util.ArrayList;

/** 编辑（改名）子账号点击监听器 */
final class EditSubAccountClickListener implements View.OnClickListener {
    final DialogController this$0;
    final RelativeLayout val$layout;
    final View val$dialogView;
    final SubAccountInfoBean.DataBean val$selectedAccount;
    final DialogController.SubAccountAdapter val$callback;
    final ArrayList val$subAccountList;

    /**
     * Holds the tapped account and the shared list, the same objects the item click used, so the
     * editor works on that entry.
     */
    EditSubAccountClickListener(DialogController this$0,
                                RelativeLayout layout, View dialogView, SubAccountInfoBean.DataBean selectedAccount,
                                DialogController.SubAccountAdapter callback, ArrayList subAccountList) {
        this.this$0 = this$0;
        this.val$layout = layout;
        this.val$dialogView = dialogView;
        this.val$selectedAccount = selectedAccount;
        this.val$callback = callback;
        this.val$subAccountList = subAccountList;
    }

    @Override
    public void onClick(View v) {
        // The operate panel is hidden first, so it is gone when the editor opens.
        val$layout.setVisibility(View.GONE);
        // 编辑模式！
        this$0.bindCreateSubAccount(val$dialogView, val$selectedAccount, true, val$callback, val$subAccountList);
    }
}
