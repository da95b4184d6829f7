package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices;

/**
 * Builds a new CrashRoadsideServiceManager from the services and repository providers on every
 * get().
 */
public final class RoadsideServiceHandlerFactory implements dagger.internal.Factory {

    private final javax.inject.Provider roadsideServiceRepositoryProvider;

    private final javax.inject.Provider roadsideServicesProvider;

    /**
     * The services provider comes first here and in create, even though the repository field is
     * declared first.
     */
    public RoadsideServiceHandlerFactory(javax.inject.Provider roadsideServicesProvider, javax.inject.Provider roadsideServiceRepositoryProvider) {
        this.roadsideServicesProvider = roadsideServicesProvider;
        this.roadsideServiceRepositoryProvider = roadsideServiceRepositoryProvider;
    }

    @Override
    public CrashRoadsideServiceManager get() {
        return newInstance(
                (RoadsideServices) this.roadsideServicesProvider.get(),
                (RoadsideServiceRepository) this.roadsideServiceRepositoryProvider.get()
        );
    }

    public static RoadsideServiceHandlerFactory create(javax.inject.Provider roadsideServicesProvider, javax.inject.Provider roadsideServiceRepositoryProvider) {
        return new RoadsideServiceHandlerFactory(roadsideServicesProvider, roadsideServiceRepositoryProvider);
    }

    public static CrashRoadsideServiceManager newInstance(RoadsideServices roadsideServicesProvider, RoadsideServiceRepository roadsideServiceRepository) {
        return new CrashRoadsideServiceManager(roadsideServicesProvider, roadsideServiceRepository);
    }

}
