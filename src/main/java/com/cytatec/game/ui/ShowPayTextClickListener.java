package com.cytatec.game.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Shows the radio button and hides the info text in its place.
 */
final class ShowPayTextClickListener implements View.OnClickListener {
    final PayStyleCallback callback;
    final RadioButton radioButton;
    final TextView infoText;

    ShowPayTextClickListener(PayStyleCallback callback, RadioButton radioButton, TextView infoText) {
        this.callback = callback;
        this.radioButton = radioButton;
        this.infoText = infoText;
    }

    @Override
    public final void onClick(View view) {
        // Both changes are made together, so only one of the two views is visible.
        radioButton.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);
    }
}
