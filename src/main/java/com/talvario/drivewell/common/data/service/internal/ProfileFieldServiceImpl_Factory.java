/*
 * Dagger factory that builds a ProfileFieldServiceImpl from an ApiService and the SDK UserManager,
 * each obtained through its own Provider.
 */
package com.talvario.drivewell.common.data.service.internal;

import com.talvario.drivewell.common.data.service.ApiService;
import com.talvario.sdk.UserManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileFieldServiceImpl_Factory implements Factory<ProfileFieldServiceImpl> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    /**
     * API service comes first and user manager second, matching the field order and the argument
     * order used by newInstance.
     */
    public ProfileFieldServiceImpl_Factory(Provider<ApiService> apiServiceProvider,
                                           Provider<UserManager> userManagerProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public ProfileFieldServiceImpl get() {
        // Both dependencies are resolved at call time, so a change in what the providers return
        // affects only services built after it; each call yields a new instance.
        return newInstance(apiServiceProvider.get(), userManagerProvider.get());
    }

    public static ProfileFieldServiceImpl_Factory create(Provider<ApiService> apiServiceProvider,
                                                         Provider<UserManager> userManagerProvider) {
        return new ProfileFieldServiceImpl_Factory(apiServiceProvider, userManagerProvider);
    }

    public static ProfileFieldServiceImpl newInstance(ApiService apiService, UserManager userManager) {
        return new ProfileFieldServiceImpl(apiService, userManager);
    }
}
