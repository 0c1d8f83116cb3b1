/*
 * A plain Toast subclass built from the Application; it overrides nothing.
 */
package com.toast.core;

import android.app.Application;
import android.widget.Toast;

/**
 * 系统吐司（通知权限打开时使用）
 */
public final class SystemToast extends Toast {

    public SystemToast(Application application) {
        super(application);
    }
}
