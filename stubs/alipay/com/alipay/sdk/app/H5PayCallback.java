// Stand-in for Alipay's SDK: the callback of the H5 pay interceptor.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
