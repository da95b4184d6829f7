/*
 * Produces the crash TmInternalApi by combining a CmtCrashFactory with a
 * CmtCrashConfigurationFactory. get resolves both from the stored providers and passes them to
 * provideCmtCrash, which calls CrashModule.Companion and checks the result for null. Nothing is
 * cached, so each get resolves both providers and asks the module again.
 */
package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.crash.tminternal.TmInternalApi;
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactory;
import com.talvario.sdk.internal.crash.CmtCrashFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_Companion_ProvideCmtCrashFactory implements Factory {
  private final Provider crashFactoryProvider;

  private final Provider configurationFactoryProvider;

  /**
   * Argument order matters: the first provider must yield CmtCrashFactory and the second
   * CmtCrashConfigurationFactory, because the casts in get depend on it.
   */
  public CrashModule_Companion_ProvideCmtCrashFactory(Provider crashFactoryProvider,
      Provider configurationFactoryProvider) {
    this.crashFactoryProvider = crashFactoryProvider;
    this.configurationFactoryProvider = configurationFactoryProvider;
  }

  @Override
  public TmInternalApi get() {
    // Arguments are evaluated left to right, so the crash factory resolves before the
    // configuration factory. Both fields are Provider, so swapping them compiles but fails here with
    // ClassCastException.
    return provideCmtCrash((CmtCrashFactory) crashFactoryProvider.get(), (CmtCrashConfigurationFactory) configurationFactoryProvider.get());
  }

  public static CrashModule_Companion_ProvideCmtCrashFactory create(
      Provider crashFactoryProvider, Provider configurationFactoryProvider) {
    return new CrashModule_Companion_ProvideCmtCrashFactory(crashFactoryProvider, configurationFactoryProvider);
  }

  /**
   * A static path for callers that already hold both values. A null result raises
   * NullPointerException through Preconditions.checkNotNullFromProvides.
   */
  public static TmInternalApi provideCmtCrash(CmtCrashFactory crashFactory,
      CmtCrashConfigurationFactory configurationFactory) {
    TmInternalApi api = CrashModule.Companion.provideCmtCrash(crashFactory, configurationFactory);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
