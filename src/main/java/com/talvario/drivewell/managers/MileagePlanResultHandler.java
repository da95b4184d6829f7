/*
 * Routes one RxJava callback value to MileagePlansManager for a given plan id. Mode 0 treats the
 * value as the server's String response. Any other mode treats it as a Throwable error, so one
 * class can serve as both the success and the error consumer.
 */
package com.talvario.drivewell.managers;

import io.reactivex.functions.Consumer;

public final class MileagePlanResultHandler implements Consumer {
   public final int mode;
   public final MileagePlansManager manager;
   public final long planId;

   public MileagePlanResultHandler(MileagePlansManager manager, long planId, int mode) {
      this.mode = mode;
      this.manager = manager;
      this.planId = planId;
   }

   @Override
   public final void accept(Object value) {
      switch (this.mode) {
         case 0:
            MileagePlansManager.onPlanResponse(this.manager, this.planId, (String)value);
            return;
         default:
            MileagePlansManager.onPlanError(this.manager, this.planId, (Throwable)value);
      }
   }
}
