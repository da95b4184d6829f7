/*
 * Dagger factory that wires an AuthenticationManager and a CrashStatus into a new
 * CrashModuleInitializationImpl each time get() is called. create only stores the two providers,
 * which are not read until get() runs. newInstance lets callers pass the two objects directly.
 */
package com.talvario.sdk.internal.crash;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.crash.internal.CrashStatus;

public final class CrashModuleInitializationImpl_Factory implements Factory {
  private final Provider authenticationManagerProvider;

  private final Provider crashStatusProvider;

  public CrashModuleInitializationImpl_Factory(Provider authenticationManagerProvider,
      Provider crashStatusProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashStatusProvider = crashStatusProvider;
  }

  @Override
  public CrashModuleInitializationImpl get() {
    // Both providers are read in argument order on every call. A value of the wrong type throws
    // ClassCastException before the constructor runs.
    return newInstance((AuthenticationManager) authenticationManagerProvider.get(),
        (CrashStatus) crashStatusProvider.get());
  }

  public static CrashModuleInitializationImpl_Factory create(
      Provider authenticationManagerProvider, Provider crashStatusProvider) {
    return new CrashModuleInitializationImpl_Factory(authenticationManagerProvider, crashStatusProvider);
  }

  public static CrashModuleInitializationImpl newInstance(AuthenticationManager authenticationManager,
      CrashStatus crashStatus) {
    return new CrashModuleInitializationImpl(authenticationManager, crashStatus);
  }
}
