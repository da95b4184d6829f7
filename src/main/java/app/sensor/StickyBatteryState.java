/*
 * Reads the current battery state from the sticky BATTERY_CHANGED intent. isAvailable reports
 * whether the device is charging or full, and getAccuracy returns the charge as a fraction.
 */
package app.sensor;

import android.content.Intent;

public final class StickyBatteryState implements LocationQuality {
   public final IntentFactory stickyIntents;

   public StickyBatteryState(IntentFactory stickyIntents) {
      this.stickyIntents = stickyIntents;
   }

   @Override
   public final boolean isAvailable() {
      boolean charging;
      synchronized (this) {
         Intent intent = this.stickyIntents.createIntent("android.intent.action.BATTERY_CHANGED");
         int status = -1;
         Integer statusExtra;
         // A missing intent or a missing status extra leaves status at -1, which counts as not
         // charging.
         if (intent != null) {
            statusExtra = intent.getIntExtra("status", -1);
         } else {
            statusExtra = null;
         }
         if (statusExtra != null) {
            status = statusExtra;
         }
         // 2 = charging, 5 = full
         charging = status == 2 || status == 5;
      }
      return charging;
   }

   @Override
   public final float getAccuracy() {
      float level;
      synchronized (this) {
         Intent intent = this.stickyIntents.createIntent("android.intent.action.BATTERY_CHANGED");
         // Example: level 45 and scale 100 give 0.45. With no intent the result is 1.0, and if
         // both extras are missing, -1 / -1 also gives 1.0.
         level = intent != null ? (float) intent.getIntExtra("level", -1) / intent.getIntExtra("scale", -1) : 1.0F;
      }
      return level;
   }
}
