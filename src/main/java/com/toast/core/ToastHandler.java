/*
 * A main-looper Handler that routes toast display through ToastManager.strategy on the main
 * thread.
 */
package com.toast.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程显示吐司：主线程上直接显示，其他线程投递到主线程
 */
public final class ToastHandler extends Handler {

    public ToastHandler() {
        super(Looper.getMainLooper());
    }

    void show(final CharSequence text) {
        // A matching looper means the caller is already on the main thread, so the strategy runs
        // at once instead of being posted.
        if (Looper.myLooper() == getLooper()) {
            ToastManager.strategy.show(text);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    ToastManager.strategy.show(text);
                }
            });
        }
    }
}
