/*
 * Reacts to a click on the pay-style option whose code is "66". The clicked layout gets the
 * selected background, the other three layouts return to the white background, visibleSection is
 * shown and hiddenSection is hidden. The code "66" then overwrites parent.owner.payStyle, the
 * field that the "1" and "0" listeners also write, so the most recent click decides the style. The
 * discount, price and total labels are refreshed from values captured at construction.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cytatec.game.util.ResUtil;

final class PayModeSixSixListener implements View.OnClickListener {
    final PayStyleCallback parent;
    final FrameLayout selectedLayout;
    final FrameLayout layoutTwo;
    final FrameLayout layoutThree;
    final FrameLayout layoutFour;
    final LinearLayout visibleSection;
    final LinearLayout hiddenSection;
    final TextView discountText;
    final Float discount;
    final TextView priceText;
    final int price;
    final TextView totalText;

    PayModeSixSixListener(PayStyleCallback parent, FrameLayout selectedLayout, FrameLayout layoutTwo, FrameLayout layoutThree, FrameLayout layoutFour, LinearLayout visibleSection, LinearLayout hiddenSection, TextView discountText, Float discount, TextView priceText, int price, TextView totalText) {
        this.parent = parent;
        this.selectedLayout = selectedLayout;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.visibleSection = visibleSection;
        this.hiddenSection = hiddenSection;
        this.discountText = discountText;
        this.discount = discount;
        this.priceText = priceText;
        this.price = price;
        this.totalText = totalText;
    }

    @Override
    public final void onClick(View view) {
        this.selectedLayout.setBackgroundResource(ResUtil.getId("drawable", "game_pay_style_select_back"));
        this.layoutTwo.setBackgroundResource(ResUtil.getId("drawable", "game_account_white_back"));
        this.layoutThree.setBackgroundResource(ResUtil.getId("drawable", "game_account_white_back"));
        this.layoutFour.setBackgroundResource(ResUtil.getId("drawable", "game_account_white_back"));
        this.visibleSection.setVisibility(View.VISIBLE);
        this.hiddenSection.setVisibility(View.GONE);
        this.parent.owner.payStyle = "66";
        // discount is unboxed with floatValue(), so it must not be null; dividing by 10.0 turns
        // 8.0 into the label "0.8折".
        this.discountText.setText(this.discount.floatValue() / 10.0 + "折");
        // Dividing the int price by 100.0 gives a double, so fractional amounts survive: 1050
        // becomes "10.5元", where integer division would give 10.
        this.priceText.setText(this.price / 100.0 + "元");
        this.totalText.setText(this.price / 100.0 + "元");
    }
}
