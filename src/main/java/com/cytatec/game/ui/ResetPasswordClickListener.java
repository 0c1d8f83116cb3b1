/*
 * Checks the new password, its confirmation and the verification code typed into the dialog, then
 * sends a signed reset request whose reply goes to ResetPasswordCallback. The user ID comes from
 * safeBean, while codeType and phone are fixed when the listener is built.
 */
package com.cytatec.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.util.ToastUtil;
import com.cytatec.game.bean.SafeBean;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiService;
import com.cytatec.game.net.RequestParams;

import java.util.TreeMap;

final class ResetPasswordClickListener implements View.OnClickListener {
    final DialogController outer;
    final EditText newPasswordInput;
    final EditText confirmPasswordInput;
    final EditText verifyCodeInput;
    final SafeBean safeBean;
    final String codeType;
    final String phone;

    ResetPasswordClickListener(DialogController outer, EditText newPasswordInput, EditText confirmPasswordInput, EditText verifyCodeInput, SafeBean safeBean, String codeType, String phone) {
        this.outer = outer;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.verifyCodeInput = verifyCodeInput;
        this.safeBean = safeBean;
        this.codeType = codeType;
        this.phone = phone;
    }

    @Override
    public final void onClick(View view) {
        // Inputs are trimmed first, so text made only of spaces counts as empty and surrounding
        // spaces never reach the server.
        String newPassword = this.newPasswordInput.getText().toString().trim();
        String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
        String verifyCode = this.verifyCodeInput.getText().toString().trim();
        // The checks run in order and stop at the first failure, so with all three fields empty
        // only the new-password prompt is toasted.
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show("请输入6-20位数字/字母新密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show("请输入确认密码");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show("请输入验证码");
        } else if (!newPassword.equals(confirmPassword)) {
            // A mismatch is reported only through alertView; if it is null, the click shows
            // nothing and sends no request.
            if (this.outer.alertView != null) {
                this.outer.alertView.show("提示", "两次密码输入不一致");
            }
        } else {
            ApiService service = ApiClient.getService();
            String userId = this.safeBean.getUserID();
            // Keys go into a TreeMap, so RequestParams.signParams sees them in sorted key order.
            TreeMap<String, String> params = RequestParams.createParams();
            params.put("userId", userId);
            // confirmPassword is sent here; it equals newPassword once the check above has passed.
            params.put("password", confirmPassword);
            params.put("codeType", codeType);
            params.put("phone", phone);
            params.put("verifyCode", verifyCode);
            service.resetPassword(RequestParams.signParams(params)).enqueue(new ResetPasswordCallback(this));
        }

    }
}
