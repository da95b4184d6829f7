/*
 * Dagger factory that builds CrashClosedDialogViewModel from nine injected dependencies. create
 * stores one Provider per dependency. Each get call then asks every provider for its current value
 * and hands the values, in constructor order, to newInstance, which calls the view model
 * constructor. A new view model results from every get; whether the dependencies themselves are
 * shared depends on how each provider is scoped.
 */
package com.talvario.drivewell.ui.closed;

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

public final class CrashClosedDialogViewModel_Factory implements Factory<CrashClosedDialogViewModel> {
  /**
   * Providers are kept instead of values, so nothing is resolved until get is called.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ConfigProvider<CrashAssistConfig>> configProvider;

  private final Provider<CrashFlowManager> crashFlowManagerProvider;

  private final Provider<CrashDetailsUseCase> crashDetailsUseCaseProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Only stores the providers; no dependency is obtained here.
   */
  public CrashClosedDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProvider<CrashAssistConfig>> configProvider,
      Provider<CrashFlowManager> crashFlowManagerProvider,
      Provider<CrashDetailsUseCase> crashDetailsUseCaseProvider,
      Provider<Clock> clockProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<ResourcesProvider> resourcesProvider) {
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
  public CrashClosedDialogViewModel get() {
    // Resolves the providers left to right in argument order; a provider that throws stops
    // construction before the view model exists.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), configProvider.get(), crashFlowManagerProvider.get(), crashDetailsUseCaseProvider.get(), clockProvider.get(), uIToolbarUpdaterProvider.get(), analyticsLoggerComposeHelperProvider.get(), resourcesProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same nine providers in the same order.
   */
  public static CrashClosedDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProvider<CrashAssistConfig>> configProvider,
      Provider<CrashFlowManager> crashFlowManagerProvider,
      Provider<CrashDetailsUseCase> crashDetailsUseCaseProvider,
      Provider<Clock> clockProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new CrashClosedDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, crashFlowManagerProvider, crashDetailsUseCaseProvider, clockProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, resourcesProvider);
  }

  /**
   * Takes resolved values rather than providers, so a caller can build the view model directly,
   * for example with a fixed Clock.
   */
  public static CrashClosedDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, ConfigProvider<CrashAssistConfig> configProvider,
      CrashFlowManager crashFlowManager, CrashDetailsUseCase crashDetailsUseCase, Clock clock,
      ComposeUIToolbarUpdater uIToolbarUpdater,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      ResourcesProvider resourcesProvider) {
    // Argument order must follow the CrashClosedDialogViewModel constructor's parameter order.
    return new CrashClosedDialogViewModel(savedStateHandle, navigator, configProvider, crashFlowManager, crashDetailsUseCase, clock, uIToolbarUpdater, analyticsLoggerComposeHelper, resourcesProvider);
  }
}
