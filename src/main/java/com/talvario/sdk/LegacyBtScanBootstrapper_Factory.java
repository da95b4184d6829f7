package com.talvario.sdk;

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;

import ec.a_2;
import pb.c_2;

public final class LegacyBtScanBootstrapper_Factory implements c_2 {
  private final a_2 envProvider;

  private final a_2 tagEnvProvider;

  private final a_2 schedulerProvider;

  private final a_2 nonStartManagerProvider;

  public LegacyBtScanBootstrapper_Factory(a_2 envProvider,
      a_2 tagEnvProvider, a_2 schedulerProvider,
      a_2 nonStartManagerProvider) {
    this.envProvider = envProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.schedulerProvider = schedulerProvider;
    this.nonStartManagerProvider = nonStartManagerProvider;
  }

  /**
   * Each call builds a new LegacyBtScanBootstrapper. The providers must stay in constructor order:
   * env, tagEnv, scheduler, nonStartManager. A provider of the wrong type fails here with
   * ClassCastException.
   */
  @Override
  public LegacyBtScanBootstrapper get() {
    return newInstance((CoreEnv) envProvider.get(), (TagEnv) tagEnvProvider.get(), (BtScan8WorkScheduler) schedulerProvider.get(), (NonStartManagerInterface) nonStartManagerProvider.get());
  }

  public static LegacyBtScanBootstrapper_Factory create(a_2 envProvider,
      a_2 tagEnvProvider, a_2 schedulerProvider,
      a_2 nonStartManagerProvider) {
    return new LegacyBtScanBootstrapper_Factory(envProvider, tagEnvProvider, schedulerProvider, nonStartManagerProvider);
  }

  public static LegacyBtScanBootstrapper newInstance(CoreEnv env, TagEnv tagEnv,
      BtScan8WorkScheduler scheduler, NonStartManagerInterface nonStartManager) {
    return new LegacyBtScanBootstrapper(env, tagEnv, scheduler, nonStartManager);
  }
}
