/*
 * Builds CoreAuthenticationManagerImpl for the dependency graph from five raw providers. The
 * constructor stores them and get() reads one value from each, casts it to its parameter type and
 * hands the values to provideAuthenticationManager, which calls the Kotlin constructor. create is
 * the static entry point, and provideAuthenticationManager also serves callers that already hold
 * the values. No instance is cached in this class.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class CoreAuthenticationManagerImplFactory implements dagger.internal.Factory {
    private final javax.inject.Provider emitterProvider;
    /**
     * Despite its name, this yields the CoroutineScope that the manager uses to share its
     * authentication state. The cast in get decides the type, not the field name.
     */
    private final javax.inject.Provider dispatcherProvider;
    private final javax.inject.Provider dispatchersProvider;
    private final javax.inject.Provider authApiProvider;
    private final javax.inject.Provider sessionManagerProvider;

    /**
     * Positional order: Dispatchers, then the kotlinx.coroutines.CoroutineScope, AuthApi, SessionManager,
     * emitter. The first two have different types, and swapping them fails the casts in get.
     */
    public CoreAuthenticationManagerImplFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        this.dispatchersProvider = provider;
        this.dispatcherProvider = provider2;
        this.authApiProvider = provider3;
        this.sessionManagerProvider = provider4;
        this.emitterProvider = provider5;
    }

    /**
     * Every call reads all five providers and builds a new CoreAuthenticationManagerImpl.
     */
    @Override
    public final CoreAuthenticationManagerImpl get() {
        // A provider list in the wrong order fails only here, with a ClassCastException when get
        // runs, and not when the factory is constructed.
        return provideAuthenticationManager((Dispatchers) this.dispatchersProvider.get(), (kotlinx.coroutines.CoroutineScope) this.dispatcherProvider.get(), (AuthApi) this.authApiProvider.get(), (SessionManager) this.sessionManagerProvider.get(), (AuthUserProfileEmitter) this.emitterProvider.get());
    }

    public static CoreAuthenticationManagerImplFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        return new CoreAuthenticationManagerImplFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Parameters match the Kotlin constructor one to one. The second one is the scope passed to
     * stateIn for the shared state.
     */
    public static CoreAuthenticationManagerImpl provideAuthenticationManager(Dispatchers dispatchers, kotlinx.coroutines.CoroutineScope dispatcher, AuthApi authApi, SessionManager sessionManager, AuthUserProfileEmitter authUserProfileEmitter) {
        return new CoreAuthenticationManagerImpl(dispatchers, dispatcher, authApi, sessionManager, authUserProfileEmitter);
    }
}
