// Stand-in for Alipay's SDK: the callback of the H5 pay interceptor.
package com.alipay.sdk.app;

import com.alipay.sdk.Soputonasmile.Taldabex_2;

public interface Alwayshavefait_2 {
    void Taldabex(Taldabex_2 result);
}
