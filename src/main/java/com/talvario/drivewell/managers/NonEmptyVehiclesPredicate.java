package com.talvario.drivewell.managers;

import vb.e_2;

/**
 * This filter drops empty vehicle lists. Every value it tests must be an ArrayList.
 */
public final class NonEmptyVehiclesPredicate implements e_2 {
   @Override
   public final boolean test(Object value) {
      return VehiclesManager.isNotEmpty(value);
   }
}
