/*
 * Builds a new SessionActivatorImpl on each get from a SessionManager and an AuthenticationManager
 * read from two providers.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

public final class SessionProviderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider authManagerProvider;
    private final javax.inject.Provider sessionManagerProvider;

    /**
     * The constructor, create and newInstance all take the session manager first, although the
     * fields declare the authentication provider first. Call sites must follow the parameter
     * order, since both parameters are raw Provider.
     */
    public SessionProviderFactory(javax.inject.Provider sessionManagerProvider, javax.inject.Provider authManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.authManagerProvider = authManagerProvider;
    }

    @Override
    public final SessionActivatorImpl get() {
        SessionManager sessionManager = (SessionManager) sessionManagerProvider.get();
        // The SessionManager is read before the AuthenticationManager, so their providers run in
        // that order.
        AuthenticationManager authenticationManager = (AuthenticationManager) authManagerProvider.get();
        return newInstance(sessionManager, authenticationManager);
    }

    public static SessionProviderFactory create(javax.inject.Provider sessionManagerProvider, javax.inject.Provider authManagerProvider) {
        return new SessionProviderFactory(sessionManagerProvider, authManagerProvider);
    }

    public static SessionActivatorImpl newInstance(SessionManager sessionManager, AuthenticationManager authenticationManager) {
        return new SessionActivatorImpl(sessionManager, authenticationManager);
    }
}
