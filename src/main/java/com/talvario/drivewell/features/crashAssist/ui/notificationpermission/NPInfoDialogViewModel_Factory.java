/*
 * Creates NPInfoDialogViewModel instances for Dagger from five providers: saved state handle,
 * navigator, permissions service, marketing materials manager and analytics helper. A factory
 * comes from create, and each get() resolves every provider and hands the values in constructor
 * order to newInstance, which calls the constructor directly.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NPInfoDialogViewModel_Factory implements Factory<NPInfoDialogViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Has the same PermissionsService type the dialog fragment receives; whether both share one
   * instance depends on the provider's scope.
   */
  private final Provider<PermissionsService> permissionsServiceProvider;

  private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  public NPInfoDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.permissionsServiceProvider = permissionsServiceProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  @Override
  public NPInfoDialogViewModel get() {
    // Resolves the providers anew on each call, so repeated get() calls build separate view
    // models; the argument order must match newInstance.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), permissionsServiceProvider.get(), marketingMaterialsManagerProvider.get(), analyticsLoggerComposeHelperProvider.get());
  }

  public static NPInfoDialogViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider) {
    // Returns a fresh factory each time; no instance is cached.
    return new NPInfoDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, permissionsServiceProvider, marketingMaterialsManagerProvider, analyticsLoggerComposeHelperProvider);
  }

  public static NPInfoDialogViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      PermissionsService permissionsService,
      MarketingMaterialsManager marketingMaterialsManager,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    // Passes the values straight through with no null checks, so callers that already hold the
    // dependencies can build the view model without providers.
    return new NPInfoDialogViewModel(savedStateHandle, navigator, permissionsService, marketingMaterialsManager, analyticsLoggerComposeHelper);
  }
}
