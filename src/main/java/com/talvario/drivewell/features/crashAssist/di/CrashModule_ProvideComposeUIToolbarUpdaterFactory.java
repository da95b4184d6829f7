/*
 * Exposes a ComposeUIToolbarUpdaterImpl under its ComposeUIToolbarUpdater type. get() obtains the
 * impl from its provider and passes it through provideComposeUIToolbarUpdater, which asks
 * CrashModule's INSTANCE for the binding and checks that it is non-null. create builds the factory
 * from the impl provider.
 */
package com.talvario.drivewell.features.crashAssist.di;

import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdaterImpl;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_ProvideComposeUIToolbarUpdaterFactory implements Factory {
  private final Provider<ComposeUIToolbarUpdaterImpl> implProvider;

  public CrashModule_ProvideComposeUIToolbarUpdaterFactory(
      Provider<ComposeUIToolbarUpdaterImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public ComposeUIToolbarUpdater get() {
    return provideComposeUIToolbarUpdater(implProvider.get());
  }

  public static CrashModule_ProvideComposeUIToolbarUpdaterFactory create(
      Provider<ComposeUIToolbarUpdaterImpl> implProvider) {
    return new CrashModule_ProvideComposeUIToolbarUpdaterFactory(implProvider);
  }

  public static ComposeUIToolbarUpdater provideComposeUIToolbarUpdater(
      ComposeUIToolbarUpdaterImpl impl) {
    // Whatever CrashModule returns becomes the bound value; this code does not require it to be
    // the same object that was passed in.
    ComposeUIToolbarUpdater composeUIToolbarUpdater = CrashModule.INSTANCE.provideComposeUIToolbarUpdater(impl);
    // A null from the module method raises an exception here instead of reaching the injection
    // site.
    Preconditions.checkNotNull(composeUIToolbarUpdater);
    return composeUIToolbarUpdater;
  }
}
