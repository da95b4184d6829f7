package com.talvario.drivewell.managers;

import vb.c_2;

/**
 * Stores each new subscription on the manager so that the next vehicles() call can dispose it.
 */
public final class VehiclesResultConsumer implements c_2 {
   public final VehiclesManager manager;

   public VehiclesResultConsumer(VehiclesManager manager) {
      this.manager = manager;
   }

   @Override
   public final void accept(Object value) {
      VehiclesManager.setVehicleScoreDisposable(this.manager, value);
   }
}
