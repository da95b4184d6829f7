/*
 * Dagger factory that returns the CrashTriageManager from
 * CrashModule.Companion.provideCrashTriageManager each time get() runs. It takes no inputs, so
 * create returns the one shared instance from InstanceHolder.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;
import dagger.internal.Preconditions;

public final class CrashModule_Companion_ProvideCrashTriageManagerFactory implements Factory {
  @Override
  public CrashTriageManager get() {
    return provideCrashTriageManager();
  }

  public static CrashModule_Companion_ProvideCrashTriageManagerFactory create() {
    return InstanceHolder.instance();
  }

  /**
   * Static so callers can skip the factory. The returned manager goes through Preconditions.checkNotNullFromProvides first.
   */
  public static CrashTriageManager provideCrashTriageManager() {
    CrashTriageManager manager = CrashModule.Companion.provideCrashTriageManager();
    // A null from CrashModule throws NullPointerException citing the non-@Nullable @Provides rule,
    // so callers never receive null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  public abstract static class InstanceHolder {
    /**
     * Java loads InstanceHolder only on first use, so this object is created lazily and only once.
     */
    private static final CrashModule_Companion_ProvideCrashTriageManagerFactory INSTANCE = new CrashModule_Companion_ProvideCrashTriageManagerFactory();

    public static CrashModule_Companion_ProvideCrashTriageManagerFactory instance() {
      return INSTANCE;
    }
  }
}
