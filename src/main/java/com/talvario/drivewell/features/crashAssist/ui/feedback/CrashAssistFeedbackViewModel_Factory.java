/*
 * Builds a CrashAssistFeedbackViewModel for Dagger from eleven Provider fields, one per
 * constructor argument. The graph passes the providers in through create or the constructor and
 * keeps the factory. Each get() then pulls one value from every provider and calls newInstance,
 * which runs the ViewModel constructor. Argument order is the same in the constructor, create, get
 * and newInstance, so adding a dependency means changing all four in step. newInstance also works
 * alone with ready values when no providers are at hand.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback;

import androidx.datastore.core.DataStore;
import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.domain.CreateUserCAFeedbackUseCase;
import com.talvario.drivewell.features.crashAssist.domain.GetUserCAFeedbackUseCase;
import com.talvario.drivewell.features.crashAssist.domain.UpdateUserCAFeedbackUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CrashAssistFeedbackViewModel_Factory implements Factory<CrashAssistFeedbackViewModel> {
  /**
   * Every dependency is held as a Provider, so its value is fetched only when get() runs, not when
   * the factory is created.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Yields a ConfigProvider typed to CrashAssistConfig; the type argument is part of the Dagger
   * key, which keeps it apart from config providers of other types in the graph.
   */
  private final Provider<ConfigProvider<CrashAssistConfig>> configProvider;

  private final Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider;

  /**
   * Supplies the preferences store that is handed to the ViewModel as its crashAssistPreferences
   * argument.
   */
  private final Provider<DataStore> crashAssistPreferencesProvider;

  private final Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * The three use-case providers, for getting, creating and updating user feedback, come last and
   * in that order in every signature.
   */
  private final Provider<GetUserCAFeedbackUseCase> getUserCAFeedbackUseCaseProvider;

  private final Provider<CreateUserCAFeedbackUseCase> createUserCAFeedbackUseCaseProvider;

  private final Provider<UpdateUserCAFeedbackUseCase> updateUserCAFeedbackUseCaseProvider;

  /**
   * Stores each provider without calling it, so building the factory triggers no dependency
   * creation.
   */
  public CrashAssistFeedbackViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ConfigProvider<CrashAssistConfig>> configProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<DataStore> crashAssistPreferencesProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetUserCAFeedbackUseCase> getUserCAFeedbackUseCaseProvider,
      Provider<CreateUserCAFeedbackUseCase> createUserCAFeedbackUseCaseProvider,
      Provider<UpdateUserCAFeedbackUseCase> updateUserCAFeedbackUseCaseProvider) {
    // Assignment order mirrors the parameter list; every field is final and set exactly once here.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.configProvider = configProvider;
    this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    this.crashAssistPreferencesProvider = crashAssistPreferencesProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.getUserCAFeedbackUseCaseProvider = getUserCAFeedbackUseCaseProvider;
    this.createUserCAFeedbackUseCaseProvider = createUserCAFeedbackUseCaseProvider;
    this.updateUserCAFeedbackUseCaseProvider = updateUserCAFeedbackUseCaseProvider;
  }

  @Override
  public CrashAssistFeedbackViewModel get() {
    // Calls get() on all eleven providers in argument order each time, so every call builds a
    // fresh ViewModel from whatever values the providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), configProvider.get(), marketingMaterialsManagerProvider.get(), crashAssistPreferencesProvider.get(), analyticsLoggerComposeHelperProvider.get(), profileManagerProvider.get(), dispatcherProvider.get(), getUserCAFeedbackUseCaseProvider.get(), createUserCAFeedbackUseCaseProvider.get(), updateUserCAFeedbackUseCaseProvider.get());
  }

  public static CrashAssistFeedbackViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<ConfigProvider<CrashAssistConfig>> configProvider,
      Provider<MarketingMaterialsManager> marketingMaterialsManagerProvider,
      Provider<DataStore> crashAssistPreferencesProvider,
      Provider<AnalyticsLoggerComposeHelper> analyticsLoggerComposeHelperProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetUserCAFeedbackUseCase> getUserCAFeedbackUseCaseProvider,
      Provider<CreateUserCAFeedbackUseCase> createUserCAFeedbackUseCaseProvider,
      Provider<UpdateUserCAFeedbackUseCase> updateUserCAFeedbackUseCaseProvider) {
    // Static wrapper over the constructor, with the same eleven providers in the same order.
    return new CrashAssistFeedbackViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, marketingMaterialsManagerProvider, crashAssistPreferencesProvider, analyticsLoggerComposeHelperProvider, profileManagerProvider, dispatcherProvider, getUserCAFeedbackUseCaseProvider, createUserCAFeedbackUseCaseProvider, updateUserCAFeedbackUseCaseProvider);
  }

  public static CrashAssistFeedbackViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      ConfigProvider<CrashAssistConfig> configProvider,
      MarketingMaterialsManager marketingMaterialsManager, DataStore crashAssistPreferences,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper, ProfileManager profileManager,
      DispatcherProvider dispatcherProvider, GetUserCAFeedbackUseCase getUserCAFeedbackUseCase,
      CreateUserCAFeedbackUseCase createUserCAFeedbackUseCase,
      UpdateUserCAFeedbackUseCase updateUserCAFeedbackUseCase) {
    // Order here must match the ViewModel constructor exactly: state handle, navigator, config
    // provider, marketing manager, preferences store, analytics helper, profile manager,
    // dispatcher provider, then the get, create and update feedback use cases.
    return new CrashAssistFeedbackViewModel(savedStateHandle, navigator, configProvider, marketingMaterialsManager, crashAssistPreferences, analyticsLoggerComposeHelper, profileManager, dispatcherProvider, getUserCAFeedbackUseCase, createUserCAFeedbackUseCase, updateUserCAFeedbackUseCase);
  }
}
