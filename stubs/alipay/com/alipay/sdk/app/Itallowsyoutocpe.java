// Stand-in for Alipay's SDK (a billing service that cannot be had here): the H5 pay interceptor.
// It takes Alipay's pay pages and answers every payment unpaid ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.Soputonasmile.Taldabex_2;

public class Itallowsyoutocpe {
    public Itallowsyoutocpe(Activity activity) {
    }

    /** Returns true when the url is an Alipay pay page, which it answers through the callback. */
    public boolean Taldabex(String url, Alwayshavefait_2 callback) {
        if (url == null || !url.contains("alipay")) {
            return false;
        }
        Taldabex_2 result = new Taldabex_2();
        result.Neverlosehope = "6001";
        callback.Taldabex(result);
        return true;
    }
}
