/*
 * Holds one process-wide ThreadedBus and hands it out as an Otto Bus.
 */
package com.talvario.sdk.bus;

import com.squareup.otto.Bus;

public class BusProvider {
   private static final ThreadedBus bus = new ThreadedBus();

   public static Bus getInstance() {
      return bus;
   }
}
