/*
 * Marks the option that sets bindType to 2 as chosen, and swaps the two check icons so
 * mailboxCheck shows checked and phoneCheck unchecked.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.ImageView;
import com.cytatec.game.util.ResUtil;

final class SelectEmailClickListener implements View.OnClickListener {
    final DialogController outer;
    final ImageView mailboxCheck;
    final ImageView phoneCheck;

    SelectEmailClickListener(DialogController outer, ImageView mailboxCheck, ImageView phoneCheck) {
        this.outer = outer;
        this.mailboxCheck = mailboxCheck;
        this.phoneCheck = phoneCheck;
    }

    @Override
    public final void onClick(View view) {
        // bindType is static, so this choice is shared by every DialogController and stays until
        // another listener changes it.
        DialogController.bindType = 2;
        mailboxCheck.setImageResource(ResUtil.getId("drawable", "game_register_check"));
        phoneCheck.setImageResource(ResUtil.getId("drawable", "game_select_way_uncheck"));
    }
}
