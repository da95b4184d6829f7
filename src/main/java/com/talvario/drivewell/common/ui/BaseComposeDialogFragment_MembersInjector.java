/*
 * Sets the navigator field on a BaseComposeDialogFragment that has already been constructed. Each
 * injectMembers() call reads one Navigator from the stored provider and passes it to
 * injectNavigator. That method writes the field directly, so the field has to be reachable from
 * this package.
 */
package com.talvario.drivewell.common.ui;

import com.talvario.drivewell.common.navigation.Navigator;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseComposeDialogFragment_MembersInjector implements MembersInjector<BaseComposeDialogFragment> {
  private final Provider<Navigator> navigatorProvider;

  public BaseComposeDialogFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<BaseComposeDialogFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new BaseComposeDialogFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(BaseComposeDialogFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(BaseComposeDialogFragment instance, Navigator navigator) {
    // Plain assignment with no check: a null from the provider is stored as is, and a second call
    // overwrites the first value.
    instance.navigator = navigator;
  }
}
