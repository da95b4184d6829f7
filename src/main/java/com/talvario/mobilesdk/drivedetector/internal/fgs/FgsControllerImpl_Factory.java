/*
 * Builds FgsControllerImpl objects for dependency injection from a GpsRequester provider and a
 * CmtFgsManager provider. get fetches one value from each and passes both to newInstance, so every
 * call yields a new controller.
 */
package com.talvario.mobilesdk.drivedetector.internal.fgs;

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FgsControllerImpl_Factory implements Factory {
    private final Provider cmtFgsManagerProvider;
    private final Provider gpsRequesterProvider;

    /**
     * The first argument supplies the GpsRequester and the second the CmtFgsManager. If they are
     * swapped, the casts in get throw ClassCastException.
     */
    public FgsControllerImpl_Factory(Provider provider, Provider provider2) {
        this.gpsRequesterProvider = provider;
        this.cmtFgsManagerProvider = provider2;
    }

    public static FgsControllerImpl_Factory create(Provider provider, Provider provider2) {
        return new FgsControllerImpl_Factory(provider, provider2);
    }

    public static FgsControllerImpl newInstance(GpsRequester gpsRequester, CmtFgsManager cmtFgsManager) {
        return new FgsControllerImpl(gpsRequester, cmtFgsManager);
    }

    @Override // javax.inject.Provider
    public FgsControllerImpl get() {
        return newInstance((GpsRequester) this.gpsRequesterProvider.get(), (CmtFgsManager) this.cmtFgsManagerProvider.get());
    }
}
