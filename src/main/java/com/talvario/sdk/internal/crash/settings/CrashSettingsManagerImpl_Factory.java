/*
 * Dagger factory that pairs the crash API's CrashSettingsManager with CrashSettingsTriggers to
 * build a new CrashSettingsManagerImpl on every get() call. create keeps the providers unread, and
 * newInstance builds from objects already in hand.
 */
package com.talvario.sdk.internal.crash.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashSettingsManagerImpl_Factory implements Factory {
  private final Provider managerProvider;

  private final Provider triggersProvider;

  public CrashSettingsManagerImpl_Factory(Provider managerProvider,
      Provider triggersProvider) {
    this.managerProvider = managerProvider;
    this.triggersProvider = triggersProvider;
  }

  @Override
  public CrashSettingsManagerImpl get() {
    // The manager type is written with its full package name,
    // com.talvario.mobilesdk.crash.api.settings. Both providers are read again on each call.
    return newInstance((com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager) managerProvider.get(),
        (CrashSettingsTriggers) triggersProvider.get());
  }

  public static CrashSettingsManagerImpl_Factory create(Provider managerProvider,
      Provider triggersProvider) {
    return new CrashSettingsManagerImpl_Factory(managerProvider, triggersProvider);
  }

  public static CrashSettingsManagerImpl newInstance(
      com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager manager,
      CrashSettingsTriggers triggers) {
    return new CrashSettingsManagerImpl(manager, triggers);
  }
}
