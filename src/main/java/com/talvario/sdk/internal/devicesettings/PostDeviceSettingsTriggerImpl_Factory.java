package com.talvario.sdk.internal.devicesettings;

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;
import com.talvario.sdk.SyncherAccessor;

import ec.a_2;

import pb.c_2;

/**
 * Builds a new trigger on every get call and keeps none itself, so any sharing depends only on
 * what the two providers return.
 */
public final class PostDeviceSettingsTriggerImpl_Factory implements c_2 {
  private final a_2 settingsProvider;

  private final a_2 accessorProvider;

  public PostDeviceSettingsTriggerImpl_Factory(a_2 settingsProvider,
      a_2 accessorProvider) {
    this.settingsProvider = settingsProvider;
    this.accessorProvider = accessorProvider;
  }

  @Override
  public PostDeviceSettingsTriggerImpl get() {
    // Both fields are typed a_2, so swapped providers still compile and fail only at these casts
    // with ClassCastException.
    return newInstance((InternalCrashSettings) settingsProvider.get(), (SyncherAccessor) accessorProvider.get());
  }

  public static PostDeviceSettingsTriggerImpl_Factory create(
      a_2 settingsProvider, a_2 accessorProvider) {
    return new PostDeviceSettingsTriggerImpl_Factory(settingsProvider, accessorProvider);
  }

  public static PostDeviceSettingsTriggerImpl newInstance(InternalCrashSettings settings,
      SyncherAccessor accessor) {
    return new PostDeviceSettingsTriggerImpl(settings, accessor);
  }
}
