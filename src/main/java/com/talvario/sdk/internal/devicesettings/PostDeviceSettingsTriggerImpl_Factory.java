/*
 * Builds a PostDeviceSettingsTriggerImpl for Dagger. get pulls an InternalCrashSettings and a
 * SyncherAccessor from the two stored providers and hands them to newInstance, which calls the
 * trigger's constructor. Neither create nor the constructor calls the providers, so nothing is
 * resolved until get runs. Each get call builds a fresh trigger.
 */
package com.talvario.sdk.internal.devicesettings;

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;
import com.talvario.sdk.SyncherAccessor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostDeviceSettingsTriggerImpl_Factory implements Factory {
  private final Provider settingsProvider;

  private final Provider accessorProvider;

  /**
   * The first provider must yield InternalCrashSettings and the second SyncherAccessor, because
   * get casts them in that order.
   */
  public PostDeviceSettingsTriggerImpl_Factory(Provider settingsProvider,
      Provider accessorProvider) {
    this.settingsProvider = settingsProvider;
    this.accessorProvider = accessorProvider;
  }

  @Override
  public PostDeviceSettingsTriggerImpl get() {
    // Both fields are typed Provider, so swapped providers still compile and fail only at these casts
    // with ClassCastException.
    return newInstance((InternalCrashSettings) settingsProvider.get(), (SyncherAccessor) accessorProvider.get());
  }

  public static PostDeviceSettingsTriggerImpl_Factory create(
      Provider settingsProvider, Provider accessorProvider) {
    return new PostDeviceSettingsTriggerImpl_Factory(settingsProvider, accessorProvider);
  }

  /**
   * Lets callers that already hold both values build the trigger without going through the
   * providers.
   */
  public static PostDeviceSettingsTriggerImpl newInstance(InternalCrashSettings settings,
      SyncherAccessor accessor) {
    return new PostDeviceSettingsTriggerImpl(settings, accessor);
  }
}
