/*
 * Dagger factory for AppModelActivityViewModel. It keeps a Provider of CrashFlowFragmentManager,
 * and on each get it fetches one from the provider and builds a new view model. create wraps a
 * provider in a factory, and newInstance builds the view model directly from a manager.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.features.crashAssist.data.service.CrashFlowFragmentManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AppModelActivityViewModel_Factory implements Factory<AppModelActivityViewModel> {
  private final Provider<CrashFlowFragmentManager> crashFlowFragmentManagerProvider;

  public AppModelActivityViewModel_Factory(
      Provider<CrashFlowFragmentManager> crashFlowFragmentManagerProvider) {
    this.crashFlowFragmentManagerProvider = crashFlowFragmentManagerProvider;
  }

  @Override
  public AppModelActivityViewModel get() {
    return newInstance(crashFlowFragmentManagerProvider.get());
  }

  public static AppModelActivityViewModel_Factory create(
      Provider<CrashFlowFragmentManager> crashFlowFragmentManagerProvider) {
    return new AppModelActivityViewModel_Factory(crashFlowFragmentManagerProvider);
  }

  public static AppModelActivityViewModel newInstance(
      CrashFlowFragmentManager crashFlowFragmentManager) {
    return new AppModelActivityViewModel(crashFlowFragmentManager);
  }
}
