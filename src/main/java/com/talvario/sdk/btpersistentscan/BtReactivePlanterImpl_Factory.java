/*
 * Dagger factory for BtReactivePlanterImpl that wires a BtScan8ConnectionUtility, an Android
 * Context, a LocalBroadcastManager and a CoroutineScope into its constructor. Each get() pulls one
 * value from every provider and builds a new instance. The static create and newInstance methods
 * let the generated graph or a caller build the factory or the object directly.
 */
package com.talvario.sdk.btpersistentscan;

import android.content.Context;

import com.talvario.sdk.BtScan8ConnectionUtility;

import javax.inject.Provider;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class BtReactivePlanterImpl_Factory implements Factory {
   private final Provider contextProvider;
   private final Provider dispatcherProvider;
   private final Provider storeProvider;
   private final Provider utilityProvider;

   /**
    * The parameter order (utility, context, store, dispatcher) differs from the field order;
    * create passes the providers through in this same order.
    */
   public BtReactivePlanterImpl_Factory(Provider utilityProvider, Provider contextProvider, Provider storeProvider, Provider dispatcherProvider) {
      this.utilityProvider = utilityProvider;
      this.contextProvider = contextProvider;
      this.storeProvider = storeProvider;
      this.dispatcherProvider = dispatcherProvider;
   }

   public static BtReactivePlanterImpl_Factory create(Provider utilityProvider, Provider contextProvider, Provider storeProvider, Provider dispatcherProvider) {
      return new BtReactivePlanterImpl_Factory(utilityProvider, contextProvider, storeProvider, dispatcherProvider);
   }

   public static BtReactivePlanterImpl newInstance(BtScan8ConnectionUtility utility, Context context, LocalBroadcastManager store, CoroutineScope dispatcher) {
      return new BtReactivePlanterImpl(utility, context, store, dispatcher);
   }

   @Override
   public BtReactivePlanterImpl get() {
      // Providers are read in constructor-argument order, and each value is cast without a check.
      return newInstance((BtScan8ConnectionUtility)this.utilityProvider.get(), (Context)this.contextProvider.get(), (LocalBroadcastManager)this.storeProvider.get(), (CoroutineScope)this.dispatcherProvider.get());
   }
}
