/*
 * Dagger factory for ConfigTupleFactoryImpl that holds one raw provider per constructor argument.
 * On each get it pulls a fresh value from every provider, casts it to the expected type and passes
 * it to newInstance. The static create and newInstance methods let callers build the factory, or
 * the product, without going through get. Because the providers are raw, a provider bound to the
 * wrong type fails with a ClassCastException only when get runs.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.config.SyncSdkConfiguration;
import com.talvario.sdk.types.Configuration;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigTupleFactoryImpl_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider userManagerProvider;

  private final javax.inject.Provider configurationProvider;

  // preferences and otherPreferences are both SharedPreferences, so the order of these two
  // providers decides which store lands in which constructor slot.
  private final javax.inject.Provider preferencesProvider;

  private final javax.inject.Provider otherPreferencesProvider;

  private final javax.inject.Provider internalConfigurationProvider;

  private final javax.inject.Provider syncSdkConfigurationProvider;

  private final javax.inject.Provider cmsProvider;

  private final javax.inject.Provider contextProvider;

  public ConfigTupleFactoryImpl_Factory(javax.inject.Provider userManagerProvider,
      javax.inject.Provider configurationProvider,
      javax.inject.Provider preferencesProvider,
      javax.inject.Provider otherPreferencesProvider,
      javax.inject.Provider internalConfigurationProvider,
      javax.inject.Provider syncSdkConfigurationProvider,
      javax.inject.Provider cmsProvider, javax.inject.Provider contextProvider) {
    this.userManagerProvider = userManagerProvider;
    this.configurationProvider = configurationProvider;
    this.preferencesProvider = preferencesProvider;
    this.otherPreferencesProvider = otherPreferencesProvider;
    this.internalConfigurationProvider = internalConfigurationProvider;
    this.syncSdkConfigurationProvider = syncSdkConfigurationProvider;
    this.cmsProvider = cmsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigTupleFactoryImpl get() {
    // The casts follow the constructor's argument order exactly; each get call builds a new
    // ConfigTupleFactoryImpl, so nothing is cached here.
    return newInstance((UserManager) userManagerProvider.get(), (Configuration) configurationProvider.get(), (SharedPreferences) preferencesProvider.get(), (SharedPreferences) otherPreferencesProvider.get(), (InternalConfiguration) internalConfigurationProvider.get(), (SyncSdkConfiguration) syncSdkConfigurationProvider.get(), (CmsProvider) cmsProvider.get(), (Context) contextProvider.get());
  }

  // create only wraps the providers; no dependency is resolved until get is called.
  public static ConfigTupleFactoryImpl_Factory create(
      javax.inject.Provider userManagerProvider, javax.inject.Provider configurationProvider,
      javax.inject.Provider preferencesProvider,
      javax.inject.Provider otherPreferencesProvider,
      javax.inject.Provider internalConfigurationProvider,
      javax.inject.Provider syncSdkConfigurationProvider,
      javax.inject.Provider cmsProvider, javax.inject.Provider contextProvider) {
    return new ConfigTupleFactoryImpl_Factory(userManagerProvider, configurationProvider, preferencesProvider, otherPreferencesProvider, internalConfigurationProvider, syncSdkConfigurationProvider, cmsProvider, contextProvider);
  }

  // Builds the product straight from dependencies that are already resolved, for callers that
  // bypass the providers.
  public static ConfigTupleFactoryImpl newInstance(UserManager userManager,
      Configuration configuration, SharedPreferences preferences, SharedPreferences otherPreferences,
      InternalConfiguration internalConfiguration,
      SyncSdkConfiguration syncSdkConfiguration, CmsProvider cmsProvider, Context context) {
    return new ConfigTupleFactoryImpl(userManager, configuration, preferences, otherPreferences, internalConfiguration, syncSdkConfiguration, cmsProvider, context);
  }
}
