package com.cytatec.game.ui;

import android.view.View;
import android.widget.LinearLayout;

/** 隐藏 LinearLayout 的点击监听器 */
final class HideLinearLayoutClickListener implements View.OnClickListener {
    final DialogController this$0;
    final LinearLayout val$layout;

    HideLinearLayoutClickListener(DialogController this$0, LinearLayout layout) {
        this.this$0 = this$0;
        this.val$layout = layout;
    }

    @Override
    public void onClick(View v) {
        // GONE, not INVISIBLE, so the layout also frees its space in the parent.
        val$layout.setVisibility(View.GONE);
    }
}
