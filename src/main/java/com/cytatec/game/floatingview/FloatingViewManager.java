/*
 * Keeps one floating ball and moves it into the root FrameLayout of whichever activity is passed
 * to attach. attach records that root as the container even before the ball exists. add later
 * creates the ball and puts it into the recorded container, so attach must run first for add to
 * show anything.
 */
package com.cytatec.game.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cytatec.game.GameSDK;
import com.cytatec.game.GameUI;
import com.cytatec.game.utils.ViewUtil;

/**
 * 管理悬浮球：一个球，随 Activity 切换挂到当前界面的根布局上
 */
public class FloatingViewManager {

    private static FloatingViewManager instance;
    public FloatingMagnetView floatingView;
    public FrameLayout container;

    public static FloatingViewManager getInstance() {
        if (instance == null) {
            instance = new FloatingViewManager();
        }
        return instance;
    }

    /**
     * 创建悬浮球并加入当前容器
     */
    public void add() {
        if (floatingView == null) {
            Activity activity = GameSDK.getInstance().getmActivity();
            // The ball is built on the application context, top-left aligned, with a top margin of
            // GameUI.dip2px(activity, 100).
            floatingView = new FloatingMagnetView(activity.getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.topMargin = GameUI.dip2px(activity, 100);
            floatingView.setLayoutParams(params);
        }
        attach(container);
    }

    public void attach(Activity activity) {
        attach(ViewUtil.getRootLayout(activity));
    }

    private void attach(FrameLayout root) {
        container = root;
        // The root is recorded before these checks, so a null root also clears the container.
        if (root == null || floatingView == null || floatingView.getParent() == root) {
            return;
        }
        // A view can have only one parent, so the ball is removed from the previous root before it
        // is added here.
        if (floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        root.addView(floatingView);
    }

    public FrameLayout getContainer() {
        return container;
    }
}
