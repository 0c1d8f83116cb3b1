/*
 * Final style that moves toasts to the bottom, centred horizontally, with a 100 dp vertical offset
 * and 16 sp text, while keeping BaseStyle's z of 30 and zero x offset.
 */
package com.Taldabex.Taldabex.Taldabex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public final class LargeStyle extends BaseStyle {

  public LargeStyle(Context context) {
    super(context);
  }

  /**
   * Recomputed from display metrics on each call, so at density 2 it returns 200 px.
   */
  @Override public final int getYOffset() {
    return dp(100);
  }

  @Override public final int getBackgroundColor() {
    return 0xEE575757;
  }

  @Override public final int getTextColor() {
    return Color.WHITE;
  }

  @Override public final int getPaddingTop() {
    return dp(10);
  }

  /**
   * Replaces BaseStyle's Gravity.CENTER, so the vertical offset is measured from the bottom edge.
   */
  @Override public final int getGravity() {
    return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
  }

  @Override public final int getCornerRadius() {
    return dp(5);
  }

  @Override public final int getPaddingStart() {
    return dp(16);
  }

  @Override public final float getTextSize() {
    return sp(16);
  }
}
