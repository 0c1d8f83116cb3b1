package com.cytatec.game.ui;

import android.app.Activity;
import com.cytatec.game.utils.SimpleActivityLifecycleCallbacks;

final class ResumePayListener extends SimpleActivityLifecycleCallbacks {
   final DialogController owner;

   ResumePayListener(DialogController owner) {
      this.owner = owner;
   }

   // Checks the pay result once the game activity is resumed after an external payment
   @Override
   public final void onActivityResumed(Activity activity) {
      // Only a resume of the SDK's own activity counts.
      if (DialogController.resumeCheckPending && activity == this.owner.activity) {
         // Cleared before the query so a later resume does not send a second result check.
         DialogController.resumeCheckPending = false;
         this.owner.reportPayment("pay");
      }

   }
}
