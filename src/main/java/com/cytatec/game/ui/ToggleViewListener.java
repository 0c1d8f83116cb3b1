/*
 * Click handler that hides the first layout and shows the second; it never switches back.
 */
package com.cytatec.game.ui;

import android.view.View;
import android.widget.LinearLayout;

final class ToggleViewListener implements View.OnClickListener {
   final DialogController owner;
   final LinearLayout firstLayout;
   final LinearLayout secondLayout;

   ToggleViewListener(DialogController owner, LinearLayout firstLayout, LinearLayout secondLayout) {
      this.owner = owner;
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
   }

   @Override
   public final void onClick(View view) {
      // Both visibility changes run on every click, so repeated taps leave the same state.
      this.firstLayout.setVisibility(View.GONE);
      this.secondLayout.setVisibility(View.VISIBLE);
   }
}
