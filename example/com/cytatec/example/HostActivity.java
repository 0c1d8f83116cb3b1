/*
 * Sample host activity that shows an empty FrameLayout and builds a GameUI with itself as both the
 * Activity and the GameUIListener. Every SDK callback therefore lands in one of its methods, and
 * each method only writes one line to the log under TAG.
 */
package com.cytatec.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.cytatec.game.GameUI;
import com.cytatec.game.GameUIListener;
import com.cytatec.game.bean.ExternalBean;

/**
 * 示例宿主：创建 GameUI，记录 SDK 的每个回调。
 */
public class HostActivity extends Activity implements GameUIListener {
    static final String TAG = "HostActivity";
    /**
     * Package-private so HostRun, in the same package, can drive the SDK through it; it is null
     * until onCreate runs.
     */
    GameUI gameUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        gameUI = new GameUI(this, this);
    }

    @Override
    public void loginSuccess(ExternalBean bean) {
        Log.i(TAG, "loginSuccess " + bean.token);
    }

    @Override
    public void loginFail(String msg) {
        Log.i(TAG, "loginFail " + msg);
    }

    @Override
    public void logout() {
        Log.i(TAG, "logout");
    }

    @Override
    public void paySuccess(int code) {
        Log.i(TAG, "paySuccess " + code);
    }

    @Override
    public void userCancelPay() {
        Log.i(TAG, "userCancelPay");
    }

    @Override
    public void setRoleInfoSuccess() {
        Log.i(TAG, "setRoleInfoSuccess");
    }
}
