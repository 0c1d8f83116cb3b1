// Stand-in for Alipay's SDK: the H5 pay result; the result code is the pay status ("9000" paid).
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
