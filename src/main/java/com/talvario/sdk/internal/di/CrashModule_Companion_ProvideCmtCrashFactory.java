package com.talvario.sdk.internal.di;

import com.talvario.mobilesdk.crash.tminternal.TmInternalApi;
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactory;
import com.talvario.sdk.internal.crash.CmtCrashFactory;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Combines two providers into one TmInternalApi from the crash package, and calls the module
 * afresh on each get.
 */
public final class CrashModule_Companion_ProvideCmtCrashFactory implements c_2 {
  private final a_2 crashFactoryProvider;

  private final a_2 configurationFactoryProvider;

  public CrashModule_Companion_ProvideCmtCrashFactory(a_2 crashFactoryProvider,
      a_2 configurationFactoryProvider) {
    this.crashFactoryProvider = crashFactoryProvider;
    this.configurationFactoryProvider = configurationFactoryProvider;
  }

  @Override
  public TmInternalApi get() {
    // Arguments are evaluated left to right, so the crash factory resolves before the
    // configuration factory. Both fields are a_2, so swapping them compiles but fails here with
    // ClassCastException.
    return provideCmtCrash((CmtCrashFactory) crashFactoryProvider.get(), (CmtCrashConfigurationFactory) configurationFactoryProvider.get());
  }

  public static CrashModule_Companion_ProvideCmtCrashFactory create(
      a_2 crashFactoryProvider, a_2 configurationFactoryProvider) {
    return new CrashModule_Companion_ProvideCmtCrashFactory(crashFactoryProvider, configurationFactoryProvider);
  }

  public static TmInternalApi provideCmtCrash(CmtCrashFactory crashFactory,
      CmtCrashConfigurationFactory configurationFactory) {
    TmInternalApi api = CrashModule.Companion.provideCmtCrash(crashFactory, configurationFactory);
    l_2.j(api);
    return api;
  }
}
