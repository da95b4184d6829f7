/*
 * Builds a ContactEmergencyDialogViewModel for Dagger from nine providers. The constructor and
 * create only store the providers. Each get() call resolves every provider once, casts the results
 * and passes them to newInstance, which calls the view model constructor. newInstance can also be
 * called directly with values that are already resolved.
 */
package com.talvario.drivewell.ui.contact;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.data.service.CrashFlowManager;
import com.talvario.drivewell.data.service.ResourcesProvider;
import com.talvario.drivewell.domain.CrashDetailsUseCase;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;

import javax.inject.Provider;

import java.time.Clock;

import dagger.internal.Factory;

/**
 * The Provider fields are raw, so get() casts every value it reads. The unchecked and rawtypes
 * suppressions cover those casts, including the raw ConfigProvider passed where
 * ConfigProvider<CrashAssistConfig> is expected.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContactEmergencyDialogViewModel_Factory implements Factory {
  // Each field holds the provider for the argument of the same name and is read only in get(), so
  // nothing is resolved while the factory itself is being built.
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  private final Provider configProvider;

  private final Provider crashFlowManagerProvider;

  private final Provider crashDetailsUseCaseProvider;

  private final Provider clockProvider;

  private final Provider uIToolbarUpdaterProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  private final Provider resourcesProvider;

  // Every parameter has the same type Provider, so two swapped arguments still compile. The order must
  // match the field names exactly.
  public ContactEmergencyDialogViewModel_Factory(
      Provider savedStateHandleProvider,
      Provider navigatorProvider, Provider configProvider,
      Provider crashFlowManagerProvider,
      Provider crashDetailsUseCaseProvider, Provider clockProvider,
      Provider uIToolbarUpdaterProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
    // Storing the providers without calling get() keeps resolution lazy. A null provider is not
    // checked here and would only fail with a NullPointerException once get() runs.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.configProvider = configProvider;
    this.crashFlowManagerProvider = crashFlowManagerProvider;
    this.crashDetailsUseCaseProvider = crashDetailsUseCaseProvider;
    this.clockProvider = clockProvider;
    this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ContactEmergencyDialogViewModel get() {
    // Each call asks all nine providers again and returns a new view model; whether a dependency
    // object is shared between calls is up to its provider. The casts follow newInstance's
    // parameter order, so the third argument, configProvider.get(), fills the
    // ConfigProvider<CrashAssistConfig> slot. A provider that yields another type throws
    // ClassCastException here, and a null passes the cast and reaches the constructor unchanged.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (ConfigProvider) configProvider.get(), (CrashFlowManager) crashFlowManagerProvider.get(), (CrashDetailsUseCase) crashDetailsUseCaseProvider.get(), (Clock) clockProvider.get(), (ComposeUIToolbarUpdater) uIToolbarUpdaterProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (ResourcesProvider) resourcesProvider.get());
  }

  // Static entry point that takes the same argument order as the constructor and forwards every
  // provider to it unchanged.
  public static ContactEmergencyDialogViewModel_Factory create(
      Provider savedStateHandleProvider,
      Provider navigatorProvider, Provider configProvider,
      Provider crashFlowManagerProvider,
      Provider crashDetailsUseCaseProvider, Provider clockProvider,
      Provider uIToolbarUpdaterProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
    return new ContactEmergencyDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, crashFlowManagerProvider, crashDetailsUseCaseProvider, clockProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, resourcesProvider);
  }

  // Takes resolved values in the view model constructor's order, so code that already holds the
  // dependencies can build the view model without any Provider.
  public static ContactEmergencyDialogViewModel newInstance(
      SavedStateHandle savedStateHandle, Navigator navigator,
      ConfigProvider<CrashAssistConfig> configProvider, CrashFlowManager crashFlowManager,
      CrashDetailsUseCase crashDetailsUseCase, Clock clock, ComposeUIToolbarUpdater uiToolbarUpdater,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      ResourcesProvider resourcesProvider) {
    return new ContactEmergencyDialogViewModel(savedStateHandle, navigator, configProvider, crashFlowManager, crashDetailsUseCase, clock, uiToolbarUpdater, analyticsLoggerComposeHelper, resourcesProvider);
  }
}
