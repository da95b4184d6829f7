/*
 * Builds a CrashConfirmationViewModel for Dagger from twelve providers, including geocoding, route
 * and confirmation services that the contact dialog factory does not take. The constructor and
 * create only store the providers. Each get() resolves all twelve, casts them and passes them to
 * newInstance, which calls the view model constructor. newInstance also accepts values that are
 * already resolved.
 */
package com.talvario.drivewell.ui.details;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.GeocodeManager;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.data.service.CrashFlowManager;
import com.talvario.drivewell.data.service.ResourcesProvider;
import com.talvario.drivewell.domain.CrashConfirmationUseCase;
import com.talvario.drivewell.domain.CrashDetailsUseCase;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;
import com.talvario.drivewell.ui.shared.route.CrashRouteFactory;

import javax.inject.Provider;

import java.time.Clock;

import dagger.internal.Factory;

/**
 * The Provider fields are raw, so get() casts every value it reads. The suppressions cover those casts,
 * including the raw ConfigProvider handed on as ConfigProvider<CrashAssistConfig>.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CrashConfirmationViewModel_Factory implements Factory {
  // Each field holds the provider for the argument of the same name and is read only in get(), so
  // no dependency is resolved while the factory is being built.
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  private final Provider crashFlowManagerProvider;

  private final Provider crashDetailsUseCaseProvider;

  private final Provider crashConfirmationUseCaseProvider;

  private final Provider configProvider;

  private final Provider uIToolbarUpdaterProvider;

  private final Provider geocodeManagerProvider;

  private final Provider crashRouteFactoryProvider;

  private final Provider clockProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  private final Provider resourcesProvider;

  // All twelve parameters share type Provider, so swapped arguments still compile. Here configProvider
  // comes after crashConfirmationUseCase, unlike the contact dialog factory, so take the order
  // from this class only.
  public CrashConfirmationViewModel_Factory(Provider savedStateHandleProvider,
      Provider navigatorProvider, Provider crashFlowManagerProvider,
      Provider crashDetailsUseCaseProvider,
      Provider crashConfirmationUseCaseProvider,
      Provider configProvider,
      Provider uIToolbarUpdaterProvider,
      Provider geocodeManagerProvider,
      Provider crashRouteFactoryProvider, Provider clockProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
    // Storing the providers without calling get() keeps resolution lazy. A null provider is not
    // checked here and would only fail with a NullPointerException when get() runs.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.crashFlowManagerProvider = crashFlowManagerProvider;
    this.crashDetailsUseCaseProvider = crashDetailsUseCaseProvider;
    this.crashConfirmationUseCaseProvider = crashConfirmationUseCaseProvider;
    this.configProvider = configProvider;
    this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
    this.geocodeManagerProvider = geocodeManagerProvider;
    this.crashRouteFactoryProvider = crashRouteFactoryProvider;
    this.clockProvider = clockProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CrashConfirmationViewModel get() {
    // Each call asks all twelve providers again and returns a new view model; whether a dependency
    // object is shared between calls is up to its provider. The casts follow newInstance's order,
    // so the sixth argument, configProvider.get(), lands in the ConfigProvider<CrashAssistConfig>
    // slot. A provider that yields another type throws ClassCastException here, and a null passes
    // the cast and reaches the constructor unchanged.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (CrashFlowManager) crashFlowManagerProvider.get(), (CrashDetailsUseCase) crashDetailsUseCaseProvider.get(), (CrashConfirmationUseCase) crashConfirmationUseCaseProvider.get(), (ConfigProvider) configProvider.get(), (ComposeUIToolbarUpdater) uIToolbarUpdaterProvider.get(), (GeocodeManager) geocodeManagerProvider.get(), (CrashRouteFactory) crashRouteFactoryProvider.get(), (Clock) clockProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (ResourcesProvider) resourcesProvider.get());
  }

  // Forwards its twelve providers to the constructor in the same order. Both lists must stay
  // aligned whenever a dependency is added or removed.
  public static CrashConfirmationViewModel_Factory create(
      Provider savedStateHandleProvider,
      Provider navigatorProvider, Provider crashFlowManagerProvider,
      Provider crashDetailsUseCaseProvider,
      Provider crashConfirmationUseCaseProvider,
      Provider configProvider,
      Provider uIToolbarUpdaterProvider,
      Provider geocodeManagerProvider,
      Provider crashRouteFactoryProvider, Provider clockProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
    return new CrashConfirmationViewModel_Factory(savedStateHandleProvider, navigatorProvider, crashFlowManagerProvider, crashDetailsUseCaseProvider, crashConfirmationUseCaseProvider, configProvider, uIToolbarUpdaterProvider, geocodeManagerProvider, crashRouteFactoryProvider, clockProvider, analyticsLoggerComposeHelperProvider, resourcesProvider);
  }

  // Takes resolved values in the view model constructor's order, so code that already holds the
  // dependencies can build the view model without any Provider.
  public static CrashConfirmationViewModel newInstance(
      SavedStateHandle savedStateHandle, Navigator navigator,
      CrashFlowManager crashFlowManager, CrashDetailsUseCase crashDetailsUseCase,
      CrashConfirmationUseCase crashConfirmationUseCase,
      ConfigProvider<CrashAssistConfig> configProvider, ComposeUIToolbarUpdater uiToolbarUpdater,
      GeocodeManager geocodeManager, CrashRouteFactory crashRouteFactory, Clock clock,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      ResourcesProvider resourcesProvider) {
    return new CrashConfirmationViewModel(savedStateHandle, navigator, crashFlowManager, crashDetailsUseCase, crashConfirmationUseCase, configProvider, uiToolbarUpdater, geocodeManager, crashRouteFactory, clock, analyticsLoggerComposeHelper, resourcesProvider);
  }
}
