/*
 * Creates SyncSdkConfigurationImpl objects for Dagger from a kotlinx CoroutineScope and a
 * CmtFgsSdkConfiguration. get() reads both providers and passes the values to newInstance, which
 * calls the constructor.
 */
package com.talvario.mobilesdk.fgs.internal.sdkconfiguration;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class SyncSdkConfigurationImpl_Factory implements Factory<SyncSdkConfigurationImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CmtFgsSdkConfiguration> sdkConfigurationProvider;

  public SyncSdkConfigurationImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<CmtFgsSdkConfiguration> sdkConfigurationProvider) {
    this.scopeProvider = scopeProvider;
    this.sdkConfigurationProvider = sdkConfigurationProvider;
  }

  @Override
  public SyncSdkConfigurationImpl get() {
    // Each call builds a new SyncSdkConfigurationImpl. The scope provider is read before the
    // configuration provider, and an exception from either means no instance is created.
    return newInstance(scopeProvider.get(), sdkConfigurationProvider.get());
  }

  public static SyncSdkConfigurationImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<CmtFgsSdkConfiguration> sdkConfigurationProvider) {
    return new SyncSdkConfigurationImpl_Factory(scopeProvider, sdkConfigurationProvider);
  }

  public static SyncSdkConfigurationImpl newInstance(CoroutineScope scope,
      CmtFgsSdkConfiguration sdkConfiguration) {
    return new SyncSdkConfigurationImpl(scope, sdkConfiguration);
  }
}
