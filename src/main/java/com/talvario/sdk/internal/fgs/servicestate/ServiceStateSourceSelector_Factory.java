/*
 * Assembles a ServiceStateSourceSelector from an FgsModeSource, three ServiceStateSource instances
 * and a CoroutineScope, each fetched from its own provider when get is called. The constructor,
 * create and newInstance all take arguments in one fixed order: mode, legacy, udd, uaa, scope.
 * Because the three sources share one declared type, swapping two of their providers would still
 * compile and run but hand the selector the wrong source in each slot.
 */
package com.talvario.sdk.internal.fgs.servicestate;

import com.talvario.sdk.internal.fgs.mode.FgsModeSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class ServiceStateSourceSelector_Factory implements Factory {
    private final Provider coroutineScopeProvider;
    private final Provider legacySourceProvider;
    private final Provider modeSourceProvider;
    private final Provider uaaSourceProvider;
    private final Provider uddSourceProvider;

    /**
     * This positional order differs from the field declaration order above; the assignments below
     * define the mapping callers must follow.
     */
    public ServiceStateSourceSelector_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.modeSourceProvider = provider;
        this.legacySourceProvider = provider2;
        this.uddSourceProvider = provider3;
        this.uaaSourceProvider = provider4;
        this.coroutineScopeProvider = provider5;
    }

    public static ServiceStateSourceSelector_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new ServiceStateSourceSelector_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static ServiceStateSourceSelector newInstance(FgsModeSource fgsModeSource, ServiceStateSource serviceStateSource, ServiceStateSource serviceStateSource2, ServiceStateSource serviceStateSource3, CoroutineScope coroutineScope) {
        return new ServiceStateSourceSelector(fgsModeSource, serviceStateSource, serviceStateSource2, serviceStateSource3, coroutineScope);
    }

    @Override
    public ServiceStateSourceSelector get() {
        // Every call resolves all five providers in argument order and builds a new selector; a
        // provider yielding an unexpected type fails here with ClassCastException.
        return newInstance((FgsModeSource) this.modeSourceProvider.get(), (ServiceStateSource) this.legacySourceProvider.get(), (ServiceStateSource) this.uddSourceProvider.get(), (ServiceStateSource) this.uaaSourceProvider.get(), (CoroutineScope) this.coroutineScopeProvider.get());
    }
}
