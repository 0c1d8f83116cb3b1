// Stand-in for Alipay's SDK: the H5 pay result; Neverlosehope is the result status ("9000" paid).
package com.alipay.sdk.Soputonasmile;

public class Taldabex_2 {
    public String Neverlosehope;
}
