/*
 * Static holder for the toast setup: the Toast, its style, the handler that moves display onto the
 * main thread, and the strategy that shows it. Setters fill these fields, and createView builds a
 * styled text view. show checks that a toast exists before handing the text to the handler.
 * Nothing here creates these objects, so callers must set them before use.
 */
package com.toast.core;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Taldabex.Taldabex.ToastStyle;
import com.toast.core.config.ApplicationHolder;

/**
 * 吐司的全局状态：一个 Toast、它的视图、样式，以及把文字送到主线程显示的 handler 和 strategy
 */
public final class ToastManager {

    public static Toast toast;
    public static ToastHandler handler;
    public static ToastStrategy strategy;
    public static ToastStyle style;
    static ApplicationHolder applicationHolder;

    private ToastManager() {
    }

    public static void setApplicationHolder(ApplicationHolder holder) {
        applicationHolder = holder;
    }

    /**
     * Throws with the fixed message "application is null" whatever the argument is.
     */
    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("application is null");
        }
    }

    public static void checkToastState() {
        if (toast == null) {
            throw new IllegalStateException("toast has not been initialized");
        }
    }

    public static void setHandler(ToastHandler toastHandler) {
        handler = toastHandler;
    }

    public static void setStrategy(ToastStrategy toastStrategy) {
        strategy = toastStrategy;
    }

    public static void setStyle(ToastStyle toastStyle) {
        style = toastStyle;
    }

    public static void setToast(Toast newToast) {
        toast = newToast;
        // The strategy is bound only if it is already set, so setStrategy must come before
        // setToast for the binding to happen here.
        if (strategy != null) {
            strategy.bind(newToast);
        }
    }

    public static void setView(View view) {
        checkToastState();
        toast.setView(view);
    }

    /**
     * 按样式生成吐司的文字视图；id 为 android.R.id.message
     */
    public static View createView(Context context) {
        // style must be set first, and every size and padding value from it is used as pixels.
        TextView textView = new TextView(context);
        // Uses the platform message id, so code that looks up the text by android.R.id.message can
        // find this view.
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(style.getTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        textView.setPadding(style.getPaddingStart(), style.getPaddingTop(),
                style.getPaddingEnd(), style.getPaddingBottom());
        textView.setMaxLines(style.getMaxLines());
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(style.getCornerRadius());
        textView.setBackgroundDrawable(background);
        // setZ exists only from API 21, so older devices get no elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setZ(style.getZ());
        }
        return textView;
    }

    public static boolean isNotificationEnabled(Context context) {
        // areNotificationsEnabled needs API 24; below that the result is always true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        }
        return true;
    }

    public static void show(CharSequence text) {
        checkToastState();
        // handler must be set too, since the check covers only the toast.
        handler.show(text);
    }
}
