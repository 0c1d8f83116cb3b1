/*
 * Quick registration. A tap reads and trims the account, password and captcha, and shows an alert
 * for the first problem, checking the agreement first. Otherwise it posts register with the
 * captcha key held in DialogController, and LoginResultCallback receives the account and password.
 */
package com.cytatec.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;

/** 快速注册：协议、账号、密码和图形验证码齐全才提交，注册成功即登录 */
final class LoginClickListener implements View.OnClickListener {
    final DialogController outer;
    final EditText accountInput;
    final EditText passwordInput;
    final EditText captchaInput;
    final CheckBox agreeCheckBox;

    LoginClickListener(DialogController outer, EditText accountInput, EditText passwordInput, EditText captchaInput, CheckBox agreeCheckBox) {
        this.outer = outer;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.captchaInput = captchaInput;
        this.agreeCheckBox = agreeCheckBox;
    }

    @Override
    public void onClick(View v) {
        String account = accountInput.getText().toString().trim();
        // The password is trimmed too, so "  abc " is sent as "abc".
        String password = passwordInput.getText().toString().trim();
        String captcha = captchaInput.getText().toString().trim();
        if (!agreeCheckBox.isChecked()) {
            outer.alertView.show("提示", "请先阅读并同意注册协议和隐私政策");
        } else if (TextUtils.isEmpty(account)) {
            outer.alertView.show("提示", "请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            outer.alertView.show("提示", "请输入密码");
        } else if (TextUtils.isEmpty(captcha)) {
            outer.alertView.show("提示", "请输入图形验证码");
        } else {
            // captchaKey is read from the static field at tap time, so the key of the last loaded
            // captcha goes with the typed code.
            ApiClient.getService().register(RequestParams.registerParams(account, password, captcha, DialogController.captchaKey))
                    .enqueue(new LoginResultCallback(this, account, password));
        }
    }
}
