/*
 * Swaps the main dialog's content to the reset-password page for the stored SafeBean, sliding it
 * in from the right.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.cytatec.game.bean.SafeBean;
import com.cytatec.game.util.ResUtil;

final class FindWayClickListener implements View.OnClickListener {
    final DialogController outer;
    final SafeBean safeBean;

    FindWayClickListener(DialogController outer, SafeBean safeBean) {
        this.outer = outer;
        this.safeBean = safeBean;
    }

    /**
     * DialogController.bindType is a static field read at tap time, not at construction, so the
     * method selected last decides the page.
     */
    @Override
    public final void onClick(View view) {
        // 按选中的找回方式（1 手机，2 邮箱）进入重置密码页
        View contentView = DialogController.createResetPasswordView(this.outer, this.safeBean, DialogController.bindType);
        // The animation is looked up by resource name and started on the new view before it
        // becomes the dialog content.
        contentView.startAnimation(AnimationUtils.loadAnimation(this.outer.activity, ResUtil.getId("anim", "game_slide_in_right")));
        this.outer.mainDialog.setContentView(contentView);
    }
}
