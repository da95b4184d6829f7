/*
 * Assembles a HelpOnTheWayViewModel from ten dependencies that arrive as Provider sources. The
 * constructor or create() captures the sources, get() pulls one value from each, and newInstance
 * passes those values to the view model constructor. No source is read until get() runs, so
 * building the factory creates no dependency, and a failing dependency surfaces only at get(). The
 * constructor, create(), get() and newInstance share one parameter order, and a change to any of
 * them must be repeated in all four.
 */
package com.talvario.drivewell.ui.escalation.autohelp;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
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
 * Builds a HelpOnTheWayViewModel from ten Provider sources. It holds the sources rather than their
 * values, so each get() reads them again.
 */
public final class HelpOnTheWayViewModel_Factory implements Factory<HelpOnTheWayViewModel> {
  /**
   * Source for the first constructor argument; the remaining fields follow the same order as the
   * constructor parameters.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Yields a ConfigProvider for CrashAssistConfig, which is passed to the view model unchanged; no
   * config value is read from it here.
   */
  private final Provider<ConfigProvider<CrashAssistConfig>> configProvider;

  private final Provider<CrashFlowManager> crashFlowManagerProvider;

  private final Provider<CrashDetailsUseCase> crashDetailsUseCaseProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  /**
   * Yields a ResourcesProvider object, so this field is a source like the others despite its name.
   */
  private final Provider<ResourcesProvider> resourcesProvider;

  public HelpOnTheWayViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProvider<CrashAssistConfig>> configProvider,
      Provider<CrashFlowManager> crashFlowManagerProvider,
      Provider<CrashDetailsUseCase> crashDetailsUseCaseProvider, Provider<Clock> clockProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    // Only stores references: no source is called and nothing is null-checked, so a null source
    // fails later, when get() dereferences it.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.configProvider = configProvider;
    this.crashFlowManagerProvider = crashFlowManagerProvider;
    this.crashDetailsUseCaseProvider = crashDetailsUseCaseProvider;
    this.clockProvider = clockProvider;
    this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Calls each source's get() left to right in parameter order, as Java evaluates arguments; if
   * one throws, the later sources are not called and no view model is built.
   */
  @Override
  public HelpOnTheWayViewModel get() {
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), configProvider.get(), crashFlowManagerProvider.get(), crashDetailsUseCaseProvider.get(), clockProvider.get(), uIToolbarUpdaterProvider.get(), analyticsLoggerComposeHelperProvider.get(), marketingMaterialsManagerProvider.get(), resourcesProvider.get());
  }

  /**
   * Static entry point with the constructor's parameter order; it only wraps the new call, so each
   * call returns a separate factory.
   */
  public static HelpOnTheWayViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProvider<CrashAssistConfig>> configProvider,
      Provider<CrashFlowManager> crashFlowManagerProvider,
      Provider<CrashDetailsUseCase> crashDetailsUseCaseProvider, Provider<Clock> clockProvider,
      Provider<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new HelpOnTheWayViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, crashFlowManagerProvider, crashDetailsUseCaseProvider, clockProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, marketingMaterialsManagerProvider, resourcesProvider);
  }

  /**
   * Construction path taking plain values, used by get() and callable without any Provider sources. The
   * argument order must stay in step with the HelpOnTheWayViewModel constructor.
   */
  public static HelpOnTheWayViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      ConfigProvider<CrashAssistConfig> configProvider, CrashFlowManager crashFlowManager,
      CrashDetailsUseCase crashDetailsUseCase, Clock clock,
      ComposeUIToolbarUpdater uIToolbarUpdater,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      MarketingMaterialsManager marketingMaterialsManager, ResourcesProvider resourcesProvider) {
    // Builds a new view model on every call, and this class caches nothing.
    return new HelpOnTheWayViewModel(savedStateHandle, navigator, configProvider, crashFlowManager, crashDetailsUseCase, clock, uIToolbarUpdater, analyticsLoggerComposeHelper, marketingMaterialsManager, resourcesProvider);
  }
}
