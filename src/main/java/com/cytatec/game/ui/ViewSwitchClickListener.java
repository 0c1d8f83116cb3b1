/*
 * Replaces the main dialog's content with the view from DialogController.getLoginView, and starts
 * a slide-in-from-right animation on it before setContentView attaches it.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import com.cytatec.game.util.ResUtil;

final class ViewSwitchClickListener implements View.OnClickListener {
    final DialogController outer;

    ViewSwitchClickListener(DialogController parent) {
        this.outer = parent;
    }

    @Override
    public final void onClick(View view) {
        // The static getLoginView is passed outer, the controller whose dialog is being switched.
        View contentView = DialogController.getLoginView(this.outer);
        contentView.startAnimation(AnimationUtils.loadAnimation(this.outer.activity, ResUtil.getId("anim", "game_slide_in_right")));
        this.outer.mainDialog.setContentView(contentView);
    }
}
