package com.cytatec.game.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cytatec.game.util.ResUtil;

/**
 * Selects pay mode "1". It highlights this option, resets the other three to the plain background,
 * and shows one section in place of the other.
 */
final class PayModeOneListener implements View.OnClickListener {
    final PayStyleCallback parent;
    final FrameLayout val$selectedLayout;
    final FrameLayout val$layoutTwo;
    final FrameLayout val$layoutThree;
    final FrameLayout val$layoutFour;
    final LinearLayout val$visibleSection;
    final LinearLayout val$hiddenSection;
    final TextView val$discountText;
    final Float val$discount;
    final TextView val$priceText;
    final int val$price;
    final TextView val$totalText;

    PayModeOneListener(PayStyleCallback parent, FrameLayout selectedLayout, FrameLayout layoutTwo, FrameLayout layoutThree, FrameLayout layoutFour, LinearLayout visibleSection, LinearLayout hiddenSection, TextView discountText, Float discount, TextView priceText, int price, TextView totalText) {
        this.parent = parent;
        this.val$selectedLayout = selectedLayout;
        this.val$layoutTwo = layoutTwo;
        this.val$layoutThree = layoutThree;
        this.val$layoutFour = layoutFour;
        this.val$visibleSection = visibleSection;
        this.val$hiddenSection = hiddenSection;
        this.val$discountText = discountText;
        this.val$discount = discount;
        this.val$priceText = priceText;
        this.val$price = price;
        this.val$totalText = totalText;
    }

    @Override
    public final void onClick(View view) {
        this.val$selectedLayout.setBackgroundResource(ResUtil.getId("drawable", "game_pay_style_select_back"));
        this.val$layoutTwo.setBackgroundResource(ResUtil.getId("drawable", "game_account_white_back"));
        this.val$layoutThree.setBackgroundResource(ResUtil.getId("drawable", "game_account_white_back"));
        this.val$layoutFour.setBackgroundResource(ResUtil.getId("drawable", "game_account_white_back"));
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.val$visibleSection.setVisibility(0);
        this.val$hiddenSection.setVisibility(8);
        this.parent.owner.payStyle = "1";
        // discount is divided by ten for display, so 85 shows "8.5折". A null discount would throw
        // when unboxed.
        this.val$discountText.setText(this.val$discount.floatValue() / 10.0 + "折");
        // price is in hundredths, so 1990 shows "19.9元" and 100 shows "1.0元". The total shows the
        // same amount, with no discount applied.
        this.val$priceText.setText(this.val$price / 100.0 + "元");
        this.val$totalText.setText(this.val$price / 100.0 + "元");
    }
}
