/*
 * Checks that two ToastStyle implementations, built from the Robolectric application context,
 * report fixed colors, gravity, Y offset, Z, padding, corner radius and text size through the
 * interface alone.
 */
package com.Taldabex.Taldabex.Taldabex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.Taldabex.Taldabex.ToastStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Fixing the density qualifier at xhdpi keeps any density-dependent value the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class StyleTest {

    @Test
    public void stylesAnswerThroughTheInterface() {
        Context context = RuntimeEnvironment.getApplication();
        // Each style is held as a ToastStyle, so only interface methods are exercised.
        ToastStyle dark = new DarkStyle(context);
        assertEquals(0x88000000, dark.getBackgroundColor());
        assertEquals(0xEEFFFFFF, dark.getTextColor());
        assertEquals(Gravity.CENTER, dark.getGravity());
        assertEquals(0, dark.getYOffset());
        assertEquals(30, dark.getZ());
        assertEquals(32, dark.getPaddingBottom());
        assertEquals(16, dark.getCornerRadius());
        assertEquals(48, dark.getPaddingEnd());
        // A zero delta makes the float text size match exactly.
        assertEquals(28f, dark.getTextSize(), 0f);

        ToastStyle large = new LargeStyle(context);
        assertEquals(0xEE575757, large.getBackgroundColor());
        assertEquals(Color.WHITE, large.getTextColor());
        // Gravity flags are OR-ed, so the style must return exactly bottom plus horizontal center.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, large.getGravity());
        assertEquals(200, large.getYOffset());
        assertEquals(20, large.getPaddingBottom());
        assertEquals(10, large.getCornerRadius());
        assertEquals(32, large.getPaddingEnd());
        assertEquals(32f, large.getTextSize(), 0f);
    }
}
