/*
 * Hides the sub-account operation panel and reopens the create-sub-account form in edit mode for
 * the tapped row. It passes on the same dialog view, adapter and list, so the form can refresh the
 * list that is shown.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.cytatec.game.bean.SubAccountInfoBean;

import java.util.ArrayList;

/** 编辑（改名）子账号点击监听器 */
final class EditSubAccountClickListener implements View.OnClickListener {
    final DialogController outer;
    final RelativeLayout layout;
    final View dialogView;
    final SubAccountInfoBean.DataBean selectedAccount;
    final DialogController.SubAccountAdapter adapter;
    final ArrayList subAccountList;

    EditSubAccountClickListener(DialogController outer,
                                RelativeLayout layout, View dialogView, SubAccountInfoBean.DataBean selectedAccount,
                                DialogController.SubAccountAdapter adapter, ArrayList subAccountList) {
        this.outer = outer;
        this.layout = layout;
        this.dialogView = dialogView;
        this.selectedAccount = selectedAccount;
        this.adapter = adapter;
        this.subAccountList = subAccountList;
    }

    @Override
    public void onClick(View v) {
        // The operation panel is hidden before the form is bound, so only the form is left
        // showing.
        layout.setVisibility(View.GONE);
        // 编辑模式！
        outer.bindCreateSubAccount(dialogView, selectedAccount, true, adapter, subAccountList);
    }
}
