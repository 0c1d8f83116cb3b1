package com.cytatec.game.ui;

import android.view.View;
import android.widget.LinearLayout;

/** 显示 LinearLayout 的点击监听器 */
final class ShowLinearLayoutClickListener implements View.OnClickListener {
    final DialogController this$0;
    final LinearLayout val$layout;

    ShowLinearLayoutClickListener(DialogController this$0, LinearLayout layout) {
        this.this$0 = this$0;
        this.val$layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps just keep the layout visible.
        val$layout.setVisibility(View.VISIBLE);
    }
}
