/*
 * An RxJava filter that passes a value only when VehiclesManager.isNotEmpty reports the list
 * non-empty.
 */
package com.talvario.drivewell.managers;

import io.reactivex.functions.Predicate;

public final class NonEmptyVehiclesPredicate implements Predicate {
   @Override
   public final boolean test(Object value) {
      return VehiclesManager.isNotEmpty(value);
   }
}
