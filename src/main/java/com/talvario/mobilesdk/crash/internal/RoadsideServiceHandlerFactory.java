package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices;

/**
 * Builds a new CrashRoadsideServiceManager from the services and repository providers on every
 * get().
 */
public final class RoadsideServiceHandlerFactory implements pb.c_2 {

    private final ec.a_2 roadsideServiceRepositoryProvider;

    private final ec.a_2 roadsideServicesProvider;

    /**
     * The services provider comes first here and in create, even though the repository field is
     * declared first.
     */
    public RoadsideServiceHandlerFactory(ec.a_2 roadsideServicesProvider, ec.a_2 roadsideServiceRepositoryProvider) {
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

    public static RoadsideServiceHandlerFactory create(ec.a_2 roadsideServicesProvider, ec.a_2 roadsideServiceRepositoryProvider) {
        return new RoadsideServiceHandlerFactory(roadsideServicesProvider, roadsideServiceRepositoryProvider);
    }

    public static CrashRoadsideServiceManager newInstance(RoadsideServices roadsideServicesProvider, RoadsideServiceRepository roadsideServiceRepository) {
        return new CrashRoadsideServiceManager(roadsideServicesProvider, roadsideServiceRepository);
    }

}
