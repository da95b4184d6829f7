/*
 * Dagger factory that produces a WorkTaskRequest from an AuthenticationManager and an
 * SdkConfigurationRefresher. The static create wraps the two providers. get resolves them, casts
 * each to its type and hands them to createInstance, which calls the constructor. Nothing is
 * cached, so each get returns a fresh WorkTaskRequest.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class AuthConfigFactory implements Factory {
    private final Provider authManagerProvider;
    private final Provider refresherProvider;

    public AuthConfigFactory(Provider authManagerProvider, Provider refresherProvider) {
        this.authManagerProvider = authManagerProvider;
        this.refresherProvider = refresherProvider;
    }

    @Override
    public WorkTaskRequest get() {
        // A provider that holds the wrong type fails here with ClassCastException, not when the
        // factory is constructed.
        return createInstance((com.talvario.mobilesdk.core.api.auth.AuthenticationManager) authManagerProvider.get(), (com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher) refresherProvider.get());
    }

    public static AuthConfigFactory create(Provider authManagerProvider, Provider refresherProvider) {
        return new AuthConfigFactory(authManagerProvider, refresherProvider);
    }

    public static WorkTaskRequest createInstance(com.talvario.mobilesdk.core.api.auth.AuthenticationManager authManager, com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationRefresher refresher) {
        return new WorkTaskRequest(authManager, refresher);
    }
}
