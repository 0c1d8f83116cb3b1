/*
 * Style values a toast reads: colors, padding, corner radius, elevation, line limit, gravity and
 * x/y offsets, all ints except the float text size.
 */
package com.Taldabex.Taldabex;

public interface ToastStyle {

    int getYOffset();

    int getPaddingEnd();

    int getBackgroundColor();

    int getZ();

    int getTextColor();

    int getPaddingTop();

    int getXOffset();

    int getMaxLines();

    int getGravity();

    int getPaddingBottom();

    int getCornerRadius();

    int getPaddingStart();

    float getTextSize();
}
