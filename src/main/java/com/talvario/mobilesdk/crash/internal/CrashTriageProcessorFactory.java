package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

/**
 * Builds RoadsideRepositoryImpl from six providers; each get() asks every provider again and
 * returns a new repository.
 */
public final class CrashTriageProcessorFactory implements pb.c_2 {

    private final ec.a_2 roadsideDaoProvider;
    private final ec.a_2 roadsideServiceDaoProvider;
    private final ec.a_2 roadsideServiceRequestDaoProvider;

    private final ec.a_2 roadsideServiceApiProvider;

    private final ec.a_2 dispatchersProvider;

    private final ec.a_2 idProvider;

    /**
     * Order is api, dao, service dao, request dao, id, dispatchers, the same as in create and
     * newInstance; all parameters share one type, so a swapped argument still compiles.
     */
    public CrashTriageProcessorFactory(ec.a_2 roadsideServiceApiProvider, ec.a_2 roadsideDaoProvider, ec.a_2 roadsideServiceDaoProvider, ec.a_2 roadsideServiceRequestDaoProvider, ec.a_2 idProvider, ec.a_2 dispatchersProvider) {
        this.roadsideServiceApiProvider = roadsideServiceApiProvider;
        this.roadsideDaoProvider = roadsideDaoProvider;
        this.roadsideServiceDaoProvider = roadsideServiceDaoProvider;
        this.roadsideServiceRequestDaoProvider = roadsideServiceRequestDaoProvider;
        this.idProvider = idProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public RoadsideRepositoryImpl get() {
        // A provider wired to the wrong type only fails here, as a ClassCastException on the cast.
        return newInstance(
                (RoadsideServiceApi) this.roadsideServiceApiProvider.get(),
                (RoadsideDao) this.roadsideDaoProvider.get(),
                (RoadsideServiceDao) this.roadsideServiceDaoProvider.get(),
                (RoadsideServiceRequestDao) this.roadsideServiceRequestDaoProvider.get(),
                (CmtIdProvider) this.idProvider.get(),
                (Dispatchers) this.dispatchersProvider.get());
    }

    public static CrashTriageProcessorFactory create(ec.a_2 roadsideApi, ec.a_2 roadsideDao, ec.a_2 roadsideServiceDao, ec.a_2 roadsideServiceRequestDao, ec.a_2 idProvider, ec.a_2 dispatchersProvider) {
        return new CrashTriageProcessorFactory(roadsideApi, roadsideDao, roadsideServiceDao, roadsideServiceRequestDao, idProvider, dispatchersProvider);
    }

    public static RoadsideRepositoryImpl newInstance(RoadsideServiceApi roadsideApi, RoadsideDao roadsideDao, RoadsideServiceDao roadsideServiceDao, RoadsideServiceRequestDao roadsideServiceRequestDao, CmtIdProvider idProvider, Dispatchers dispatchersProvider) {
        return new RoadsideRepositoryImpl(roadsideApi, roadsideDao, roadsideServiceDao, roadsideServiceRequestDao, idProvider, dispatchersProvider);
    }

}
