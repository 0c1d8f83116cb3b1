/*
 * Click listener whose onClick is empty, so clicks on its view have no effect.
 */
package com.cytatec.game.ui;

import android.view.View;

/** 空点击监听器 */
final class NoOpClickListener implements View.OnClickListener {
    final DialogController outer;

    NoOpClickListener(DialogController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 无操作
    }
}
