package com.cytatec.game.ui;

import android.app.Activity;

final class ResumePayListener extends ActivityLifecycleAdapter {
   final SdkManager owner;

   ResumePayListener(SdkManager owner) {
      this.owner = owner;
   }

   // Checks the pay result once the game activity is resumed after an external payment
   @Override
   public final void onActivityResumed(Activity activity) {
      // Only a resume of the SDK's own activity counts.
      if (SdkManager.awaitingPayResult && activity == this.owner.activity) {
         // Cleared before the query so a later resume does not send a second result check.
         SdkManager.awaitingPayResult = false;
         SdkManager.access$1600(this.owner, "pay");
      }

   }
}
