/*
 * Requests a registration verification code for the number typed in phoneInput. The number is read
 * and trimmed on every click. An empty one shows an alert and stops; otherwise the countdown
 * starts and the request goes out with BeanCallback.
 */
package com.cytatec.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.util.CodeCountDownTimer;

/** 手机注册：向填写的手机号发送验证码并开始倒计时 */
final class SendPhoneCodeClickListener implements View.OnClickListener {
    final DialogController outer;
    final EditText phoneInput;
    final CodeCountDownTimer timer;

    SendPhoneCodeClickListener(DialogController outer, EditText phoneInput, TextView codeView) {
        this.outer = outer;
        this.phoneInput = phoneInput;
        this.timer = new CodeCountDownTimer(codeView);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneInput.getText().toString().trim();
        // Only emptiness is checked. Returning here leaves the timer idle, so the button stays
        // clickable.
        if (TextUtils.isEmpty(phone)) {
            outer.alertView.show("提示", "请输入手机号");
            return;
        }
        timer.start();
        ApiClient.getService().sendVerifyCode(RequestParams.verifyCodeParams(phone, "0")).enqueue(new BeanCallback(outer, timer));
    }
}
