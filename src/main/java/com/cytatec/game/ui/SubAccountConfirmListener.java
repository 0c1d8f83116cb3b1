/*
 * Handles the confirm button for a sub-account nickname. It checks that the nickname is 2 to 6
 * characters, then either renames the given sub-account or creates a new one, using the user's id
 * and admin token. The replies go to NicknameChangeResultCallback and SubAccountCreateCallback,
 * which reach back into this listener's fields for the user, the layout and the dialog.
 */
package com.cytatec.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SubAccountInfoBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;

import java.util.ArrayList;

final class SubAccountConfirmListener implements View.OnClickListener {
    /**
     * These fields are kept so the reply callbacks can read them through their holder.
     */
    final ArrayList subAccountList;
    final LinearLayout resultLayout;
    /**
     * True renames the existing subAccount, and false creates a new sub-account.
     */
    final boolean isSubAccount;
    final SubAccountInfoBean.DataBean subAccount;
    final UserBean user;
    final EditText nicknameInput;
    final DialogController outer;
    final DialogController.SubAccountAdapter adapter;

    SubAccountConfirmListener(DialogController outer, EditText nicknameInput, boolean isSubAccount, UserBean user, SubAccountInfoBean.DataBean subAccount, LinearLayout resultLayout,
                        ArrayList subAccountList, DialogController.SubAccountAdapter adapter) {
        this.outer = outer;
        this.nicknameInput = nicknameInput;
        this.isSubAccount = isSubAccount;
        this.user = user;
        this.subAccount = subAccount;
        this.resultLayout = resultLayout;
        this.subAccountList = subAccountList;
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // An empty nickname gets its own message before the length check runs.
        if (TextUtils.isEmpty(this.nicknameInput.getText().toString())) {
            ToastUtil.show("请输入正确的昵称");
        } else {
            // Both branches accept lengths 2 to 6, so "ab" passes while "a" and "abcdefg" fail.
            // Length counts UTF-16 units, so each common Chinese character counts as one.
            if (this.isSubAccount) {
                if (TextUtils.isEmpty(this.nicknameInput.getText().toString()) || this.nicknameInput.getText().toString().length() < 2 || this.nicknameInput.getText().toString().length() > 6) {
                    ToastUtil.show("请输入正确的小号昵称");
                    return;
                }

                // The numeric sub-account id is turned into a string by concatenation.
                ApiClient.getService().updateSubAccount(RequestParams.subAccountParams(this.user.getUserID(), this.subAccount.getId() + "", this.nicknameInput.getText().toString(), this.user.getAdminToken())).enqueue(new NicknameChangeResultCallback(this));
            } else {
                if (TextUtils.isEmpty(this.nicknameInput.getText().toString()) || this.nicknameInput.getText().toString().length() < 2 || this.nicknameInput.getText().toString().length() > 6) {
                    ToastUtil.show("请输入正确的小号昵称");
                    return;
                }

                // Creation sends an empty string where the rename sends the sub-account id.
                ApiClient.getService().createSubAccount(RequestParams.subAccountParams(this.user.getUserID(), "", this.nicknameInput.getText().toString(), this.user.getAdminToken())).enqueue(new SubAccountCreateCallback(this));
            }
        }
    }
}
