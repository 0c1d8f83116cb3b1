/*
 * Swaps the main dialog's content for the view that outer.createFindWayView builds from the stored
 * SafeBean, with a slide-in-from-right animation.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.cytatec.game.bean.SafeBean;
import com.cytatec.game.util.ResUtil;

final class SafeViewClickListener implements View.OnClickListener {
    final DialogController outer;
    final SafeBean safeBean;

    SafeViewClickListener(DialogController outer, SafeBean safeBean) {
        this.outer = outer;
        this.safeBean = safeBean;
    }

    @Override
    public final void onClick(View view) {
        View contentView = this.outer.createFindWayView(this.safeBean);
        // The animation starts on the new view before setContentView attaches it to the dialog.
        contentView.startAnimation(AnimationUtils.loadAnimation(this.outer.activity, ResUtil.getId("anim", "game_slide_in_right")));
        this.outer.mainDialog.setContentView(contentView);
    }
}
