/*
 * Produces the SessionActivator callers receive. It reads a base activator, an ApiLoggerFactory
 * and a PiiRedactor from three providers, passes them to LoggedApiModule.loggedSessionActivator,
 * and rejects a null result. newInstance performs the same call for callers that already hold the
 * values, so the two paths must be changed together.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;

public final class SessionActivatorFactory implements dagger.internal.Factory {
    private final javax.inject.Provider activatorProvider;
    private final javax.inject.Provider sdkSettingsProvider;
    /**
     * stringMapperProvider must yield a PiiRedactor and sdkSettingsProvider an ApiLoggerFactory.
     * Both are checked only by the casts in get, which throw ClassCastException on a mismatch.
     */
    private final javax.inject.Provider stringMapperProvider;

    public SessionActivatorFactory(javax.inject.Provider activatorProvider, javax.inject.Provider sdkSettingsProvider, javax.inject.Provider stringMapperProvider) {
        this.activatorProvider = activatorProvider;
        this.sdkSettingsProvider = sdkSettingsProvider;
        this.stringMapperProvider = stringMapperProvider;
    }

    @Override
    public final SessionActivator get() {
        SessionActivator sessionActivator = (SessionActivator) activatorProvider.get();
        ApiLoggerFactory apiLoggerFactory = (ApiLoggerFactory) sdkSettingsProvider.get();
        PiiRedactor stringMapper2 = (PiiRedactor) stringMapperProvider.get();
        LoggedApiModule loggedApiModule = LoggedApiModule.INSTANCE;
        SessionActivator loggedSessionActivator = loggedApiModule.loggedSessionActivator(sessionActivator, apiLoggerFactory, stringMapper2);
        // A null from the module surfaces here as NullPointerException.
        dagger.internal.Preconditions.checkNotNull(loggedSessionActivator);
        return loggedSessionActivator;
    }

    public static SessionActivatorFactory create(javax.inject.Provider activatorProvider, javax.inject.Provider sdkSettingsProvider, javax.inject.Provider stringMapperProvider) {
        return new SessionActivatorFactory(activatorProvider, sdkSettingsProvider, stringMapperProvider);
    }

    /**
     * Unlike the authentication variant, no CoroutineScope is passed to the module.
     */
    public static SessionActivator newInstance(SessionActivator sessionActivator, ApiLoggerFactory apiLoggerFactory, PiiRedactor stringMapper2) {
        LoggedApiModule loggedApiModule = LoggedApiModule.INSTANCE;
        SessionActivator loggedSessionActivator = loggedApiModule.loggedSessionActivator(sessionActivator, apiLoggerFactory, stringMapper2);
        dagger.internal.Preconditions.checkNotNull(loggedSessionActivator);
        return loggedSessionActivator;
    }
}
