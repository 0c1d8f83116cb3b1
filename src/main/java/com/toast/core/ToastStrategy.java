/*
 * Call bind before show, because show uses the stored toast directly.
 */
package com.toast.core;

import android.widget.TextView;
import android.widget.Toast;

/**
 * 绑定一个 Toast，显示时把文字放进它的视图再弹出
 */
public final class ToastStrategy {

    private Toast toast;

    public void bind(Toast toast) {
        this.toast = toast;
    }

    void show(CharSequence text) {
        ((TextView) toast.getView()).setText(text);
        toast.show();
    }
}
