/*
 * Exposes CrashFlowFragmentManagerImpl under the CrashFlowFragmentManager interface. get() fetches
 * the impl from its provider and passes it to provideCrashFlowFragmentManager, which delegates to
 * CrashModule.INSTANCE and refuses a null result. create builds the factory around the impl
 * provider.
 */
package com.talvario.drivewell.features.crashAssist.di;

import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager;
import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManagerImpl;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_ProvideCrashFlowFragmentManagerFactory implements Factory {
  private final Provider<CrashFlowFragmentManagerImpl> implProvider;

  public CrashModule_ProvideCrashFlowFragmentManagerFactory(
      Provider<CrashFlowFragmentManagerImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public CrashFlowFragmentManager get() {
    // The impl is requested from the provider on each call, so whether one manager is shared
    // depends on that provider's scope.
    return provideCrashFlowFragmentManager(implProvider.get());
  }

  public static CrashModule_ProvideCrashFlowFragmentManagerFactory create(
      Provider<CrashFlowFragmentManagerImpl> implProvider) {
    return new CrashModule_ProvideCrashFlowFragmentManagerFactory(implProvider);
  }

  public static CrashFlowFragmentManager provideCrashFlowFragmentManager(
      CrashFlowFragmentManagerImpl impl) {
    CrashFlowFragmentManager crashFlowFragmentManager = CrashModule.INSTANCE.provideCrashFlowFragmentManager(impl);
    // Throws on null so callers always get a manager.
    Preconditions.checkNotNull(crashFlowFragmentManager);
    return crashFlowFragmentManager;
  }
}
