/*
 * Shows a one-button AlertDialog over the given Activity. The button has no listener, so pressing
 * it only dismisses the dialog.
 */
package com.cytatec.game.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 提示框：标题、内容和一个确定按钮
 */
public class AlertView {
    private final Activity activity;

    public AlertView(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }
}
