/*
 * Builds PNCInfoDialogViewModel from four providers. The constructor and create() only keep the
 * providers. get() asks each provider for an object in constructor-argument order, casts the
 * results, and hands them to newInstance, so every call yields a new view model. newInstance can
 * be used directly with concrete objects.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.info;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PNCInfoDialogViewModel_Factory implements Factory {
  /**
   * The providers are raw-typed, so the casts in get() are the only type check. A provider in the
   * wrong slot throws ClassCastException there when its object does not match.
   */
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  private final Provider marketingMaterialsManagerProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  public PNCInfoDialogViewModel_Factory(Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider marketingMaterialsManagerProvider,
      Provider analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  @Override
  public PNCInfoDialogViewModel get() {
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (MarketingMaterialsManager) marketingMaterialsManagerProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get());
  }

  /**
   * Returns a new factory on each call, holding the given providers in the same order as the
   * constructor.
   */
  public static PNCInfoDialogViewModel_Factory create(
      Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider marketingMaterialsManagerProvider,
      Provider analyticsLoggerComposeHelperProvider) {
    return new PNCInfoDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, marketingMaterialsManagerProvider, analyticsLoggerComposeHelperProvider);
  }

  /**
   * Parameter order must match the PNCInfoDialogViewModel constructor and the order of get()'s
   * casts.
   */
  public static PNCInfoDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, MarketingMaterialsManager marketingMaterialsManager,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    return new PNCInfoDialogViewModel(savedStateHandle, navigator, marketingMaterialsManager, analyticsLoggerComposeHelper);
  }
}
