package com.cytatec.game.ui;

import android.widget.RadioGroup;

import com.cytatec.game.bean.PayStyleBean;

/**
 * Maps the checked radio button to a pay channel. An id that matches none of the four leaves the
 * channel unchanged.
 */
final class PayChannelCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PayStyleCallback callback;
    final PayStyleBean payStyle;

    PayChannelCheckedListener(PayStyleCallback paramPayStyleCallback, PayStyleBean paramPayStyleBean) {
        callback = paramPayStyleCallback;
        payStyle = paramPayStyleBean;
    }

    @Override
    public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
        // The first two buttons take their channel from the server list. That list needs at least
        // two entries, or get throws.
        if (paramInt == ResourceUtil.getResId("id", "game_rb_pay_wexin")) {
            callback.owner.payChannel = (payStyle.getChannels().get(0) + "");
            return;
        }
        if (paramInt == ResourceUtil.getResId("id", "game_rb_pay_alipay")) {
            callback.owner.payChannel = (payStyle.getChannels().get(1) + "");
            return;
        }
        if (paramInt == ResourceUtil.getResId("id", "game_rb_pay_db")) {
            // The two coin buttons use fixed channel values.
            callback.owner.payChannel = "99";
            return;
        }
        if (paramInt == ResourceUtil.getResId("id", "game_rb_pay_PTB")) {
            callback.owner.payChannel = "66";
        }
    }
}
