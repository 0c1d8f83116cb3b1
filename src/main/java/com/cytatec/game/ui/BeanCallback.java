/*
 * Handles the response of an API request made for a DialogController, stopping the given countdown
 * timer when the request fails. Any error, or a success whose code is not "0", calls onFinish, and
 * every success shows its message under the title "提示" when the controller's alertView is set.
 */
package com.cytatec.game.ui;

import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.util.CodeCountDownTimer;
import com.cytatec.game.util.StringUtil;

final class BeanCallback extends ApiCallback {
    final DialogController outer;
    final CodeCountDownTimer listener;

    BeanCallback(DialogController outer, CodeCountDownTimer listener) {
        this.outer = outer;
        this.listener = listener;
    }

    private void handleBean(SimpleBean bean) {
        if (!StringUtil.isEqual("0", bean.getCode())) {
            listener.onFinish();
        }

        if (outer.alertView != null) {
            outer.alertView.show("提示", bean.getMsg());
        }
    }

    @Override
    public final void onError(ApiError.Kind kind, Throwable error) {
        super.onError(kind, error);
        listener.onFinish();
    }

    @Override
    public final void onSuccess(Object t) {
        // The result must be a SimpleBean; the cast throws for any other type.
        SimpleBean bean = (SimpleBean) t;
        if (!StringUtil.isEqual("0", bean.getCode())) {
            listener.onFinish();
        }

        if (outer.alertView != null) {
            outer.alertView.show("提示", bean.getMsg());
        }
    }
}
