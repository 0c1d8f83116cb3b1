/*
 * Keeps the game UI, Activity and listener needed to build a UserCenterWindow, and shows that
 * window on request.
 */
package com.cytatec.game.view;

import android.app.Activity;

import com.cytatec.game.GameUI;
import com.cytatec.game.GameUIListener;

/**
 * 悬浮球的宿主：点击悬浮球时打开用户中心
 */
public class GameView {

    public OnDestroyAccountListener closeListener;
    private GameUI gameUI;
    private Activity activity;
    private GameUIListener listener;
    /**
     * Stays null until the first showPopup call.
     */
    public UserCenterWindow userCenterWindow;

    public GameView(GameUI gameUI, Activity activity, GameUIListener listener) {
        this.gameUI = gameUI;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 用户中心在第一次打开时创建，之后复用
     */
    public void showPopup() {
        if (userCenterWindow == null) {
            userCenterWindow = new UserCenterWindow(gameUI, activity, listener);
            // Gives the window a back-reference to this host, set only once when the window is
            // created.
            userCenterWindow.gameView = this;
        }
        userCenterWindow.show();
    }

    public interface OnDestroyAccountListener {
        void onDestroyAccount();
    }
}
