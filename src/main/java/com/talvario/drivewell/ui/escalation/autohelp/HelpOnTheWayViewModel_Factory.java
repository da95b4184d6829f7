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

import ec.a_2;

import java.time.Clock;

import pb.c_2;

/**
 * Builds a HelpOnTheWayViewModel from ten a_2 sources. It holds the sources rather than their
 * values, so each get() reads them again.
 */
public final class HelpOnTheWayViewModel_Factory implements c_2<HelpOnTheWayViewModel> {
  private final a_2<SavedStateHandle> savedStateHandleProvider;

  private final a_2<Navigator> navigatorProvider;

  private final a_2<ConfigProvider<CrashAssistConfig>> configProvider;

  private final a_2<CrashFlowManager> crashFlowManagerProvider;

  private final a_2<CrashDetailsUseCase> crashDetailsUseCaseProvider;

  private final a_2<Clock> clockProvider;

  private final a_2<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider;

  private final a_2<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  private final a_2<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  private final a_2<ResourcesProvider> resourcesProvider;

  /**
   * Only stores the sources; nothing is read from them until get() runs, so building the factory
   * never touches the dependencies.
   */
  public HelpOnTheWayViewModel_Factory(a_2<SavedStateHandle> savedStateHandleProvider,
      a_2<Navigator> navigatorProvider,
      a_2<ConfigProvider<CrashAssistConfig>> configProvider,
      a_2<CrashFlowManager> crashFlowManagerProvider,
      a_2<CrashDetailsUseCase> crashDetailsUseCaseProvider, a_2<Clock> clockProvider,
      a_2<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      a_2<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      a_2<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      a_2<ResourcesProvider> resourcesProvider) {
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
   * Each call reads every source once and returns a new view model. Nothing is cached here, so two
   * calls give two distinct objects.
   */
  @Override
  public HelpOnTheWayViewModel get() {
    // Reads happen left to right in argument order, saved state first and resources last. If one
    // source throws, the later ones are never read.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), configProvider.get(), crashFlowManagerProvider.get(), crashDetailsUseCaseProvider.get(), clockProvider.get(), uIToolbarUpdaterProvider.get(), analyticsLoggerComposeHelperProvider.get(), marketingMaterialsManagerProvider.get(), resourcesProvider.get());
  }

  /**
   * Same as calling the constructor. Arguments pass straight through, so this parameter order must
   * stay identical to the constructor's.
   */
  public static HelpOnTheWayViewModel_Factory create(a_2<SavedStateHandle> savedStateHandleProvider,
      a_2<Navigator> navigatorProvider,
      a_2<ConfigProvider<CrashAssistConfig>> configProvider,
      a_2<CrashFlowManager> crashFlowManagerProvider,
      a_2<CrashDetailsUseCase> crashDetailsUseCaseProvider, a_2<Clock> clockProvider,
      a_2<ComposeUIToolbarUpdater> uIToolbarUpdaterProvider,
      a_2<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      a_2<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      a_2<ResourcesProvider> resourcesProvider) {
    return new HelpOnTheWayViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, crashFlowManagerProvider, crashDetailsUseCaseProvider, clockProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, marketingMaterialsManagerProvider, resourcesProvider);
  }

  /**
   * Construction path taking plain values, used by get() and callable without any a_2 sources. The
   * argument order must stay in step with the HelpOnTheWayViewModel constructor.
   */
  public static HelpOnTheWayViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      ConfigProvider<CrashAssistConfig> configProvider, CrashFlowManager crashFlowManager,
      CrashDetailsUseCase crashDetailsUseCase, Clock clock,
      ComposeUIToolbarUpdater uIToolbarUpdater,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      MarketingMaterialsManager marketingMaterialsManager, ResourcesProvider resourcesProvider) {
    return new HelpOnTheWayViewModel(savedStateHandle, navigator, configProvider, crashFlowManager, crashDetailsUseCase, clock, uIToolbarUpdater, analyticsLoggerComposeHelper, marketingMaterialsManager, resourcesProvider);
  }
}
