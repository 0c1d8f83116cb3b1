/*
 * Marks the option that sets bindType to 1 as chosen, and swaps the two check icons so phoneCheck
 * shows checked and mailboxCheck unchecked.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.ImageView;
import com.cytatec.game.util.ResUtil;

final class SelectPhoneClickListener implements View.OnClickListener {
    final DialogController outer;
    final ImageView phoneCheck;
    final ImageView mailboxCheck;

    SelectPhoneClickListener(DialogController outer, ImageView phoneCheck, ImageView mailboxCheck) {
        this.outer = outer;
        this.phoneCheck = phoneCheck;
        this.mailboxCheck = mailboxCheck;
    }

    @Override
    public final void onClick(View view) {
        // bindType is static, so this choice is shared by every DialogController and stays until
        // another listener changes it.
        DialogController.bindType = 1;
        phoneCheck.setImageResource(ResUtil.getId("drawable", "game_register_check"));
        mailboxCheck.setImageResource(ResUtil.getId("drawable", "game_select_way_uncheck"));
    }
}
