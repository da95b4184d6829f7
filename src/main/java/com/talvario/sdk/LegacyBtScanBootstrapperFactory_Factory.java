/*
 * Dagger factory that builds a new LegacyBtScanBootstrapperFactory from four providers on each
 * call to get. create only stores the providers, and newInstance builds directly from dependencies
 * that are already available.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LegacyBtScanBootstrapperFactory_Factory implements Factory {
  private final Provider envProvider;

  private final Provider tagEnvProvider;

  private final Provider schedulerProvider;

  private final Provider nonStartManagerProvider;

  public LegacyBtScanBootstrapperFactory_Factory(Provider envProvider,
      Provider tagEnvProvider, Provider schedulerProvider,
      Provider nonStartManagerProvider) {
    this.envProvider = envProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.schedulerProvider = schedulerProvider;
    this.nonStartManagerProvider = nonStartManagerProvider;
  }

  @Override
  public LegacyBtScanBootstrapperFactory get() {
    // Values are fetched in constructor order: CoreEnv, TagEnv, BtScan8WorkScheduler, then
    // NonStartManagerInterface. Each raw provider result is cast, so a wrongly bound provider
    // throws ClassCastException here.
    return newInstance((CoreEnv) envProvider.get(), (TagEnv) tagEnvProvider.get(), (BtScan8WorkScheduler) schedulerProvider.get(), (NonStartManagerInterface) nonStartManagerProvider.get());
  }

  public static LegacyBtScanBootstrapperFactory_Factory create(Provider envProvider,
      Provider tagEnvProvider, Provider schedulerProvider,
      Provider nonStartManagerProvider) {
    return new LegacyBtScanBootstrapperFactory_Factory(envProvider, tagEnvProvider, schedulerProvider, nonStartManagerProvider);
  }

  public static LegacyBtScanBootstrapperFactory newInstance(CoreEnv env, TagEnv tagEnv,
      BtScan8WorkScheduler scheduler, NonStartManagerInterface nonStartManager) {
    return new LegacyBtScanBootstrapperFactory(env, tagEnv, scheduler, nonStartManager);
  }
}
