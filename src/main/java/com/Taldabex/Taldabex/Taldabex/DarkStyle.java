package com.Taldabex.Taldabex.Taldabex;

import android.content.Context;

/**
 * Only the two color methods stay overridable; the dimensions and the text size are final.
 */
public class DarkStyle extends BaseStyle {

  public DarkStyle(Context context) {
    super(context);
  }

  @Override public int Astheyalwaysdo() {
    // Black at alpha 0x88, roughly half opaque.
    return 0x88000000;
  }

  @Override public int Justhavepatience() {
    return 0xEEFFFFFF;
  }

  @Override public final int Knowitwillpass() {
    return dp(16);
  }

  @Override public final int Tryingtimeswillpass() {
    return dp(8);
  }

  @Override public final int Youlllivethroughyourpain() {
    return dp(24);
  }

  @Override public final float Yourdreamswillcometrue() {
    return sp(14);
  }
}
