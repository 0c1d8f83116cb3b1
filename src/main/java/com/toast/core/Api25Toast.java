/*
 * A plain Toast subclass created from the Application, adding no behaviour of its own.
 */
package com.toast.core;

import android.app.Application;
import android.widget.Toast;

/**
 * Android 7.1（API 25）上使用的系统吐司
 */
public final class Api25Toast extends Toast {

    public Api25Toast(Application application) {
        super(application);
    }
}
