/*
 * Supplies defaults for ToastStyle implementations: zero offsets, centred gravity, a z of 30 and
 * at most five lines. Final methods tie end padding to start padding and bottom to top, so
 * subclasses set each pair once, and dp and sp turn unit values into pixels.
 */
package com.Taldabex.Taldabex.Taldabex;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.Taldabex.Taldabex.ToastStyle;

public abstract class BaseStyle implements ToastStyle {

  /**
   * Used only by dp and sp to read display metrics, so it must be non-null before either runs.
   */
  private Context context;

  public BaseStyle(Context context) {
    this.context = context;
  }

  @Override public int getYOffset() {
    return 0;
  }

  /**
   * Final, so it always equals whatever the subclass returns from getPaddingStart.
   */
  @Override public final int getPaddingEnd() {
    return getPaddingStart();
  }

  @Override public int getZ() {
    return 30;
  }

  @Override public int getGravity() {
    return Gravity.CENTER;
  }

  /**
   * The cast truncates, so at density 1.5 dp(8) gives exactly 12 px, while dp(7) gives 10.5 and
   * becomes 10.
   */
  protected final int dp(float value) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        context.getResources().getDisplayMetrics());
  }

  @Override public final int getPaddingBottom() {
    return getPaddingTop();
  }

  @Override public final int getXOffset() {
    return 0;
  }

  /**
   * Truncates like dp, but the scale also follows the user's font size setting.
   */
  protected final int sp(float value) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
        context.getResources().getDisplayMetrics());
  }

  @Override public final int getMaxLines() {
    return 5;
  }
}
