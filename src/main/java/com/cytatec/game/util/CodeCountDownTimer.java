/*
 * Drives a TextView through a 60-second countdown in 1-second steps and then restores its text.
 */
package com.cytatec.game.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束（或提前调用 onFinish）时恢复原文字
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView textView;
    private final CharSequence text;

    public CodeCountDownTimer(TextView textView) {
        super(60000, 1000);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division drops the fraction, so 59,400 ms left shows "59秒后重新获取".
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // cancel() stops any further ticks when onFinish is called before the time is up.
        cancel();
        textView.setEnabled(true);
        textView.setText(text);
    }
}
