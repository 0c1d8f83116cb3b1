/*
 * Click listener that does nothing, so a click on its view has no visible effect.
 */
package com.cytatec.game.ui;

import android.view.View;

/** 空操作点击监听器 */
final class IdleClickListener implements View.OnClickListener {
    final DialogController outer;

    IdleClickListener(DialogController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 无操作
    }
}
