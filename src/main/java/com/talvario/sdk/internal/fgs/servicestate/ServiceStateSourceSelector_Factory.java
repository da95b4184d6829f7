package com.talvario.sdk.internal.fgs.servicestate;

import com.talvario.sdk.internal.fgs.mode.FgsModeSource;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

public final class ServiceStateSourceSelector_Factory implements c_2 {
    private final a_2 coroutineScopeProvider;
    private final a_2 legacySourceProvider;
    private final a_2 modeSourceProvider;
    private final a_2 uaaSourceProvider;
    private final a_2 uddSourceProvider;

    /**
     * The order is mode, legacy, UDD, UAA, then scope. The three sources share one type, so
     * swapping them still compiles but hands the selector the wrong source.
     */
    public ServiceStateSourceSelector_Factory(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5) {
        this.modeSourceProvider = provider;
        this.legacySourceProvider = provider2;
        this.uddSourceProvider = provider3;
        this.uaaSourceProvider = provider4;
        this.coroutineScopeProvider = provider5;
    }

    public static ServiceStateSourceSelector_Factory create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5) {
        return new ServiceStateSourceSelector_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static ServiceStateSourceSelector newInstance(FgsModeSource fgsModeSource, ServiceStateSource serviceStateSource, ServiceStateSource serviceStateSource2, ServiceStateSource serviceStateSource3, a0_2 coroutineScope) {
        return new ServiceStateSourceSelector(fgsModeSource, serviceStateSource, serviceStateSource2, serviceStateSource3, coroutineScope);
    }

    @Override
    public ServiceStateSourceSelector get() {
        // Each provider is queried once per call, in the order the constructor stored them.
        return newInstance((FgsModeSource) this.modeSourceProvider.get(), (ServiceStateSource) this.legacySourceProvider.get(), (ServiceStateSource) this.uddSourceProvider.get(), (ServiceStateSource) this.uaaSourceProvider.get(), (a0_2) this.coroutineScopeProvider.get());
    }
}
