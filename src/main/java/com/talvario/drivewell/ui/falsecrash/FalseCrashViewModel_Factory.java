package com.talvario.drivewell.ui.falsecrash;

import androidx.lifecycle.SavedStateHandle;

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
 * Builds a FalseCrashViewModel from nine dependency sources. Its order matches the dialog factory
 * minus the CrashTowUseCase source.
 */
public final class FalseCrashViewModel_Factory implements c_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 navigatorProvider;

  private final a_2 configProvider;

  private final a_2 crashFlowManagerProvider;

  private final a_2 crashDetailsUseCaseProvider;

  private final a_2 clockProvider;

  private final a_2 uIToolbarUpdaterProvider;

  private final a_2 analyticsLoggerComposeHelperProvider;

  private final a_2 resourcesProvider;

  /**
   * All parameters share one type, so a swapped pair compiles. It fails in get() with a
   * ClassCastException, or passes a wrong object silently if both types match.
   */
  public FalseCrashViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 navigatorProvider,
      a_2 configProvider,
      a_2 crashFlowManagerProvider,
      a_2 crashDetailsUseCaseProvider, a_2 clockProvider,
      a_2 uIToolbarUpdaterProvider,
      a_2 analyticsLoggerComposeHelperProvider,
      a_2 resourcesProvider) {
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
  public FalseCrashViewModel get() {
    // Each call looks up every dependency again and creates a new view model. The cast order must
    // match newInstance.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (ConfigProvider) configProvider.get(), (CrashFlowManager) crashFlowManagerProvider.get(), (CrashDetailsUseCase) crashDetailsUseCaseProvider.get(), (Clock) clockProvider.get(), (ComposeUIToolbarUpdater) uIToolbarUpdaterProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (ResourcesProvider) resourcesProvider.get());
  }

  /**
   * Same order as the constructor.
   */
  public static FalseCrashViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 navigatorProvider,
      a_2 configProvider,
      a_2 crashFlowManagerProvider,
      a_2 crashDetailsUseCaseProvider, a_2 clockProvider,
      a_2 uIToolbarUpdaterProvider,
      a_2 analyticsLoggerComposeHelperProvider,
      a_2 resourcesProvider) {
    return new FalseCrashViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, crashFlowManagerProvider, crashDetailsUseCaseProvider, clockProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, resourcesProvider);
  }

  /**
   * The raw ConfigProvider cast in get() means CrashAssistConfig is only enforced when a config
   * value is read.
   */
  public static FalseCrashViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, ConfigProvider<CrashAssistConfig> configProvider,
      CrashFlowManager crashFlowManager, CrashDetailsUseCase crashDetailsUseCase, Clock clock,
      ComposeUIToolbarUpdater uIToolbarUpdater,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      ResourcesProvider resourcesProvider) {
    return new FalseCrashViewModel(savedStateHandle, navigator, configProvider, crashFlowManager, crashDetailsUseCase, clock, uIToolbarUpdater, analyticsLoggerComposeHelper, resourcesProvider);
  }
}
