/*
 * Builds NextStepsViewModel instances for Dagger. The factory stores eleven dependency providers.
 * Each get() call asks every provider for a value once, casts it to the concrete parameter type
 * and passes all eleven to newInstance. newInstance calls the view model constructor, so every
 * call returns a new object. create() and the constructor take the same providers in the same
 * order, while newInstance lets a caller that already holds the dependencies skip the providers.
 */
package com.talvario.drivewell.ui.nextsteps;

import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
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

public final class NextStepsViewModel_Factory implements Factory {
    /**
     * All eleven fields are raw Provider types, so a provider bound to the wrong type shows up
     * only as a ClassCastException when get() runs, not when the factory is built.
     */
    private final Provider savedStateHandleProvider;
    private final Provider navigatorProvider;
    private final Provider crashFlowManagerProvider;
    private final Provider crashTowUseCaseProvider;
    private final Provider crashDetailsUseCaseProvider;
    private final Provider clockProvider;
    private final Provider configProvider;
    private final Provider uIToolbarUpdaterProvider;
    private final Provider analyticsLoggerComposeHelperProvider;
    private final Provider resourcesProvider;
    private final Provider marketingMaterialsManagerProvider;

    /**
     * The parameters are positional and all share the raw Provider type, so callers must pass them
     * in exactly this order; swapping two would still compile and only fail, or hand the wrong
     * object to the view model, when get() casts them.
     */
    public NextStepsViewModel_Factory(Provider savedStateHandleProvider, Provider navigatorProvider,
            Provider crashFlowManagerProvider, Provider crashTowUseCaseProvider, Provider crashDetailsUseCaseProvider,
            Provider clockProvider, Provider configProvider, Provider uIToolbarUpdaterProvider,
            Provider analyticsLoggerComposeHelperProvider, Provider resourcesProvider,
            Provider marketingMaterialsManagerProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.navigatorProvider = navigatorProvider;
        this.crashFlowManagerProvider = crashFlowManagerProvider;
        this.crashTowUseCaseProvider = crashTowUseCaseProvider;
        this.crashDetailsUseCaseProvider = crashDetailsUseCaseProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.uIToolbarUpdaterProvider = uIToolbarUpdaterProvider;
        this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
        this.resourcesProvider = resourcesProvider;
        this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    }

    /**
     * Equivalent to calling the constructor; it adds no caching, so two calls give two independent
     * factories.
     */
    public static NextStepsViewModel_Factory create(Provider savedStateHandleProvider, Provider navigatorProvider,
            Provider crashFlowManagerProvider, Provider crashTowUseCaseProvider, Provider crashDetailsUseCaseProvider,
            Provider clockProvider, Provider configProvider, Provider uIToolbarUpdaterProvider,
            Provider analyticsLoggerComposeHelperProvider, Provider resourcesProvider,
            Provider marketingMaterialsManagerProvider) {
        return new NextStepsViewModel_Factory(savedStateHandleProvider, navigatorProvider, crashFlowManagerProvider,
                crashTowUseCaseProvider, crashDetailsUseCaseProvider, clockProvider, configProvider,
                uIToolbarUpdaterProvider, analyticsLoggerComposeHelperProvider, resourcesProvider,
                marketingMaterialsManagerProvider);
    }

    /**
     * Takes dependencies that are already resolved, so no provider is involved; the argument order
     * follows the NextStepsViewModel constructor one to one.
     */
    public static NextStepsViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
            CrashFlowManager crashFlowManager, CrashTowUseCase crashTowUseCase,
            CrashDetailsUseCase crashDetailsUseCase, Clock clock, ConfigProvider<CrashAssistConfig> configProvider,
            ComposeUIToolbarUpdater uIToolbarUpdater, AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper,
            ResourcesProvider resourcesProvider, MarketingMaterialsManager marketingMaterialsManager) {
        return new NextStepsViewModel(savedStateHandle, navigator, crashFlowManager, crashTowUseCase,
                crashDetailsUseCase, clock, configProvider, uIToolbarUpdater, analyticsLoggerComposeHelper,
                resourcesProvider, marketingMaterialsManager);
    }

    @Override
    public NextStepsViewModel get() {
        // The ConfigProvider cast is raw, so its CrashAssistConfig type argument is unchecked
        // here, and a mismatched config type would surface only when the view model uses it.
        // Arguments are evaluated left to right, so the SavedStateHandle is fetched first and the
        // MarketingMaterialsManager last.
        return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(),
                (CrashFlowManager) crashFlowManagerProvider.get(), (CrashTowUseCase) crashTowUseCaseProvider.get(),
                (CrashDetailsUseCase) crashDetailsUseCaseProvider.get(), (Clock) clockProvider.get(),
                (ConfigProvider) configProvider.get(), (ComposeUIToolbarUpdater) uIToolbarUpdaterProvider.get(),
                (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get(),
                (ResourcesProvider) resourcesProvider.get(),
                (MarketingMaterialsManager) marketingMaterialsManagerProvider.get());
    }
}
