/*
 * Hides the given LinearLayout with View.GONE when the view it is set on is clicked, so the layout
 * also stops taking up space.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.LinearLayout;

/** 隐藏 LinearLayout 的点击监听器 */
final class HideLinearLayoutClickListener implements View.OnClickListener {
    final DialogController outer;
    final LinearLayout layout;

    HideLinearLayoutClickListener(DialogController outer, LinearLayout layout) {
        this.outer = outer;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
    }
}
