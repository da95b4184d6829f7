/*
 * Injects NPInfoDialogFragment's fields from two providers. The navigator is set through the base
 * dialog fragment's injector, and the permissions service is assigned directly to the fragment's
 * permissionsService field.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission;

import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.common.ui.BaseComposeDialogFragment_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NPInfoDialogFragment_MembersInjector implements MembersInjector<NPInfoDialogFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<PermissionsService> permissionsServiceProvider;

  public NPInfoDialogFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<PermissionsService> permissionsServiceProvider) {
    this.navigatorProvider = navigatorProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
  }

  public static MembersInjector<NPInfoDialogFragment> create(Provider<Navigator> navigatorProvider,
      Provider<PermissionsService> permissionsServiceProvider) {
    return new NPInfoDialogFragment_MembersInjector(navigatorProvider, permissionsServiceProvider);
  }

  @Override
  public void injectMembers(NPInfoDialogFragment instance) {
    // The base-class field is filled before the subclass field, and each call asks both providers
    // for a value again.
    BaseComposeDialogFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectPermissionsService(instance, permissionsServiceProvider.get());
  }

  /**
   * Static so callers can set the field without a MembersInjector; it writes the value as given,
   * including null.
   */
  public static void injectPermissionsService(NPInfoDialogFragment instance,
      PermissionsService permissionsService) {
    instance.permissionsService = permissionsService;
  }
}
