/*
 * Creates InternalFgsManagerImpl objects from instant triggers, SDK configuration sync and an
 * AndroidService. The constructor only keeps the three providers, and get() resolves each of them
 * before building a new manager. newInstance does the same with values a caller already holds.
 */
package com.talvario.mobilesdk.fgs.internal;

import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggers;
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.SyncSdkConfiguration;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class InternalFgsManagerImpl_Factory implements Factory {
  private final Provider instantTriggersProvider;

  private final Provider syncSdkConfigurationProvider;

  private final Provider androidServiceProvider;

  public InternalFgsManagerImpl_Factory(Provider instantTriggersProvider,
      Provider syncSdkConfigurationProvider,
      Provider androidServiceProvider) {
    this.instantTriggersProvider = instantTriggersProvider;
    this.syncSdkConfigurationProvider = syncSdkConfigurationProvider;
    this.androidServiceProvider = androidServiceProvider;
  }

  @Override
  public InternalFgsManagerImpl get() {
    // Nothing is cached: the three providers are asked in turn and their results cast, then a new
    // manager is built. A wrongly typed provider fails with a ClassCastException here.
    return newInstance((InstantTriggers) instantTriggersProvider.get(), (SyncSdkConfiguration) syncSdkConfigurationProvider.get(), (AndroidService) androidServiceProvider.get());
  }

  public static InternalFgsManagerImpl_Factory create(
      Provider instantTriggersProvider,
      Provider syncSdkConfigurationProvider,
      Provider androidServiceProvider) {
    return new InternalFgsManagerImpl_Factory(instantTriggersProvider, syncSdkConfigurationProvider, androidServiceProvider);
  }

  public static InternalFgsManagerImpl newInstance(InstantTriggers instantTriggers,
      SyncSdkConfiguration syncSdkConfiguration, AndroidService androidService) {
    // The arguments go to the constructor as they are, with no null checks added here.
    return new InternalFgsManagerImpl(instantTriggers, syncSdkConfiguration, androidService);
  }
}
