package com.talvario.sdk.btpersistentscan;

import android.content.Context;

import com.talvario.sdk.BtScan8ConnectionUtility;

import ec.a_2;

import f3.b_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

/**
 * Creates a new BtReactivePlanterImpl on every get, reading each dependency from its provider at
 * that moment.
 */
public final class BtReactivePlanterImpl_Factory implements c_2 {
   private final a_2 contextProvider;
   private final a_2 dispatcherProvider;
   private final a_2 storeProvider;
   private final a_2 utilityProvider;

   /**
    * Argument order (utility, context, store, dispatcher) must stay the same in the constructor,
    * create and newInstance, since all four share one type.
    */
   public BtReactivePlanterImpl_Factory(a_2 utilityProvider, a_2 contextProvider, a_2 storeProvider, a_2 dispatcherProvider) {
      this.utilityProvider = utilityProvider;
      this.contextProvider = contextProvider;
      this.storeProvider = storeProvider;
      this.dispatcherProvider = dispatcherProvider;
   }

   public static BtReactivePlanterImpl_Factory create(a_2 utilityProvider, a_2 contextProvider, a_2 storeProvider, a_2 dispatcherProvider) {
      return new BtReactivePlanterImpl_Factory(utilityProvider, contextProvider, storeProvider, dispatcherProvider);
   }

   public static BtReactivePlanterImpl newInstance(BtScan8ConnectionUtility utility, Context context, b_2 store, a0_2 dispatcher) {
      return new BtReactivePlanterImpl(utility, context, store, dispatcher);
   }

   @Override
   public BtReactivePlanterImpl get() {
      // Each provider value is cast, so a provider with the wrong type fails here with
      // ClassCastException.
      return newInstance((BtScan8ConnectionUtility)this.utilityProvider.get(), (Context)this.contextProvider.get(), (b_2)this.storeProvider.get(), (a0_2)this.dispatcherProvider.get());
   }
}
