package com.cytatec.game.core;

import android.widget.ImageView;

import com.cytatec.game.bean.Captcha;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.net.HttpCallback;

// 验证码刷新回调
final class CaptchaRefreshCallback extends HttpCallback {

    final SdkManager outer;
    final ImageView captchaImage;

    CaptchaRefreshCallback(SdkManager outer, ImageView captchaImage) {
        this.outer = outer;
        this.captchaImage = captchaImage;
    }

    @Override
    public final void onSuccess(Object result) {
        HttpResult outerResult = (HttpResult) result;
        if (outerResult.getCode() == 0) {
            Captcha captcha = (Captcha) outerResult.getResult();
            if (captcha != null) {
                SdkManager.captchaKey = captcha.getKey();
                captchaImage.setImageBitmap(SdkManager.toBitmap(captcha.getData()));
            }
        } else {
            if (outer.tipDialog != null) {
                outer.tipDialog.show("提示", outerResult.getMsg());
            }
        }
    }

    @Override
    public final void onError(RequestError.Kind error, Throwable t) {
        super.onError(error, t);
    }
}
