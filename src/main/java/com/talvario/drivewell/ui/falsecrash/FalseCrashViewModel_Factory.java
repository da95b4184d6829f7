/*
 * Builds FalseCrashViewModel instances from nine javax.inject providers that match its constructor
 * parameters. create() or the constructor records the providers. get() reads one value from each,
 * casts it and passes the values to newInstance in constructor order, with configProvider third,
 * after navigatorProvider. Since every field is a raw Provider, a mismatched provider compiles but
 * throws a ClassCastException when get() casts its value.
 */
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

import javax.inject.Provider;

import java.time.Clock;

import dagger.internal.Factory;

public final class FalseCrashViewModel_Factory implements Factory {
  /**
   * Set once in the constructor and read only by get().
   */
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  private final Provider configProvider;

  private final Provider crashFlowManagerProvider;

  private final Provider crashDetailsUseCaseProvider;

  private final Provider clockProvider;

  private final Provider uIToolbarUpdaterProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  private final Provider resourcesProvider;

  /**
   * Parameter order must match the casts in get(). All parameters share the raw Provider type, so
   * a swapped pair is not caught until a view model is built.
   */
  public FalseCrashViewModel_Factory(Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider configProvider,
      Provider crashFlowManagerProvider,
      Provider crashDetailsUseCaseProvider, Provider clockProvider,
      Provider uIToolbarUpdaterProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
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
    // Every call produces a new FalseCrashViewModel and asks each provider again; whether view
    // models share dependencies is up to each provider.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (ConfigProvider) configProvider.get(), (CrashFlowManager) crashFlowManagerProvider.get(), (CrashDetailsUseCase) crashDetailsUseCaseProvider.get(), (Clock) clockProvider.get(), (ComposeUIToolbarUpdater) uIToolbarUpdaterProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (ResourcesProvider) resourcesProvider.get());
  }

  /**
   * Static form of the constructor, with no added checks.
   */
  public static FalseCrashViewModel_Factory create(Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider configProvider,
      Provider crashFlowManagerProvider,
      Provider crashDetailsUseCaseProvider, Provider clockProvider,
      Provider uIToolbarUpdaterProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
    return new FalseCrashViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, crashFlowManagerProvider, crashDetailsUseCaseProvider, clockProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, resourcesProvider);
  }

  /**
   * Takes ready objects instead of providers and forwards them unchanged. The argument list
   * matches RequestTowViewModel's, except that configProvider sits third here rather than sixth.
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
