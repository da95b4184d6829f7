/*
 * Builds RequestTowViewModel instances from nine javax.inject providers, one for each constructor
 * argument. The constructor or create() stores the providers once. Each get() pulls a value from
 * every provider, casts it to the matching parameter type and passes all nine to newInstance,
 * which calls the view model constructor. Because the fields are raw Provider types, a provider of
 * the wrong type shows up only as a ClassCastException inside get().
 */
package com.talvario.drivewell.ui.escalation.tow;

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

public final class RequestTowViewModel_Factory implements Factory {
  /**
   * Fields are final and set only in the constructor, one for each constructor argument of
   * RequestTowViewModel.
   */
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  private final Provider crashFlowManagerProvider;

  private final Provider crashDetailsUseCaseProvider;

  private final Provider clockProvider;

  private final Provider configProvider;

  private final Provider uIToolbarUpdaterProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  private final Provider resourcesProvider;

  /**
   * Here the config provider comes sixth, after clockProvider, unlike the dialog factory, where it
   * is third. Swapping positions would still compile, since every parameter is a raw Provider, but
   * it would fail at the casts in get().
   */
  public RequestTowViewModel_Factory(Provider savedStateHandleProvider,
      Provider navigatorProvider, Provider crashFlowManagerProvider,
      Provider crashDetailsUseCaseProvider, Provider clockProvider,
      Provider configProvider,
      Provider uIToolbarUpdaterProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.crashFlowManagerProvider = crashFlowManagerProvider;
    this.crashDetailsUseCaseProvider = crashDetailsUseCaseProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RequestTowViewModel get() {
    // Each call asks every provider again, so a new view model is built per call, and any sharing
    // of dependencies rests on the providers' scoping.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (CrashFlowManager) crashFlowManagerProvider.get(), (CrashDetailsUseCase) crashDetailsUseCaseProvider.get(), (Clock) clockProvider.get(), (ConfigProvider) configProvider.get(), (ComposeUIToolbarUpdater) uIToolbarUpdaterProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(), (ResourcesProvider) resourcesProvider.get());
  }

  /**
   * Same as the constructor, with no extra validation.
   */
  public static RequestTowViewModel_Factory create(Provider savedStateHandleProvider,
      Provider navigatorProvider, Provider crashFlowManagerProvider,
      Provider crashDetailsUseCaseProvider, Provider clockProvider,
      Provider configProvider,
      Provider uIToolbarUpdaterProvider,
      Provider analyticsLoggerComposeHelperProvider,
      Provider resourcesProvider) {
    return new RequestTowViewModel_Factory(savedStateHandleProvider, navigatorProvider, crashFlowManagerProvider, crashDetailsUseCaseProvider, clockProvider, configProvider, uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, resourcesProvider);
  }

  /**
   * Passes its arguments in order to the RequestTowViewModel constructor, which, unlike the dialog
   * view model's constructor, takes no CrashTowUseCase.
   */
  public static RequestTowViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, CrashFlowManager crashFlowManager,
      CrashDetailsUseCase crashDetailsUseCase, Clock clock,
      ConfigProvider<CrashAssistConfig> configProvider,
      ComposeUIToolbarUpdater uIToolbarUpdater,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
      ResourcesProvider resourcesProvider) {
    return new RequestTowViewModel(savedStateHandle, navigator, crashFlowManager, crashDetailsUseCase, clock, configProvider, uIToolbarUpdater, analyticsLoggerComposeHelper, resourcesProvider);
  }
}
