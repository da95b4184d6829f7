/*
 * Dagger factory that builds a new RoadsideRepositoryImpl on each get() from six providers: a
 * RoadsideServiceApi, three DAOs, a CmtIdProvider and Dispatchers. get() reads each provider once
 * per call and casts the result, and newInstance passes them to the constructor in that order.
 * create and newInstance name the API parameter roadsideApi, but it takes the same position as in
 * the constructor.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class CrashTriageProcessorFactory implements dagger.internal.Factory {

    /**
     * One provider for each DAO type the repository needs. Each is cast to its own DAO class in
     * get(), so two swapped providers fail there with ClassCastException.
     */
    private final javax.inject.Provider roadsideDaoProvider;
    private final javax.inject.Provider roadsideServiceDaoProvider;
    private final javax.inject.Provider roadsideServiceRequestDaoProvider;

    private final javax.inject.Provider roadsideServiceApiProvider;

    private final javax.inject.Provider dispatchersProvider;

    private final javax.inject.Provider idProvider;

    /**
     * Argument order is API, roadside DAO, service DAO, service request DAO, id provider,
     * dispatchers; this differs from the field order, and create forwards the arguments in this
     * order.
     */
    public CrashTriageProcessorFactory(javax.inject.Provider roadsideServiceApiProvider, javax.inject.Provider roadsideDaoProvider, javax.inject.Provider roadsideServiceDaoProvider, javax.inject.Provider roadsideServiceRequestDaoProvider, javax.inject.Provider idProvider, javax.inject.Provider dispatchersProvider) {
        this.roadsideServiceApiProvider = roadsideServiceApiProvider;
        this.roadsideDaoProvider = roadsideDaoProvider;
        this.roadsideServiceDaoProvider = roadsideServiceDaoProvider;
        this.roadsideServiceRequestDaoProvider = roadsideServiceRequestDaoProvider;
        this.idProvider = idProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public RoadsideRepositoryImpl get() {
        // Casts run in argument order, so the first provider of the wrong type is the one that
        // fails.
        return newInstance(
                (RoadsideServiceApi) this.roadsideServiceApiProvider.get(),
                (RoadsideDao) this.roadsideDaoProvider.get(),
                (RoadsideServiceDao) this.roadsideServiceDaoProvider.get(),
                (RoadsideServiceRequestDao) this.roadsideServiceRequestDaoProvider.get(),
                (CmtIdProvider) this.idProvider.get(),
                (Dispatchers) this.dispatchersProvider.get());
    }

    public static CrashTriageProcessorFactory create(javax.inject.Provider roadsideApi, javax.inject.Provider roadsideDao, javax.inject.Provider roadsideServiceDao, javax.inject.Provider roadsideServiceRequestDao, javax.inject.Provider idProvider, javax.inject.Provider dispatchersProvider) {
        return new CrashTriageProcessorFactory(roadsideApi, roadsideDao, roadsideServiceDao, roadsideServiceRequestDao, idProvider, dispatchersProvider);
    }

    public static RoadsideRepositoryImpl newInstance(RoadsideServiceApi roadsideApi, RoadsideDao roadsideDao, RoadsideServiceDao roadsideServiceDao, RoadsideServiceRequestDao roadsideServiceRequestDao, CmtIdProvider idProvider, Dispatchers dispatchersProvider) {
        return new RoadsideRepositoryImpl(roadsideApi, roadsideDao, roadsideServiceDao, roadsideServiceRequestDao, idProvider, dispatchersProvider);
    }

}
