/*
 * Reads the layout's width when run and, if it is below four times the converted 36dp value, gives
 * the frame new square params of the converted 35dp size with a converted 40dp top margin;
 * otherwise the frame is left alone.
 */
package com.cytatec.game.ui;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.cytatec.game.GameUI;

final class DialogLayoutAdjuster implements Runnable {
   final PayStyleCallback styleCallback;
   final RelativeLayout layout;
   final FrameLayout frame;

   DialogLayoutAdjuster(PayStyleCallback styleCallback, RelativeLayout layout, FrameLayout frame) {
      this.styleCallback = styleCallback;
      this.layout = layout;
      this.frame = frame;
   }

   @Override
   public final void run() {
      // Shrinks the frame when the layout is narrower than four 36dp slots
      int size = this.layout.getWidth();
      if (size < GameUI.dip2px(this.styleCallback.owner.activity, 36.0F) * 4) {
         size = GameUI.dip2px(this.styleCallback.owner.activity, 35.0F);
         // A fresh params object replaces the frame's old one, so any rules or margins it held
         // before are dropped, not merged.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
         params.topMargin = GameUI.dip2px(this.styleCallback.owner.activity, 40.0F);
         this.frame.setLayoutParams(params);
      }

   }
}
