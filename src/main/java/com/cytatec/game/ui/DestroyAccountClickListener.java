/*
 * Submits account deletion once the agreement box is checked and a code is typed. The phone sent
 * is the one stored on the logged-in user, not user input, and LogoutCallback handles the reply.
 */
package com.cytatec.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytatec.game.bean.UserBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;
import com.common.util.ToastUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;

/** 注销账号：勾选注销协议并填写验证码后提交 */
final class DestroyAccountClickListener implements View.OnClickListener {
    final DialogController outer;
    final CheckBox agreeCheckBox;
    final EditText codeInput;

    DestroyAccountClickListener(DialogController outer, CheckBox agreeCheckBox, EditText codeInput) {
        this.outer = outer;
        this.agreeCheckBox = agreeCheckBox;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        // The code is trimmed, so a code of spaces alone counts as empty; the agreement is checked
        // first, so one tap shows at most one toast.
        String code = codeInput.getText().toString().trim();
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.show("请先阅读并同意注销协议");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
        } else {
            // Needs a logged-in user in AccountManager; its id and phone fill the request.
            UserBean user = AccountManager.instance.getUserBean();
            ApiClient.getService().destroyAccount(RequestParams.destroyAccountParams(user.getUserID(), user.getPhoneNum(), code))
                    .enqueue(new LogoutCallback(this));
        }
    }
}
