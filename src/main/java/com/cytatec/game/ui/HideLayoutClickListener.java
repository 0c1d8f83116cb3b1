/*
 * Hides the given RelativeLayout on click. SubAccountItemClickListener sets it on the operation
 * panel itself, so tapping the panel closes it.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.RelativeLayout;

/** 隐藏 RelativeLayout 的点击监听器 */
final class HideLayoutClickListener implements View.OnClickListener {
    final DialogController outer;
    final RelativeLayout layout;

    HideLayoutClickListener(DialogController outer, RelativeLayout layout) {
        this.outer = outer;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
    }
}
