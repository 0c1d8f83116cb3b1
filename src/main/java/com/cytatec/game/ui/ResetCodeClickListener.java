/*
 * On each click, starts a 60-second countdown on codeView and requests a password-reset
 * verification code for the target held in phone, using the chosen codeType.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.TextView;

import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.util.CodeCountDownTimer;

/** 找回密码：向选中的手机（codeType "0"）或邮箱（"1"）发送验证码并开始倒计时 */
final class ResetCodeClickListener implements View.OnClickListener {
    final DialogController outer;
    final String phone;
    final String codeType;
    final CodeCountDownTimer timer;

    ResetCodeClickListener(DialogController outer, TextView codeView, String phone, String codeType) {
        this.outer = outer;
        this.phone = phone;
        this.codeType = codeType;
        // The timer captures codeView's text now, and that text is what comes back when the
        // countdown ends.
        this.timer = new CodeCountDownTimer(codeView);
    }

    @Override
    public void onClick(View v) {
        timer.start();
        ApiClient.getService().sendVerifyCode(RequestParams.verifyCodeParams(phone, codeType)).enqueue(new CodeVerifyCallback(this, timer));
    }
}
