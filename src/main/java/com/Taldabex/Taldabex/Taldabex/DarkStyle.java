/*
 * Dark toast style on BaseStyle's centred defaults; padding, corner radius and text size are
 * final, while the two colours stay open to subclasses.
 */
package com.Taldabex.Taldabex.Taldabex;

import android.content.Context;

public class DarkStyle extends BaseStyle {

  public DarkStyle(Context context) {
    super(context);
  }

  @Override public int getBackgroundColor() {
    return 0x88000000;
  }

  @Override public int getTextColor() {
    return 0xEEFFFFFF;
  }

  @Override public final int getPaddingTop() {
    return dp(16);
  }

  @Override public final int getCornerRadius() {
    return dp(8);
  }

  /**
   * Through BaseStyle this also sets end padding, just as the 16 dp top padding sets the bottom.
   */
  @Override public final int getPaddingStart() {
    return dp(24);
  }

  @Override public final float getTextSize() {
    return sp(14);
  }
}
