/*
 * Stores the Disposable passed in by doOnSubscribe on its VehiclesManager, so that the next
 * vehicles request can cancel this one.
 */
package com.talvario.drivewell.managers;

import io.reactivex.functions.Consumer;

public final class VehiclesResultConsumer implements Consumer {
   public final VehiclesManager manager;

   public VehiclesResultConsumer(VehiclesManager manager) {
      this.manager = manager;
   }

   @Override
   public final void accept(Object value) {
      VehiclesManager.setVehicleScoreDisposable(this.manager, value);
   }
}
