/*
 * Supplies an AppInfoManager by reading a base AppInfoManager and an ApiLoggerFactory from two
 * injected providers and passing both to LoggedApiModule.loggedAppInfoManager. Callers receive the
 * module's result, not the provider's own instance.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

public final class AppInfoManagerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider appInfoProvider;
    /**
     * sdkSettingsProvider must yield an ApiLoggerFactory, because get casts its value to that
     * type, and any other type fails there with ClassCastException.
     */
    private final javax.inject.Provider sdkSettingsProvider;

    public AppInfoManagerFactory(javax.inject.Provider appInfoProvider, javax.inject.Provider sdkSettingsProvider) {
        this.appInfoProvider = appInfoProvider;
        this.sdkSettingsProvider = sdkSettingsProvider;
    }

    @Override
    public final AppInfoManager get() {
        AppInfoManager appInfoManager = (AppInfoManager) appInfoProvider.get();
        ApiLoggerFactory apiLoggerFactory = (ApiLoggerFactory) sdkSettingsProvider.get();
        LoggedApiModule loggedApiModule = LoggedApiModule.INSTANCE;
        AppInfoManager loggedAppInfoManager = loggedApiModule.loggedAppInfoManager(appInfoManager, apiLoggerFactory);
        // A null result from the module fails here with NullPointerException instead of reaching
        // the caller.
        dagger.internal.Preconditions.checkNotNull(loggedAppInfoManager);
        return loggedAppInfoManager;
    }

    public static AppInfoManagerFactory create(javax.inject.Provider appInfoProvider, javax.inject.Provider sdkSettingsProvider) {
        return new AppInfoManagerFactory(appInfoProvider, sdkSettingsProvider);
    }

    /**
     * These are the same steps as get, minus the providers, so a change to one path has to be made
     * in both.
     */
    public static AppInfoManager newInstance(AppInfoManager appInfoManager, ApiLoggerFactory apiLoggerFactory) {
        LoggedApiModule loggedApiModule = LoggedApiModule.INSTANCE;
        AppInfoManager loggedAppInfoManager = loggedApiModule.loggedAppInfoManager(appInfoManager, apiLoggerFactory);
        dagger.internal.Preconditions.checkNotNull(loggedAppInfoManager);
        return loggedAppInfoManager;
    }
}
