/*
 * Builds RequestTowDialogViewModel instances from ten javax.inject providers, one for each
 * constructor argument. The constructor or create() stores the providers once. Each get() then
 * pulls a value from every provider, casts it to the parameter type and passes all ten to
 * newInstance, which calls the view model constructor. Because the fields hold raw Provider types,
 * a provider that yields the wrong type fails only inside get(), with a ClassCastException.
 * newInstance can also be called directly with ready objects, which skips the providers.
 */
package com.talvario.drivewell.ui.escalation.tow;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.data.service.CrashFlowManager;
import com.talvario.drivewell.data.service.ResourcesProvider;
import com.talvario.drivewell.domain.CrashDetailsUseCase;
import com.talvario.drivewell.domain.CrashTowUseCase;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;

import javax.inject.Provider;

import java.time.Clock;

import dagger.internal.Factory;

public final class RequestTowDialogViewModel_Factory implements Factory {
  /**
   * Each field keeps the provider for one constructor argument and is set only once, in the
   * constructor.
   */
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  private final Provider configProvider;

  private final Provider crashFlowManagerProvider;

  private final Provider crashTowUseCaseProvider;

  private final Provider crashDetailsUseCaseProvider;

  private final Provider clockProvider;

  private final Provider uIToolbarUpdaterProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  private final Provider resourcesProvider;

  /**
   * Takes the providers in the same order as the view model's constructor parameters. The order
   * matters because create() passes them by position and every parameter has the same raw Provider
   * type.
   */
  public RequestTowDialogViewModel_Factory(Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider configProvider,
      Provider crashFlowManagerProvider,
      Provider crashTowUseCaseProvider,
      Provider crashDetailsUseCaseProvider, Provider clockProvider,
      Provider uIToolbarUpdaterProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.configProvider = configProvider;
    this.crashFlowManagerProvider = crashFlowManagerProvider;
    this.crashTowUseCaseProvider = crashTowUseCaseProvider;
    this.crashDetailsUseCaseProvider = crashDetailsUseCaseProvider;
    this.clockProvider = clockProvider;
    this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RequestTowDialogViewModel get() {
    // Calls get() on every provider on every call, so a new view model is built each time. Whether
    // it shares dependency instances with others depends on each provider's own scoping. The
    // argument order mirrors newInstance exactly, with configProvider third.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (ConfigProvider) configProvider.get(), (CrashFlowManager) crashFlowManagerProvider.get(), (CrashTowUseCase) crashTowUseCaseProvider.get(), (CrashDetailsUseCase) crashDetailsUseCaseProvider.get(), (Clock) clockProvider.get(), (ComposeUIToolbarUpdater) uIToolbarUpdaterProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (ResourcesProvider) resourcesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it adds no checks or caching.
   */
  public static RequestTowDialogViewModel_Factory create(
      Provider savedStateHandleProvider, Provider navigatorProvider,
      Provider configProvider,
      Provider crashFlowManagerProvider,
      Provider crashTowUseCaseProvider,
      Provider crashDetailsUseCaseProvider, Provider clockProvider,
      Provider uIToolbarUpdaterProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
    return new RequestTowDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, crashFlowManagerProvider, crashTowUseCaseProvider, crashDetailsUseCaseProvider, clockProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, resourcesProvider);
  }

  /**
   * Forwards its ten arguments unchanged to the RequestTowDialogViewModel constructor. The config
   * provider is typed to CrashAssistConfig here, while get() passes an unparameterized
   * ConfigProvider.
   */
  public static RequestTowDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, ConfigProvider<CrashAssistConfig> configProvider,
      CrashFlowManager crashFlowManager, CrashTowUseCase crashTowUseCase,
      CrashDetailsUseCase crashDetailsUseCase, Clock clock,
      ComposeUIToolbarUpdater uIToolbarUpdater,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      ResourcesProvider resourcesProvider) {
    return new RequestTowDialogViewModel(savedStateHandle, navigator, configProvider, crashFlowManager, crashTowUseCase, crashDetailsUseCase, clock, uIToolbarUpdater, analyticsLoggerComposeHelper, resourcesProvider);
  }
}
