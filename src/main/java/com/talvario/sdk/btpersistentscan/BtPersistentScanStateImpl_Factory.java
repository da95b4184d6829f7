/*
 * Dagger factory that builds a BtPersistentScanStateImpl from an InternalConfiguration supplied by
 * a Provider; get() asks the provider again on each call and returns a new instance, while the
 * static newInstance constructs one directly.
 */
package com.talvario.sdk.btpersistentscan;

import com.talvario.sdk.InternalConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BtPersistentScanStateImpl_Factory implements Factory {
   private final Provider provider;

   public BtPersistentScanStateImpl_Factory(Provider configurationProvider) {
      this.provider = configurationProvider;
   }

   public static BtPersistentScanStateImpl_Factory create(Provider configurationProvider) {
      return new BtPersistentScanStateImpl_Factory(configurationProvider);
   }

   public static BtPersistentScanStateImpl newInstance(InternalConfiguration configuration) {
      return new BtPersistentScanStateImpl(configuration);
   }

   @Override
   public BtPersistentScanStateImpl get() {
      // The provider's value is cast without a check, so a provider of another type fails here
      // with ClassCastException.
      return newInstance((InternalConfiguration)this.provider.get());
   }
}
