/*
 * Supplies ServiceNotificationExtractor instances to Dagger. It keeps providers for a Context, an
 * SdkConfiguration and a CmtServiceListenerHolder, and get() resolves all three before
 * constructing the extractor. The static create and newInstance methods let callers build the
 * factory, or the extractor itself, without holding a factory instance.
 */
package com.talvario.sdk.internal.service;

import android.content.Context;

import com.talvario.sdk.internal.config.SdkConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceNotificationExtractor_Factory implements Factory<ServiceNotificationExtractor> {
  private final Provider<Context> contextProvider;

  private final Provider<SdkConfiguration> configurationProvider;

  private final Provider<CmtServiceListenerHolder> holderProvider;

  public ServiceNotificationExtractor_Factory(Provider<Context> contextProvider,
      Provider<SdkConfiguration> configurationProvider,
      Provider<CmtServiceListenerHolder> holderProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.holderProvider = holderProvider;
  }

  @Override
  public ServiceNotificationExtractor get() {
    // Arguments are evaluated left to right, so the context provider is asked first and the holder
    // provider last. A provider that throws stops construction before the later providers run.
    return newInstance(contextProvider.get(), configurationProvider.get(), holderProvider.get());
  }

  public static ServiceNotificationExtractor_Factory create(Provider<Context> contextProvider,
      Provider<SdkConfiguration> configurationProvider,
      Provider<CmtServiceListenerHolder> holderProvider) {
    return new ServiceNotificationExtractor_Factory(contextProvider, configurationProvider, holderProvider);
  }

  public static ServiceNotificationExtractor newInstance(Context context,
      SdkConfiguration configuration, CmtServiceListenerHolder holder) {
    return new ServiceNotificationExtractor(context, configuration, holder);
  }
}
