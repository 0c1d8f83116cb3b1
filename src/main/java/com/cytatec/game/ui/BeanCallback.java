package com.cytatec.game.ui;

import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.callback.RequestCallback;

/**
 * Bridges a request result to the listener: onFinish runs on failure or on any reply code except
 * "0". A "0" reply leaves the listener untouched.
 */
final class BeanCallback extends RequestCallback {
    final ApiHelper outer;
    final OnFinishListener listener;

    BeanCallback(ApiHelper outer, OnFinishListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    private void handleBean(SimpleBean bean) {
        if (!StringUtil.isEqual("0", bean.getCode())) {
            listener.onFinish();
        }

        if (outer.messageListener != null) {
            outer.messageListener.showMessage("提示", bean.getMsg());
        }
    }

    @Override
    public final void onFailure(HttpClient.Call response, Throwable error) {
        super.onFailure(response, error);
        listener.onFinish();
    }

    @Override
    public final void onSuccess(Object t) {
        // Throws ClassCastException if the result is not a SimpleBean.
        SimpleBean bean = (SimpleBean) t;
        if (!StringUtil.isEqual("0", bean.getCode())) {
            listener.onFinish();
        }

        // The reply message is shown whatever the code, if a message listener is set.
        if (outer.messageListener != null) {
            outer.messageListener.showMessage("提示", bean.getMsg());
        }
    }
}
