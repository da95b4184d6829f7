package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.config.SyncSdkConfiguration;
import com.talvario.sdk.types.Configuration;

/**
 * Builds a new ConfigTupleFactoryImpl on every get() call; nothing is cached. It holds one
 * provider per constructor argument.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigTupleFactoryImpl_Factory implements pb.c_2 {
  private final ec.a_2 userManagerProvider;

  private final ec.a_2 configurationProvider;

  // Both preference providers yield SharedPreferences, so swapping them still compiles. Keep this
  // one first and otherPreferencesProvider second.
  private final ec.a_2 preferencesProvider;

  private final ec.a_2 otherPreferencesProvider;

  private final ec.a_2 internalConfigurationProvider;

  private final ec.a_2 syncSdkConfigurationProvider;

  private final ec.a_2 cmsProvider;

  private final ec.a_2 contextProvider;

  public ConfigTupleFactoryImpl_Factory(ec.a_2 userManagerProvider,
      ec.a_2 configurationProvider,
      ec.a_2 preferencesProvider,
      ec.a_2 otherPreferencesProvider,
      ec.a_2 internalConfigurationProvider,
      ec.a_2 syncSdkConfigurationProvider,
      ec.a_2 cmsProvider, ec.a_2 contextProvider) {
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
    // The providers are raw-typed, so each value is cast. A provider of the wrong type fails with
    // ClassCastException here, not at construction.
    return newInstance((UserManager) userManagerProvider.get(), (Configuration) configurationProvider.get(), (SharedPreferences) preferencesProvider.get(), (SharedPreferences) otherPreferencesProvider.get(), (InternalConfiguration) internalConfigurationProvider.get(), (SyncSdkConfiguration) syncSdkConfigurationProvider.get(), (CmsProvider) cmsProvider.get(), (Context) contextProvider.get());
  }

  public static ConfigTupleFactoryImpl_Factory create(
      ec.a_2 userManagerProvider, ec.a_2 configurationProvider,
      ec.a_2 preferencesProvider,
      ec.a_2 otherPreferencesProvider,
      ec.a_2 internalConfigurationProvider,
      ec.a_2 syncSdkConfigurationProvider,
      ec.a_2 cmsProvider, ec.a_2 contextProvider) {
    return new ConfigTupleFactoryImpl_Factory(userManagerProvider, configurationProvider, preferencesProvider, otherPreferencesProvider, internalConfigurationProvider, syncSdkConfigurationProvider, cmsProvider, contextProvider);
  }

  // The argument order must match the ConfigTupleFactoryImpl constructor. Two SharedPreferences
  // and other same-shaped parameters are not checked by type.
  public static ConfigTupleFactoryImpl newInstance(UserManager userManager,
      Configuration configuration, SharedPreferences preferences, SharedPreferences otherPreferences,
      InternalConfiguration internalConfiguration,
      SyncSdkConfiguration syncSdkConfiguration, CmsProvider cmsProvider, Context context) {
    return new ConfigTupleFactoryImpl(userManager, configuration, preferences, otherPreferences, internalConfiguration, syncSdkConfiguration, cmsProvider, context);
  }
}
