package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class AuthenticationManagerImpl2Factory implements pb.c_2 {
    private final ec.a_2 emitterProvider;
    private final ec.a_2 dispatcherProvider;
    private final ec.a_2 dispatchersProvider;
    private final ec.a_2 authApiProvider;
    private final ec.a_2 sessionManagerProvider;

    /**
     * Positional order: Dispatchers, then the single a0_2 dispatcher, AuthApi, SessionManager,
     * emitter. The first two have different types, and swapping them fails the casts in get.
     */
    public AuthenticationManagerImpl2Factory(ec.a_2 provider, ec.a_2 provider2, ec.a_2 provider3, ec.a_2 provider4, ec.a_2 provider5) {
        this.dispatchersProvider = provider;
        this.dispatcherProvider = provider2;
        this.authApiProvider = provider3;
        this.sessionManagerProvider = provider4;
        this.emitterProvider = provider5;
    }

    /**
     * Every call reads all five providers and builds a new AuthenticationManagerImpl2.
     */
    @Override
    public final AuthenticationManagerImpl2 get() {
        return provideAuthenticationManager((Dispatchers) this.dispatchersProvider.get(), (kotlinx.coroutines.a0_2) this.dispatcherProvider.get(), (AuthApi) this.authApiProvider.get(), (SessionManager) this.sessionManagerProvider.get(), (AuthUserProfileEmitter) this.emitterProvider.get());
    }

    public static AuthenticationManagerImpl2Factory create(ec.a_2 provider, ec.a_2 provider2, ec.a_2 provider3, ec.a_2 provider4, ec.a_2 provider5) {
        return new AuthenticationManagerImpl2Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static AuthenticationManagerImpl2 provideAuthenticationManager(Dispatchers dispatchers, kotlinx.coroutines.a0_2 dispatcher, AuthApi authApi, SessionManager sessionManager, AuthUserProfileEmitter authUserProfileEmitter) {
        return new AuthenticationManagerImpl2(dispatchers, dispatcher, authApi, sessionManager, authUserProfileEmitter);
    }
}
