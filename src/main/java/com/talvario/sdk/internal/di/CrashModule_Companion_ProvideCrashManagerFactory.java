/*
 * Supplies the CrashManager from CrashModule.Companion with no inputs, through a stateless factory
 * that all callers share.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_Companion_ProvideCrashManagerFactory implements Factory {
  @Override
  public CrashManager get() {
    return provideCrashManager();
  }

  public static CrashModule_Companion_ProvideCrashManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Passes the module's result through Preconditions.checkNotNullFromProvides, which throws
   * NullPointerException on null.
   */
  public static CrashManager provideCrashManager() {
    CrashManager manager = CrashModule.Companion.provideCrashManager();
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  /**
   * INSTANCE is built when InstanceHolder is first loaded, so create hands out one factory.
   */
  public abstract static class InstanceHolder {
    private static final CrashModule_Companion_ProvideCrashManagerFactory INSTANCE = new CrashModule_Companion_ProvideCrashManagerFactory();

    public static CrashModule_Companion_ProvideCrashManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
