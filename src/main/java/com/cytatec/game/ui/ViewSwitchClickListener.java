package com.cytatec.game.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

final class ViewSwitchClickListener implements View.OnClickListener {
    final UserCenterDialog outer;

    ViewSwitchClickListener(UserCenterDialog parent) {
        this.outer = parent;
    }

    @Override
    public final void onClick(View view) {
        // Builds the next page, slides it in from the right, and then sets it as the dialog's
        // content.
        View contentView = UserCenterDialog.access$700(this.outer);
        contentView.startAnimation(AnimationUtils.loadAnimation(this.outer.context, ResUtil.getId("anim", "game_slide_in_right")));
        this.outer.dialog.setContentView(contentView);
    }
}
