/*
 * Shows the toast's view as a window on the game Activity instead of through the system toast
 * service. show removes any earlier view, adds the current one and schedules hideTask. cancel
 * drops the pending hide and removes the view once.
 */
package com.toast.core;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.cytatec.game.GameSDK;

/**
 * 通知权限关闭时系统吐司不显示：把视图加到游戏 Activity 的窗口上，到时移除
 */
public final class FallbackToast extends Toast {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };
    /**
     * Non-null only while a view is attached; cancel uses it to remove the view at most once.
     */
    private WindowManager windowManager;

    public FallbackToast(Application application) {
        super(application);
    }

    @Override
    public void show() {
        cancel();
        Activity activity = GameSDK.getInstance().getmActivity();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // Neither focusable nor touchable, so input keeps going to the game underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.gravity = getGravity();
        params.y = getYOffset();
        windowManager = activity.getWindowManager();
        windowManager.addView(getView(), params);
        // LENGTH_LONG stays up for 3500 ms and any other duration for 2000 ms.
        handler.postDelayed(hideTask, getDuration() == LENGTH_LONG ? 3500 : 2000);
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(hideTask);
        if (windowManager != null) {
            windowManager.removeView(getView());
            windowManager = null;
        }
    }
}
