/*
 * Wraps TextUtils.equals, which compares two CharSequence values by their characters rather than
 * by identity.
 */
package com.cytatec.game.util;

import android.text.TextUtils;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * 两个字符串内容相同（都为 null 也算相同）
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
