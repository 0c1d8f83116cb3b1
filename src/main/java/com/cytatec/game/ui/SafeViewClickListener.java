package com.cytatec.game.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.cytatec.game.bean.SafeBean;

final class SafeViewClickListener implements View.OnClickListener {
    final UserCenterDialog outer;
    final SafeBean val$safeBean;

    SafeViewClickListener(UserCenterDialog outer, SafeBean safeBean) {
        this.outer = outer;
        this.val$safeBean = safeBean;
    }

    @Override
    public final void onClick(View view) {
        // Builds the page for the captured SafeBean, slides it in from the right and sets it as
        // the dialog's content.
        View contentView = UserCenterDialog.access$1200(this.outer, this.val$safeBean);
        contentView.startAnimation(AnimationUtils.loadAnimation(this.outer.context, ResUtil.getId("anim", "game_slide_in_right")));
        this.outer.dialog.setContentView(contentView);
    }
}
