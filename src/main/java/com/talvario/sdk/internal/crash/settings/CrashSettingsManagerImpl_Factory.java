package com.talvario.sdk.internal.crash.settings;

import K4.c_2;

import Y4.a_2;

/**
 * Builds CrashSettingsManagerImpl around the crash API manager and the triggers. Each get()
 * returns a new wrapper.
 */
public final class CrashSettingsManagerImpl_Factory implements c_2 {
  private final a_2 managerProvider;

  private final a_2 triggersProvider;

  public CrashSettingsManagerImpl_Factory(a_2 managerProvider,
      a_2 triggersProvider) {
    this.managerProvider = managerProvider;
    this.triggersProvider = triggersProvider;
  }

  @Override
  public CrashSettingsManagerImpl get() {
    // The fully qualified name keeps the crash API type apart from any same-named type in this
    // package.
    return newInstance((com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager) managerProvider.get(),
        (CrashSettingsTriggers) triggersProvider.get());
  }

  public static CrashSettingsManagerImpl_Factory create(a_2 managerProvider,
      a_2 triggersProvider) {
    return new CrashSettingsManagerImpl_Factory(managerProvider, triggersProvider);
  }

  public static CrashSettingsManagerImpl newInstance(
      com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager manager,
      CrashSettingsTriggers triggers) {
    return new CrashSettingsManagerImpl(manager, triggers);
  }
}
