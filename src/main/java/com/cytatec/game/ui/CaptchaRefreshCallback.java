/*
 * Handles a captcha fetch reply. On code 0 with a captcha present, it stores the captcha key in a
 * static field on DialogController and shows the decoded image in the given ImageView. A non-zero
 * code shows the server message instead, and transport errors go to the base callback.
 */
package com.cytatec.game.ui;

import android.widget.ImageView;

import com.cytatec.game.bean.Captcha;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;

// 验证码刷新回调
final class CaptchaRefreshCallback extends ApiCallback {

    final DialogController outer;
    final ImageView captchaImage;

    CaptchaRefreshCallback(DialogController outer, ImageView captchaImage) {
        this.outer = outer;
        this.captchaImage = captchaImage;
    }

    @Override
    public final void onSuccess(Object result) {
        HttpResult outerResult = (HttpResult) result;
        if (outerResult.getCode() == 0) {
            Captcha captcha = (Captcha) outerResult.getResult();
            // A success reply without a captcha leaves the previous key and image in place.
            if (captcha != null) {
                // The key is static, so every dialog shares it and the newest captcha overwrites
                // it, which keeps it paired with the image set on the next line.
                DialogController.captchaKey = captcha.getKey();
                captchaImage.setImageBitmap(DialogController.decodeImage(captcha.getData()));
            }
        } else {
            if (outer.alertView != null) {
                outer.alertView.show("提示", outerResult.getMsg());
            }
        }
    }

    @Override
    public final void onError(ApiError.Kind error, Throwable t) {
        super.onError(error, t);
    }
}
