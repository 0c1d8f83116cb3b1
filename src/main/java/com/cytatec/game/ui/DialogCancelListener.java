package com.cytatec.game.ui;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
   final PayStyleCallback styleCallback;
   final Dialog dialog;

   DialogCancelListener(PayStyleCallback styleCallback, Dialog dialog) {
      this.styleCallback = styleCallback;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Cancel only hands the dialog and the game callback to access$1100.
      SdkManager.access$1100(this.styleCallback.owner, this.dialog, this.styleCallback.callback);
   }
}
