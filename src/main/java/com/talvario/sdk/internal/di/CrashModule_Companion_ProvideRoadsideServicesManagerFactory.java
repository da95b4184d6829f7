/*
 * Dagger factory with no dependencies that returns the RoadsideServiceManager from
 * CrashModule.Companion on each get(). create reuses the single instance held in Holder.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;
import dagger.internal.Preconditions;

public final class CrashModule_Companion_ProvideRoadsideServicesManagerFactory implements Factory {
  @Override
  public RoadsideServiceManager get() {
    return provideRoadsideServicesManager();
  }

  public static CrashModule_Companion_ProvideRoadsideServicesManagerFactory create() {
    return Holder.instance();
  }

  /**
   * Static so code can get the manager without a factory object. A null from the module throws
   * NullPointerException at the check instead of being returned.
   */
  public static RoadsideServiceManager provideRoadsideServicesManager() {
    RoadsideServiceManager manager = CrashModule.Companion.provideRoadsideServicesManager();
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  public abstract static class Holder {
    private static final CrashModule_Companion_ProvideRoadsideServicesManagerFactory INSTANCE = new CrashModule_Companion_ProvideRoadsideServicesManagerFactory();

    public static CrashModule_Companion_ProvideRoadsideServicesManagerFactory instance() {
      return INSTANCE;
    }
  }
}
