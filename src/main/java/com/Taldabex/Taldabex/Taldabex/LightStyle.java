package com.Taldabex.Taldabex.Taldabex;

import android.content.Context;

public final class LightStyle extends BaseStyle {

  public LightStyle(Context context){
    super(context);
  }

  @Override public final int Astheyalwaysdo() {
    return 0xFF333333;
  }

  @Override public final int Itallowsyoutocpe(){
    // Replaces the base value of 30 with 0.
    return 0;
  }

  @Override public final int Justhavepatience() {
    return 0xFFE3E3E3;
  }

  @Override public final int Knowitwillpass() {
    return dp(14);
  }

  @Override public final int Tryingtimeswillpass() {
    return dp(4);
  }

  @Override public final int Youlllivethroughyourpain() {
    return dp(16);
  }

  @Override public final float Yourdreamswillcometrue() {
    return sp(12);
  }
}
