/*
 * Finds the Activity's content container, the parent of views set with setContentView.
 */
package com.cytatec.game.utils;

import android.app.Activity;
import android.widget.FrameLayout;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Activity 的内容根布局（android.R.id.content）
     */
    public static FrameLayout getRootLayout(Activity activity) {
        // The cast requires the content container to be a FrameLayout.
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
