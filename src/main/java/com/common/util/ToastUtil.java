/*
 * Shows text toasts through the static ToastManager, setting it up the first time show is called.
 * initialize installs the application holder, handler, strategy and style, picks a toast class by
 * notification permission and API level, creates the view, then applies the style's gravity and
 * vertical offset. show calls initialize only while ToastManager.toast is null, using the
 * application of GameSDK's current activity, so that activity must exist at first use.
 */
package com.common.util;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;

import com.cytatec.game.GameSDK;

public final class ToastUtil {
    /**
     * Looks the id up through the toast view's context; if no resource has that id, the number
     * itself is shown, so an unknown id 42 displays "42".
     */
    private static void showTextResource(int resId) {
        com.toast.core.ToastManager.checkToastState();
        try {
            com.toast.core.ToastManager.show(com.toast.core.ToastManager.toast.getView().getContext().getResources().getText(resId));
        } catch (Resources.NotFoundException e) {
            com.toast.core.ToastManager.show(String.valueOf(resId));
        }
    }

    private static void initialize(Application app) {
        int absoluteGravity;
        com.toast.core.ToastManager.setApplicationHolder(new com.toast.core.config.ApplicationHolder(app));
        com.toast.core.ToastManager.checkNotNull(app);
        // Handler, strategy and style are created only when still null, so ones set earlier are
        // kept.
        if (com.toast.core.ToastManager.handler == null) {
            com.toast.core.ToastManager.setHandler(new com.toast.core.ToastHandler());
        }
        if (com.toast.core.ToastManager.strategy == null) {
            com.toast.core.ToastManager.setStrategy(new com.toast.core.ToastStrategy());
            // A toast that already exists is bound to the new strategy so both stay paired.
            if (com.toast.core.ToastManager.toast != null) {
                com.toast.core.ToastManager.strategy.bind(com.toast.core.ToastManager.toast);
            }
        }
        if (com.toast.core.ToastManager.style == null) {
            com.toast.core.ToastManager.setStyle(new com.Taldabex.Taldabex.Taldabex.DarkStyle(app));
        }
        // With notifications allowed, a system toast is used, with its own class on API 25 (N_MR1)
        // only; otherwise the fallback toast is used.
        if (com.toast.core.ToastManager.isNotificationEnabled(app)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                com.toast.core.ToastManager.setToast(new com.toast.core.Api25Toast(app));
            } else {
                com.toast.core.ToastManager.setToast(new com.toast.core.SystemToast(app));
            }
        } else {
            com.toast.core.ToastManager.setToast(new com.toast.core.FallbackToast(app));
        }
        // The view must be set before gravity is applied, because the layout direction below is
        // read from the toast's view.
        com.toast.core.ToastManager.setView(com.toast.core.ToastManager.createView(app.getApplicationContext()));
        int gravity = com.toast.core.ToastManager.style.getGravity();
        int yOffset = com.toast.core.ToastManager.style.getYOffset();
        com.toast.core.ToastManager.checkToastState();
        // From API 17, relative gravity such as START is resolved to LEFT or RIGHT by layout
        // direction; earlier versions use it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            absoluteGravity = Gravity.getAbsoluteGravity(gravity, com.toast.core.ToastManager.toast.getView().getResources().getConfiguration().getLayoutDirection());
        } else {
            absoluteGravity = gravity;
        }
        // The horizontal offset is always 0; only the style's y offset moves the toast.
        com.toast.core.ToastManager.toast.setGravity(absoluteGravity, 0, yOffset);
    }

    public static void show(CharSequence charSequence) {
        if (com.toast.core.ToastManager.toast == null) {
            initialize(GameSDK.getInstance().getmActivity().getApplication());
        }
        com.toast.core.ToastManager.show(charSequence);
    }
}
