package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.roadside.EmsService;
import com.talvario.mobilesdk.crash.api.roadside.TowService;

/**
 * Builds a new InitAwaitRoadsideServices on each get from the EMS and tow services resolved at that
 * call. Swapping the two providers fails with ClassCastException at get.
 */
public final class RoadsideServicesProvider implements dagger.internal.Factory {
    private final javax.inject.Provider emsService;

    private final javax.inject.Provider towService;

    public RoadsideServicesProvider(javax.inject.Provider emsService, javax.inject.Provider towService) {
        this.emsService = emsService;
        this.towService = towService;
    }

    @Override
    public InitAwaitRoadsideServices get() {
        return newInstance((EmsService) emsService.get(), (TowService) towService.get());
    }

    public static RoadsideServicesProvider create(javax.inject.Provider emsService, javax.inject.Provider towService) {
        return new RoadsideServicesProvider(emsService, towService);
    }

    public static InitAwaitRoadsideServices newInstance(EmsService emsService, TowService towService) {
        return new InitAwaitRoadsideServices(emsService, towService);
    }
}
