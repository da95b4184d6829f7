/*
 * Dagger factory that passes an underlying RoadsideServiceManager and a CmtApiLoggerFactory to
 * ApiLoggingModule's provideLoggedRoadsideServiceManager and supplies the result in place of the
 * input. get resolves both providers on each call, so a new module result is requested every time.
 * A null result is rejected with a NullPointerException.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;

public final class RoadsideServiceManagerProvider implements dagger.internal.Factory {
    private final javax.inject.Provider managerSource;

    private final javax.inject.Provider factorySource;

    public RoadsideServiceManagerProvider(javax.inject.Provider managerSource,
            javax.inject.Provider factorySource) {
        this.managerSource = managerSource;
        this.factorySource = factorySource;
    }

    @Override
    public RoadsideServiceManager get() {
        final RoadsideServiceManager manager = (RoadsideServiceManager) managerSource.get();
        final CmtApiLoggerFactory factory = (CmtApiLoggerFactory) factorySource.get();
        return provideRoadsideServiceManager(manager, factory);
    }

    public static RoadsideServiceManagerProvider create(javax.inject.Provider managerSource,
            javax.inject.Provider factorySource) {
        return new RoadsideServiceManagerProvider(managerSource, factorySource);
    }

    public static RoadsideServiceManager provideRoadsideServiceManager(
            RoadsideServiceManager manager, CmtApiLoggerFactory factory) {
        // Unlike the settings provider, no coroutine scope is passed, so the module receives only
        // the manager and the logger factory.
        final RoadsideServiceManager result = ApiLoggingModule.INSTANCE.provideLoggedRoadsideServiceManager(manager, factory);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
