package com.talvario.sdk.internal.crash;

import K4.c_2;

import Y4.a_2;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.crash.internal.CrashStatus;

/**
 * Builds CrashModuleInitializationImpl. Both providers are read on each get(), and each call
 * returns a new instance.
 */
public final class CrashModuleInitializationImpl_Factory implements c_2 {
  private final a_2 authenticationManagerProvider;

  private final a_2 crashStatusProvider;

  public CrashModuleInitializationImpl_Factory(a_2 authenticationManagerProvider,
      a_2 crashStatusProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashStatusProvider = crashStatusProvider;
  }

  @Override
  public CrashModuleInitializationImpl get() {
    // Argument order must match the constructor. A provider wired to another type makes the cast
    // throw here, not at wiring time.
    return newInstance((AuthenticationManager) authenticationManagerProvider.get(),
        (CrashStatus) crashStatusProvider.get());
  }

  public static CrashModuleInitializationImpl_Factory create(
      a_2 authenticationManagerProvider, a_2 crashStatusProvider) {
    return new CrashModuleInitializationImpl_Factory(authenticationManagerProvider, crashStatusProvider);
  }

  public static CrashModuleInitializationImpl newInstance(AuthenticationManager authenticationManager,
      CrashStatus crashStatus) {
    return new CrashModuleInitializationImpl(authenticationManager, crashStatus);
  }
}
