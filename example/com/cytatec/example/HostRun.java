/*
 * Robolectric test that drives the sample host from start to finish: it builds and resumes
 * HostActivity, then fills and submits the login dialog. It fills the real-name form only when
 * that form is visible, then picks the first sub-account and logs in with it. After each step it
 * pumps the main looper so replies from background threads get delivered, and it prints SDK logs
 * and the final login state to standard output.
 */
package com.cytatec.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.cytatec.game.util.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * 在 Robolectric 中运行示例宿主：启动 HostActivity（GameUI 向服务器初始化），打开登录框，
 * 用 -Dhost.account / -Dhost.password（默认 test01 / 123456）登录；出现实名表单时用
 * -Dhost.realName / -Dhost.idNumber 填写并确认，再用第一个子账号登录，打印 SDK 的日志和回调。
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {

    @Test
    public void run() throws Exception {
        // Sends Log output, including HostActivity's callback lines, to the console.
        ShadowLog.stream = System.out;
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        settle();
        host.gameUI.showLogin();
        settle();
        // Every later view lookup goes through this same dialog object, so the real-name form and
        // sub-account grid must appear inside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResUtil.getId("id", "et_account"))).setText(System.getProperty("host.account", "test01"));
        ((EditText) dialog.findViewById(ResUtil.getId("id", "et_password"))).setText(System.getProperty("host.password", "123456"));
        dialog.findViewById(ResUtil.getId("id", "btn_login")).performClick();
        settle();
        if (dialog.findViewById(ResUtil.getId("id", "ll_user_realname_auth")).getVisibility() == View.VISIBLE) {
            ((EditText) dialog.findViewById(ResUtil.getId("id", "et_game_user_real_name"))).setText(System.getProperty("host.realName", "张三"));
            ((EditText) dialog.findViewById(ResUtil.getId("id", "et_game_user_id_card"))).setText(System.getProperty("host.idNumber", "110101199001011234"));
            dialog.findViewById(ResUtil.getId("id", "game_auth_certain")).performClick();
            settle();
        }
        GridView grid = (GridView) dialog.findViewById(ResUtil.getId("id", "game_select_subaccount_gv"));
        // Position 0 requires the grid to hold at least one sub-account; getView builds a fresh
        // item view to pass as the clicked view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        dialog.findViewById(ResUtil.getId("id", "tv_subaccount_login")).performClick();
        settle();
        System.out.println("HostRun: logged in " + host.gameUI.getLoginState());
    }

    /** 让网络回复在主线程到达 */
    private static void settle() throws InterruptedException {
        // Waits about two seconds in all: 200 rounds of a 10 ms sleep, each followed by running
        // every task queued on the main looper, so replies posted by background threads run before
        // the next step.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
