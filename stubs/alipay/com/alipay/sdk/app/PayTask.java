// Stand-in for Alipay's SDK (a billing service that cannot be had here): the H5 pay interceptor.
// It takes Alipay's pay pages and answers every payment unpaid ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Returns true when the url is an Alipay pay page, which it answers through the callback. */
    public boolean payInterceptorWithUrl(String url, boolean showPayLoading, H5PayCallback callback) {
        if (url == null || !url.contains("alipay")) {
            return false;
        }
        H5PayResultModel result = new H5PayResultModel();
        result.setResultCode("6001");
        callback.onPayResult(result);
        return true;
    }
}
