package com.talvario.sdk.btpersistentscan;

import com.talvario.sdk.InternalConfiguration;

import ec.a_2;

import pb.c_2;

/**
 * Builds a BtPersistentScanStateImpl from the InternalConfiguration the provider returns on each
 * get call.
 */
public final class BtPersistentScanStateImpl_Factory implements c_2 {
   private final a_2 provider;

   public BtPersistentScanStateImpl_Factory(a_2 configurationProvider) {
      this.provider = configurationProvider;
   }

   public static BtPersistentScanStateImpl_Factory create(a_2 configurationProvider) {
      return new BtPersistentScanStateImpl_Factory(configurationProvider);
   }

   public static BtPersistentScanStateImpl newInstance(InternalConfiguration configuration) {
      return new BtPersistentScanStateImpl(configuration);
   }

   @Override
   public BtPersistentScanStateImpl get() {
      // Every call creates a new instance; a provider value of another type fails here with
      // ClassCastException.
      return newInstance((InternalConfiguration)this.provider.get());
   }
}
