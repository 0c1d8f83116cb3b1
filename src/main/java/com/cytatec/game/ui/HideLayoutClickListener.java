package com.cytatec.game.ui;

import android.view.View;
import android.widget.RelativeLayout;

/** 隐藏 RelativeLayout 的点击监听器 */
final class HideLayoutClickListener implements View.OnClickListener {
    final DialogController this$0;
    final RelativeLayout val$layout;

    HideLayoutClickListener(DialogController this$0, RelativeLayout layout) {
        this.this$0 = this$0;
        this.val$layout = layout;
    }

    @Override
    public void onClick(View v) {
        // GONE, not INVISIBLE, so the hidden panel also gives up its layout space.
        val$layout.setVisibility(View.GONE);
    }
}
