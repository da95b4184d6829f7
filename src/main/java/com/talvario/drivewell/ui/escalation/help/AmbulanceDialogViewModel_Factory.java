package com.talvario.drivewell.ui.escalation.help;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.data.service.CrashFlowManager;
import com.talvario.drivewell.data.service.ResourcesProvider;
import com.talvario.drivewell.domain.CrashDetailsUseCase;
import com.talvario.drivewell.domain.CrashHelpUseCase;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater;

import ec.a_2;

import java.time.Clock;

import pb.c_2;

/**
 * Builds an AmbulanceDialogViewModel from ten a_2 sources, including a CrashHelpUseCase. Storing
 * the sources instead of their values means every get() reads them afresh.
 */
public final class AmbulanceDialogViewModel_Factory implements c_2<AmbulanceDialogViewModel> {
  private final a_2<SavedStateHandle> savedStateHandleProvider;

  private final a_2<Navigator> navigatorProvider;

  private final a_2<ConfigProvider<CrashAssistConfig>> configProvider;

  private final a_2<CrashFlowManager> crashFlowManagerProvider;

  private final a_2<CrashHelpUseCase> crashHelpUseCaseProvider;

  private final a_2<CrashDetailsUseCase> crashDetailsUseCaseProvider;

  private final a_2<Clock> clockProvider;

  private final a_2<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider;

  private final a_2<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  private final a_2<ResourcesProvider> resourcesProvider;

  /**
   * Assignment only; no source is read here, so creating the factory has no effect on the
   * dependencies.
   */
  public AmbulanceDialogViewModel_Factory(a_2<SavedStateHandle> savedStateHandleProvider,
      a_2<Navigator> navigatorProvider,
      a_2<ConfigProvider<CrashAssistConfig>> configProvider,
      a_2<CrashFlowManager> crashFlowManagerProvider,
      a_2<CrashHelpUseCase> crashHelpUseCaseProvider,
      a_2<CrashDetailsUseCase> crashDetailsUseCaseProvider, a_2<Clock> clockProvider,
      a_2<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      a_2<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      a_2<ResourcesProvider> resourcesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.configProvider = configProvider;
    this.crashFlowManagerProvider = crashFlowManagerProvider;
    this.crashHelpUseCaseProvider = crashHelpUseCaseProvider;
    this.crashDetailsUseCaseProvider = crashDetailsUseCaseProvider;
    this.clockProvider = clockProvider;
    this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Every call reads all ten sources and returns a fresh view model. No instance is kept, so
   * repeated calls never share one.
   */
  @Override
  public AmbulanceDialogViewModel get() {
    // Arguments are read left to right, saved state first and resources last. An exception from
    // one source leaves the remaining sources unread.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), configProvider.get(), crashFlowManagerProvider.get(), crashHelpUseCaseProvider.get(), crashDetailsUseCaseProvider.get(), clockProvider.get(), uIToolbarUpdaterProvider.get(), analyticsLoggerComposeHelperProvider.get(), resourcesProvider.get());
  }

  /**
   * Equivalent to the constructor. The arguments are forwarded in place, so this parameter list
   * must keep the constructor's order.
   */
  public static AmbulanceDialogViewModel_Factory create(a_2<SavedStateHandle> savedStateHandleProvider,
      a_2<Navigator> navigatorProvider,
      a_2<ConfigProvider<CrashAssistConfig>> configProvider,
      a_2<CrashFlowManager> crashFlowManagerProvider,
      a_2<CrashHelpUseCase> crashHelpUseCaseProvider,
      a_2<CrashDetailsUseCase> crashDetailsUseCaseProvider, a_2<Clock> clockProvider,
      a_2<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      a_2<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      a_2<ResourcesProvider> resourcesProvider) {
    return new AmbulanceDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, crashFlowManagerProvider, crashHelpUseCaseProvider, crashDetailsUseCaseProvider, clockProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, resourcesProvider);
  }

  /**
   * Takes plain values instead of a_2 sources and is the path get() uses. Its argument order must
   * match the AmbulanceDialogViewModel constructor.
   */
  public static AmbulanceDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, ConfigProvider<CrashAssistConfig> configProvider,
      CrashFlowManager crashFlowManager, CrashHelpUseCase crashHelpUseCase,
      CrashDetailsUseCase crashDetailsUseCase, Clock clock,
      ComposeUIToolbarUpdater uIToolbarUpdater,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper, ResourcesProvider resourcesProvider) {
    return new AmbulanceDialogViewModel(savedStateHandle, navigator, configProvider, crashFlowManager, crashHelpUseCase, crashDetailsUseCase, clock, uIToolbarUpdater, analyticsLoggerComposeHelper, resourcesProvider);
  }
}
