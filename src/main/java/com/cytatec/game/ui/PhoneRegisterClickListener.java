/*
 * Phone registration. A tap trims the phone, code and password, and alerts on the first problem in
 * the order agreement, phone, code, password. Otherwise it posts registerPhone, and
 * AccountLoginCallback receives this listener.
 */
package com.cytatec.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;

/** 手机注册：协议、手机号、短信验证码和密码齐全才提交，注册成功即登录 */
final class PhoneRegisterClickListener implements View.OnClickListener {
    final DialogController outer;
    final EditText phoneInput;
    final EditText codeInput;
    final EditText passwordInput;
    final CheckBox agreeCheckBox;

    PhoneRegisterClickListener(DialogController outer, EditText phoneInput, EditText codeInput, EditText passwordInput, CheckBox agreeCheckBox) {
        this.outer = outer;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.agreeCheckBox = agreeCheckBox;
    }

    @Override
    public void onClick(View v) {
        // The inputs are read before the checks, and only the first failing check alerts: an
        // unchecked box plus an empty phone shows just the agreement message.
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (!agreeCheckBox.isChecked()) {
            outer.alertView.show("提示", "请先阅读并同意注册协议");
        } else if (TextUtils.isEmpty(phone)) {
            outer.alertView.show("提示", "请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            outer.alertView.show("提示", "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            outer.alertView.show("提示", "请设置密码");
        } else {
            // Fields go out as phone, verifyCode and password plus appId and sign; unlike quick
            // registration, no captcha key is sent.
            ApiClient.getService().registerPhone(RequestParams.phoneRegisterParams(phone, code, password))
                    .enqueue(new AccountLoginCallback(this));
        }
    }
}
