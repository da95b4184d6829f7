package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

/**
 * Supplies the AppInfoManager wrapped by LoggedApiModule, so callers get the logged variant.
 */
public final class AppInfoManagerFactory implements di.Factory {
    private final inject.Provider appInfoProvider;
    private final inject.Provider sdkSettingsProvider;

    public AppInfoManagerFactory(inject.Provider appInfoProvider, inject.Provider sdkSettingsProvider) {
        this.appInfoProvider = appInfoProvider;
        this.sdkSettingsProvider = sdkSettingsProvider;
    }

    @Override
    public final AppInfoManager get() {
        AppInfoManager appInfoManager = (AppInfoManager) appInfoProvider.get();
        // Despite the field name, this provider must yield an ApiLoggerFactory. Anything else
        // fails at the cast.
        ApiLoggerFactory apiLoggerFactory = (ApiLoggerFactory) sdkSettingsProvider.get();
        LoggedApiModule loggedApiModule = LoggedApiModule.INSTANCE;
        AppInfoManager loggedAppInfoManager = loggedApiModule.loggedAppInfoManager(appInfoManager, apiLoggerFactory);
        // The wrapper is null-checked before it is handed out.
        checks.Preconditions.checkNotNull(loggedAppInfoManager);
        return loggedAppInfoManager;
    }

    public static AppInfoManagerFactory create(inject.Provider appInfoProvider, inject.Provider sdkSettingsProvider) {
        return new AppInfoManagerFactory(appInfoProvider, sdkSettingsProvider);
    }

    /**
     * Same wrapping as get(), for callers that already hold both dependencies.
     */
    public static AppInfoManager newInstance(AppInfoManager appInfoManager, ApiLoggerFactory apiLoggerFactory) {
        LoggedApiModule loggedApiModule = LoggedApiModule.INSTANCE;
        AppInfoManager loggedAppInfoManager = loggedApiModule.loggedAppInfoManager(appInfoManager, apiLoggerFactory);
        checks.Preconditions.checkNotNull(loggedAppInfoManager);
        return loggedAppInfoManager;
    }
}
