package com.cytatec.game.ui;

import android.view.View;

/** 空操作点击监听器 */
final class IdleClickListener implements View.OnClickListener {
    final DialogController this$0;

    IdleClickListener(DialogController this$0) {
        this.this$0 = this$0;
    }

    /**
     * Same empty body as NoOpClickListener; it only makes the view clickable.
     */
    @Override
    public void onClick(View v) {
        // 无操作
    }
}
