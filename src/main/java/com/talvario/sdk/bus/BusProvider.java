package com.talvario.sdk.bus;

import fb.c_2;

public class BusProvider {
   /**
    * One bus for the whole process; every caller of getInstance shares it.
    */
   private static final ThreadedBus bus = new ThreadedBus();

   public static c_2 getInstance() {
      return bus;
   }
}
