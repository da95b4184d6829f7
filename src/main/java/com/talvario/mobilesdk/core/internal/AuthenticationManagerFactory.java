/*
 * Builds the AuthenticationManager that callers receive. It pulls a base manager, an
 * ApiLoggerFactory, a PiiRedactor and a CoroutineScope from four providers, in that order, and
 * passes them to LoggedApiModule.loggedAuthenticationManager. The result is null-checked before it
 * is returned. The static newInstance repeats that call for callers that already hold the four
 * values, so both paths must stay in step.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

public final class AuthenticationManagerFactory implements dagger.internal.Factory {
    /**
     * get casts each provider's value to the type its argument position needs. A provider wired to
     * another type therefore fails with ClassCastException on the first get, not when the factory
     * is constructed.
     */
    private final javax.inject.Provider authManagerProvider;
    private final javax.inject.Provider sdkSettingsProvider;
    private final javax.inject.Provider sessionStoreProvider;
    private final javax.inject.Provider coroutineScopeProvider;

    /**
     * The parameter order is authManager, sdkSettings, sessionStore, coroutineScope, matching
     * create. Because every parameter is a raw Provider, swapping two of them still compiles.
     */
    public AuthenticationManagerFactory(javax.inject.Provider authManagerProvider, javax.inject.Provider sdkSettingsProvider, javax.inject.Provider sessionStoreProvider, javax.inject.Provider coroutineScopeProvider) {
        this.authManagerProvider = authManagerProvider;
        this.sdkSettingsProvider = sdkSettingsProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public final AuthenticationManager get() {
        AuthenticationManager authenticationManager = (AuthenticationManager) authManagerProvider.get();
        ApiLoggerFactory apiLoggerFactory = (ApiLoggerFactory) sdkSettingsProvider.get();
        // Despite its name, sessionStoreProvider is cast to PiiRedactor.
        PiiRedactor stringMapper2 = (PiiRedactor) sessionStoreProvider.get();
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) coroutineScopeProvider.get();
        LoggedApiModule loggedApiModule = LoggedApiModule.INSTANCE;
        AuthenticationManager loggedAuthenticationManager = loggedApiModule.loggedAuthenticationManager(authenticationManager, apiLoggerFactory, stringMapper2, coroutineScope);
        // A null result from the module fails here with NullPointerException.
        dagger.internal.Preconditions.checkNotNull(loggedAuthenticationManager);
        return loggedAuthenticationManager;
    }

    public static AuthenticationManagerFactory create(javax.inject.Provider authManagerProvider, javax.inject.Provider sdkSettingsProvider, javax.inject.Provider sessionStoreProvider, javax.inject.Provider coroutineScopeProvider) {
        return new AuthenticationManagerFactory(authManagerProvider, sdkSettingsProvider, sessionStoreProvider, coroutineScopeProvider);
    }

    /**
     * Arguments follow the order loggedAuthenticationManager receives them: manager, logger
     * factory, redactor, then scope.
     */
    public static AuthenticationManager newInstance(AuthenticationManager authenticationManager, ApiLoggerFactory apiLoggerFactory, PiiRedactor stringMapper2, kotlinx.coroutines.CoroutineScope coroutineScope) {
        LoggedApiModule loggedApiModule = LoggedApiModule.INSTANCE;
        AuthenticationManager loggedAuthenticationManager = loggedApiModule.loggedAuthenticationManager(authenticationManager, apiLoggerFactory, stringMapper2, coroutineScope);
        dagger.internal.Preconditions.checkNotNull(loggedAuthenticationManager);
        return loggedAuthenticationManager;
    }
}
