/*
 * Final compact style with 12 sp text, 4 dp corners and 16 dp by 14 dp padding, keeping
 * BaseStyle's centred gravity but returning a z of 0 instead of 30.
 */
package com.Taldabex.Taldabex.Taldabex;

import android.content.Context;

public final class LightStyle extends BaseStyle {

  public LightStyle(Context context){
    super(context);
  }

  @Override public final int getBackgroundColor() {
    return 0xFF333333;
  }

  @Override public final int getZ(){
    return 0;
  }

  @Override public final int getTextColor() {
    return 0xFFE3E3E3;
  }

  @Override public final int getPaddingTop() {
    return dp(14);
  }

  @Override public final int getCornerRadius() {
    return dp(4);
  }

  @Override public final int getPaddingStart() {
    return dp(16);
  }

  @Override public final float getTextSize() {
    return sp(12);
  }
}
