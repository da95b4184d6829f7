/*
 * A Dagger factory that combines an EmsService and a TowService into a new RoadsideServicesImpl on
 * each get(). The two services come from separate providers, and the EMS provider is read first.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.roadside.EmsService;
import com.talvario.mobilesdk.crash.api.roadside.TowService;

public final class RoadsideServiceHubProvider implements dagger.internal.Factory {

    private final javax.inject.Provider emsServiceProvider;

    private final javax.inject.Provider towServiceProvider;

    public RoadsideServiceHubProvider(javax.inject.Provider emsServiceProvider, javax.inject.Provider towServiceProvider) {
        this.emsServiceProvider = emsServiceProvider;
        this.towServiceProvider = towServiceProvider;
    }

    public static RoadsideServiceHubProvider create(javax.inject.Provider emsServiceProvider, javax.inject.Provider towServiceProvider) {
        return new RoadsideServiceHubProvider(emsServiceProvider, towServiceProvider);
    }

    public static RoadsideServicesImpl newInstance(EmsService emsService, TowService towService) {
        return new RoadsideServicesImpl(emsService, towService);
    }

    @Override
    public RoadsideServicesImpl get() {
        // The casts target the EmsService and TowService interfaces, so either provider may supply
        // any implementation, such as the TowServiceImpl built by CrashManagerProvider.
        return newInstance((EmsService) emsServiceProvider.get(), (TowService) towServiceProvider.get());
    }
}
