/*
 * Swaps two LinearLayouts on click: hideLayout goes to GONE before showLayout becomes VISIBLE, so
 * one view replaces the other. Passing the same layout twice leaves it visible.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.LinearLayout;

/** 切换布局的点击监听器 */
final class SwitchLayoutClickListener implements View.OnClickListener {
    final DialogController outer;
    final LinearLayout hideLayout;
    final LinearLayout showLayout;

    SwitchLayoutClickListener(DialogController outer,
                               LinearLayout hideLayout, LinearLayout showLayout) {
        this.outer = outer;
        this.hideLayout = hideLayout;
        this.showLayout = showLayout;
    }

    @Override
    public void onClick(View v) {
        hideLayout.setVisibility(View.GONE);
        showLayout.setVisibility(View.VISIBLE);
    }
}
