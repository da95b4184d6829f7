/*
 * Builds ImpactCoordinatorImpl from five providers. On each get() it resolves the
 * DuplicateListener, EngineEventListener, ImpactManagerAccessor and InternalConfiguration
 * immediately, but passes the scope provider on as it is, so the coordinator decides when, and how
 * often, to obtain its scope. Every call constructs a new coordinator through newInstance.
 */
package com.talvario.sdk.internal.coordinate;

import com.talvario.FilterEngine.DuplicateListener;
import com.talvario.FilterEngine.EngineEventListener;
import com.talvario.sdk.ImpactManagerAccessor;
import com.talvario.sdk.InternalConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ImpactCoordinatorImpl_Factory implements Factory {
    private final Provider accessorProvider;
    private final Provider configurationProvider;
    private final Provider engineListenerProvider;
    private final Provider listenerProvider;
    private final Provider scopeProvider;

    /**
     * The parameter order is scope, duplicate listener, engine listener, accessor, configuration;
     * create and get() must keep it, because the fields are declared in a different order.
     */
    public ImpactCoordinatorImpl_Factory(Provider scopeProvider, Provider listenerProvider, Provider engineListenerProvider, Provider accessorProvider, Provider configurationProvider) {
        this.scopeProvider = scopeProvider;
        this.listenerProvider = listenerProvider;
        this.engineListenerProvider = engineListenerProvider;
        this.accessorProvider = accessorProvider;
        this.configurationProvider = configurationProvider;
    }

    public static ImpactCoordinatorImpl_Factory create(Provider scopeProvider, Provider listenerProvider, Provider engineListenerProvider, Provider accessorProvider, Provider configurationProvider) {
        return new ImpactCoordinatorImpl_Factory(scopeProvider, listenerProvider, engineListenerProvider, accessorProvider, configurationProvider);
    }

    /**
     * The first parameter stays typed Provider, so changing it to a resolved type means changing get()
     * as well.
     */
    public static ImpactCoordinatorImpl newInstance(Provider provider, DuplicateListener duplicateListener, EngineEventListener engineEventListener, ImpactManagerAccessor impactManagerAccessor, InternalConfiguration internalConfiguration) {
        return new ImpactCoordinatorImpl(provider, duplicateListener, engineEventListener, impactManagerAccessor, internalConfiguration);
    }

    /**
     * Java evaluates the arguments left to right, so if a later provider throws, the earlier
     * providers have already been called.
     */
    @Override
    public ImpactCoordinatorImpl get() {
        // The first dependency is handed over as the provider itself, not resolved here.
        return newInstance(this.scopeProvider, (DuplicateListener) this.listenerProvider.get(), (EngineEventListener) this.engineListenerProvider.get(), (ImpactManagerAccessor) this.accessorProvider.get(), (InternalConfiguration) this.configurationProvider.get());
    }
}
