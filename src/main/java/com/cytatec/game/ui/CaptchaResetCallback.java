/*
 * Handles the reply to a captcha reset click. On code 0 with a captcha present, it stores the key
 * in the static field on DialogController, clears the typed answer and decodes the Base64 image
 * into the listener's ImageView. Any other code shows the server message.
 */
package com.cytatec.game.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cytatec.game.bean.Captcha;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;

final class CaptchaResetCallback extends ApiCallback {
    final CaptchaClickListener holder;

    CaptchaResetCallback(CaptchaClickListener holder) {
        this.holder = holder;
    }

    public final void onSuccess(Object response) {
        HttpResult result = (HttpResult)response;
        if(result.getCode() == 0) {
            Captcha captcha = (Captcha)result.getResult();
            if(captcha != null) {
                DialogController.captchaKey = captcha.getKey();
                // The old answer no longer matches the new image, so it is cleared.
                this.holder.inputField.setText("");
                // 数据形如 "前缀,Base64内容"，取逗号后的部分解码
                byte[] bytes = Base64.decode(captcha.getData().split(",")[1], Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, and the ImageView
                // then shows nothing.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                this.holder.captchaImage.setImageBitmap(bitmap);
            }
        } else if(this.holder.outer.alertView != null) {
            this.holder.outer.alertView.show("提示", result.getMsg());
        }

    }

    public final void onError(ApiError.Kind error, Throwable t) {
        super.onError(error, t);
    }
}
