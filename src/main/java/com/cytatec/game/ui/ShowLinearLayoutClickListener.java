/*
 * Makes the given LinearLayout visible on click. Clicking again while it is already shown changes
 * nothing.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.LinearLayout;

/** 显示 LinearLayout 的点击监听器 */
final class ShowLinearLayoutClickListener implements View.OnClickListener {
    final DialogController outer;
    final LinearLayout layout;

    ShowLinearLayoutClickListener(DialogController outer, LinearLayout layout) {
        this.outer = outer;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.VISIBLE);
    }
}
