/*
 * Switches the main dialog to the phone registration page built by DialogController, sliding it in
 * from the right.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import com.cytatec.game.util.ResUtil;

final class PhoneLoginClickListener implements View.OnClickListener {
    final DialogController outer;

    PhoneLoginClickListener(DialogController outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        // 切换到手机注册页
        View contentView = DialogController.createPhoneRegisterView(this.outer);
        // The animation is looked up by resource name and started on the new view before it
        // becomes the dialog content.
        contentView.startAnimation(AnimationUtils.loadAnimation(this.outer.activity, ResUtil.getId("anim", "game_slide_in_right")));
        this.outer.mainDialog.setContentView(contentView);
    }
}
