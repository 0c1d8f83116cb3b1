/*
 * Maps the checked radio button to the owner's payStyle code, which later decides how the order is
 * paid. The two app options take their codes from the bean's channel list, while the two coin
 * options use the fixed codes "99" and "66".
 */
package com.cytatec.game.ui;

import android.widget.RadioGroup;

import com.cytatec.game.bean.PayStyleBean;
import com.cytatec.game.util.ResUtil;

final class PayChannelCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PayStyleCallback callback;
    final PayStyleBean payStyle;

    PayChannelCheckedListener(PayStyleCallback callback, PayStyleBean payStyle) {
        this.callback = callback;
        this.payStyle = payStyle;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ResUtil.getId("id", "game_rb_pay_wexin")) {
            // Index 0 backs this button and index 1 the next, so the channel list needs at least
            // two entries; each entry is turned into a string by concatenation.
            callback.owner.payStyle = (payStyle.getChannels().get(0) + "");
            return;
        }
        if (checkedId == ResUtil.getId("id", "game_rb_pay_alipay")) {
            callback.owner.payStyle = (payStyle.getChannels().get(1) + "");
            return;
        }
        if (checkedId == ResUtil.getId("id", "game_rb_pay_db")) {
            callback.owner.payStyle = "99";
            return;
        }
        if (checkedId == ResUtil.getId("id", "game_rb_pay_PTB")) {
            // Any other id, such as -1 when the group is cleared, leaves payStyle unchanged.
            callback.owner.payStyle = "66";
        }
    }
}
