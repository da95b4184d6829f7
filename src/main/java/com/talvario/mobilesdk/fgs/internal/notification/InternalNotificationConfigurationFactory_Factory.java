/*
 * Supplies InternalNotificationConfigurationFactory objects to Dagger by reading a
 * CmtFgs.Configuration from its provider on each get() and passing it to the constructor through
 * newInstance.
 */
package com.talvario.mobilesdk.fgs.internal.notification;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgs;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InternalNotificationConfigurationFactory_Factory implements Factory<InternalNotificationConfigurationFactory> {
  private final Provider<CmtFgs.Configuration> configProvider;

  public InternalNotificationConfigurationFactory_Factory(
      Provider<CmtFgs.Configuration> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public InternalNotificationConfigurationFactory get() {
    // The configuration is fetched again on every call, so each returned factory gets whatever
    // value the provider yields at that moment.
    return newInstance(configProvider.get());
  }

  public static InternalNotificationConfigurationFactory_Factory create(
      Provider<CmtFgs.Configuration> configProvider) {
    return new InternalNotificationConfigurationFactory_Factory(configProvider);
  }

  public static InternalNotificationConfigurationFactory newInstance(CmtFgs.Configuration config) {
    return new InternalNotificationConfigurationFactory(config);
  }
}
