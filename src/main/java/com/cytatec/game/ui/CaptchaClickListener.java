/*
 * Refreshes the image captcha. A tap requests a new one signed with only appId, and
 * CaptchaResetCallback receives this listener so it can reach the input field and the image.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.RequestParams;

/** 点击图形验证码换一张 */
final class CaptchaClickListener implements View.OnClickListener {
    final DialogController outer;
    final EditText inputField;
    final ImageView captchaImage;

    CaptchaClickListener(DialogController outer, EditText inputField, ImageView captchaImage) {
        this.outer = outer;
        this.inputField = inputField;
        this.captchaImage = captchaImage;
    }

    @Override
    public void onClick(View v) {
        // The map signed here holds only createParams' appId, so sign is computed over appId and
        // the secret alone.
        ApiClient.getService().getCaptcha(RequestParams.signParams(RequestParams.createParams())).enqueue(new CaptchaResetCallback(this));
    }
}
