/*
 * On each click, starts the 60-second countdown on codeView and requests a verification code for
 * the fixed phone with code type "0".
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.TextView;

import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.util.CodeCountDownTimer;

/** 注销账号：向绑定的手机发送验证码并开始倒计时 */
final class SendCodeClickListener implements View.OnClickListener {
    final DialogController outer;
    final String phone;
    final CodeCountDownTimer timer;

    SendCodeClickListener(DialogController outer, String phone, TextView codeView) {
        this.outer = outer;
        this.phone = phone;
        this.timer = new CodeCountDownTimer(codeView);
    }

    @Override
    public void onClick(View v) {
        // Starting the timer before enqueueing means the countdown does not wait for the network
        // reply.
        timer.start();
        ApiClient.getService().sendVerifyCode(RequestParams.verifyCodeParams(phone, "0")).enqueue(new ApiResultCallback(this, timer));
    }
}
