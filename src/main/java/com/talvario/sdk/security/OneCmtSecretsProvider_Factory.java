/*
 * Builds OneCmtSecretsProvider objects for Dagger from three providers: an AuthenticationManager,
 * a CoroutineScope and a Dispatchers object. get resolves all three on each call and passes them,
 * in that order, to newInstance, which calls the constructor. create is a static way to build the
 * factory from the same three providers.
 */
package com.talvario.sdk.security;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.util.Dispatchers;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class OneCmtSecretsProvider_Factory implements Factory<OneCmtSecretsProvider> {
    private final Provider<AuthenticationManager> authManagerProvider;

    private final Provider<CoroutineScope> scopeProvider;

    private final Provider<Dispatchers> dispatchersProvider;
    

    public OneCmtSecretsProvider_Factory(Provider<AuthenticationManager> authManagerProvider,
                                         Provider<CoroutineScope> scopeProvider,
                                         Provider<Dispatchers> dispatchersProvider){
        this.authManagerProvider = authManagerProvider;
        this.scopeProvider = scopeProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public OneCmtSecretsProvider get() {
        // Nothing is cached: each call asks every provider again and builds a new
        // OneCmtSecretsProvider, so any sharing of the manager, scope or dispatchers is decided by
        // the providers.
        return newInstance(authManagerProvider.get(),
                scopeProvider.get(),
                dispatchersProvider.get());
    }

    public static OneCmtSecretsProvider_Factory create (
        Provider<AuthenticationManager> authManagerProvider,
        Provider<CoroutineScope> scopeProvider,
        Provider<Dispatchers> dispatchersProvider){
        return new OneCmtSecretsProvider_Factory(authManagerProvider, scopeProvider, dispatchersProvider);
    }

    /**
     * Takes resolved values rather than providers, so an instance can be built directly without
     * any Provider objects.
     */
    public static OneCmtSecretsProvider newInstance(AuthenticationManager authManagerProvider,
                                                    CoroutineScope scopeProvider,
                                                    Dispatchers dispatchersProvider){
        return new OneCmtSecretsProvider(authManagerProvider, scopeProvider, dispatchersProvider);
    }

}
