package com.talvario.sdk.internal.coordinate;

import com.talvario.FilterEngine.DuplicateListener;
import com.talvario.FilterEngine.EngineEventListener;
import com.talvario.sdk.ImpactManagerAccessor;
import com.talvario.sdk.InternalConfiguration;

import ec.a_2;

import pb.c_2;

/**
 * Of its five dependencies, only the scope reaches ImpactCoordinatorImpl unresolved; the other
 * four are fetched on each get().
 */
public final class ImpactCoordinatorImpl_Factory implements c_2 {
    private final a_2 accessorProvider;
    private final a_2 configurationProvider;
    private final a_2 engineListenerProvider;
    private final a_2 listenerProvider;
    private final a_2 scopeProvider;

    /**
     * Order is scope, duplicate listener, engine listener, accessor, configuration; all share one
     * type, so a swap compiles and fails only at a cast.
     */
    public ImpactCoordinatorImpl_Factory(a_2 scopeProvider, a_2 listenerProvider, a_2 engineListenerProvider, a_2 accessorProvider, a_2 configurationProvider) {
        this.scopeProvider = scopeProvider;
        this.listenerProvider = listenerProvider;
        this.engineListenerProvider = engineListenerProvider;
        this.accessorProvider = accessorProvider;
        this.configurationProvider = configurationProvider;
    }

    public static ImpactCoordinatorImpl_Factory create(a_2 scopeProvider, a_2 listenerProvider, a_2 engineListenerProvider, a_2 accessorProvider, a_2 configurationProvider) {
        return new ImpactCoordinatorImpl_Factory(scopeProvider, listenerProvider, engineListenerProvider, accessorProvider, configurationProvider);
    }

    /**
     * The first parameter stays typed a_2, so changing it to a resolved type means changing get()
     * as well.
     */
    public static ImpactCoordinatorImpl newInstance(a_2 provider, DuplicateListener duplicateListener, EngineEventListener engineEventListener, ImpactManagerAccessor impactManagerAccessor, InternalConfiguration internalConfiguration) {
        return new ImpactCoordinatorImpl(provider, duplicateListener, engineEventListener, impactManagerAccessor, internalConfiguration);
    }

    @Override
    public ImpactCoordinatorImpl get() {
        // The first dependency is handed over as the provider itself, not resolved here.
        return newInstance(this.scopeProvider, (DuplicateListener) this.listenerProvider.get(), (EngineEventListener) this.engineListenerProvider.get(), (ImpactManagerAccessor) this.accessorProvider.get(), (InternalConfiguration) this.configurationProvider.get());
    }
}
