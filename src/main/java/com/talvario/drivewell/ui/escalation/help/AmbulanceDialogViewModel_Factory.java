/*
 * Assembles an AmbulanceDialogViewModel from ten Provider sources. Compared with the HelpOnTheWay
 * factory, it adds a CrashHelpUseCase and drops the MarketingMaterialsManager. The constructor or
 * create() stores the sources, get() draws one value from each, and newInstance hands those values
 * to the view model constructor. Nothing is read from a source before get(), so a broken
 * dependency shows up only when a view model is requested. The same argument order runs through
 * the constructor, create(), get() and newInstance, and all four must change together.
 */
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

import javax.inject.Provider;

import java.time.Clock;

import dagger.internal.Factory;

/**
 * Builds an AmbulanceDialogViewModel from ten Provider sources, including a CrashHelpUseCase. Storing
 * the sources instead of their values means every get() reads them afresh.
 */
public final class AmbulanceDialogViewModel_Factory implements Factory<AmbulanceDialogViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Supplies the ConfigProvider object itself, which goes to the view model as is; this factory
   * does not read a config from it.
   */
  private final Provider<ConfigProvider<CrashAssistConfig>> configProvider;

  private final Provider<CrashFlowManager> crashFlowManagerProvider;

  /**
   * Fifth in order, between the flow manager and the details use case; any new dependency must
   * take the same position in every signature.
   */
  private final Provider<CrashHelpUseCase> crashHelpUseCaseProvider;

  private final Provider<CrashDetailsUseCase> crashDetailsUseCaseProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  /**
   * Yields a ResourcesProvider object and is a source like the other fields, whatever its name
   * suggests.
   */
  private final Provider<ResourcesProvider> resourcesProvider;

  public AmbulanceDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProvider<CrashAssistConfig>> configProvider,
      Provider<CrashFlowManager> crashFlowManagerProvider,
      Provider<CrashHelpUseCase> crashHelpUseCaseProvider,
      Provider<CrashDetailsUseCase> crashDetailsUseCaseProvider, Provider<Clock> clockProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    // Assignments only: no source is invoked and none is checked for null, so a null source fails
    // at the first get().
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
   * Invokes the sources left to right in parameter order; if one throws, the rest are skipped and
   * no view model is constructed.
   */
  @Override
  public AmbulanceDialogViewModel get() {
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), configProvider.get(), crashFlowManagerProvider.get(), crashHelpUseCaseProvider.get(), crashDetailsUseCaseProvider.get(), clockProvider.get(), uIToolbarUpdaterProvider.get(), analyticsLoggerComposeHelperProvider.get(), resourcesProvider.get());
  }

  /**
   * Static factory method with the constructor's parameter order that only wraps the new call, so
   * each call yields a distinct factory.
   */
  public static AmbulanceDialogViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProvider<CrashAssistConfig>> configProvider,
      Provider<CrashFlowManager> crashFlowManagerProvider,
      Provider<CrashHelpUseCase> crashHelpUseCaseProvider,
      Provider<CrashDetailsUseCase> crashDetailsUseCaseProvider, Provider<Clock> clockProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new AmbulanceDialogViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, crashFlowManagerProvider, crashHelpUseCaseProvider, crashDetailsUseCaseProvider, clockProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, resourcesProvider);
  }

  /**
   * Takes plain values instead of Provider sources and is the path get() uses. Its argument order must
   * match the AmbulanceDialogViewModel constructor.
   */
  public static AmbulanceDialogViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, ConfigProvider<CrashAssistConfig> configProvider,
      CrashFlowManager crashFlowManager, CrashHelpUseCase crashHelpUseCase,
      CrashDetailsUseCase crashDetailsUseCase, Clock clock,
      ComposeUIToolbarUpdater uIToolbarUpdater,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper, ResourcesProvider resourcesProvider) {
    // Constructs a fresh view model per call with no checks or caching.
    return new AmbulanceDialogViewModel(savedStateHandle, navigator, configProvider, crashFlowManager, crashHelpUseCase, crashDetailsUseCase, clock, uIToolbarUpdater, analyticsLoggerComposeHelper, resourcesProvider);
  }
}
