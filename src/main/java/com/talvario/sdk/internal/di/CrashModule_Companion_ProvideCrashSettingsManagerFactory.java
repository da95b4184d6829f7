/*
 * Dagger factory that delegates to CrashModule.Companion.provideCrashSettingsManager on every
 * get(). It has no dependencies, so create always returns the one instance kept in Holder.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;
import dagger.internal.Preconditions;

public final class CrashModule_Companion_ProvideCrashSettingsManagerFactory implements Factory {
  @Override
  public CrashSettingsManager get() {
    return provideCrashSettingsManager();
  }

  public static CrashModule_Companion_ProvideCrashSettingsManagerFactory create() {
    return Holder.instance();
  }

  /**
   * Static so callers can get the manager without a factory instance. The result goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static CrashSettingsManager provideCrashSettingsManager() {
    CrashSettingsManager manager = CrashModule.Companion.provideCrashSettingsManager();
    // If the module returns null, this throws NullPointerException with a message about the
    // non-@Nullable @Provides method, so null never reaches the caller.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  public abstract static class Holder {
    /**
     * Built once, when Holder is first used.
     */
    private static final CrashModule_Companion_ProvideCrashSettingsManagerFactory INSTANCE = new CrashModule_Companion_ProvideCrashSettingsManagerFactory();

    public static CrashModule_Companion_ProvideCrashSettingsManagerFactory instance() {
      return INSTANCE;
    }
  }
}
