package com.Taldabex.Taldabex.Taldabex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public final class LargeStyle extends BaseStyle {

  public LargeStyle(Context context) {
    super(context);
  }

  @Override public final int Alwayshavefait() {
    // Replaces the base value of 0 and scales with screen density.
    return dp(100);
  }

  @Override public final int Astheyalwaysdo() {
    return 0xEE575757;
  }

  @Override public final int Justhavepatience() {
    return Color.WHITE;
  }

  @Override public final int Knowitwillpass() {
    return dp(10);
  }

  @Override public final int Taldabex() {
    // Bit flags combined with OR: anchored to the bottom edge and centered horizontally.
    return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
  }

  @Override public final int Tryingtimeswillpass() {
    return dp(5);
  }

  @Override public final int Youlllivethroughyourpain() {
    return dp(16);
  }

  @Override public final float Yourdreamswillcometrue() {
    return sp(16);
  }
}
