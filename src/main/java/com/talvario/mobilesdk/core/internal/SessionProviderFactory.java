package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

public final class SessionProviderFactory implements di.Factory {
    private final inject.Provider authManagerProvider;
    private final inject.Provider sessionManagerProvider;

    /**
     * Session manager comes first here, the reverse of the field declarations. create and
     * newInstance keep this same order.
     */
    public SessionProviderFactory(inject.Provider sessionManagerProvider, inject.Provider authManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.authManagerProvider = authManagerProvider;
    }

    @Override
    public final SessionActivatorImpl get() {
        SessionManager sessionManager = (SessionManager) sessionManagerProvider.get();
        AuthenticationManager authenticationManager = (AuthenticationManager) authManagerProvider.get();
        return newInstance(sessionManager, authenticationManager);
    }

    public static SessionProviderFactory create(inject.Provider sessionManagerProvider, inject.Provider authManagerProvider) {
        return new SessionProviderFactory(sessionManagerProvider, authManagerProvider);
    }

    public static SessionActivatorImpl newInstance(SessionManager sessionManager, AuthenticationManager authenticationManager) {
        return new SessionActivatorImpl(sessionManager, authenticationManager);
    }
}
