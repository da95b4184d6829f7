/*
 * A Dagger factory that, whatever its name, builds a CrashLocationRepositoryImpl from a
 * CrashAssistApi, a CmtIdProvider and coroutine Dispatchers. Each get() reads all three providers
 * and passes them to newInstance, so every call returns a new repository.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class CrashNotificationSenderProvider implements dagger.internal.Factory {

    /**
     * Holds the provider passed in as apiProvider; get() casts its value to CrashAssistApi, not to
     * any storage type.
     */
    private final javax.inject.Provider storageProvider;

    private final javax.inject.Provider cmtIdProvider;

    private final javax.inject.Provider dispatchersProvider;

    public CrashNotificationSenderProvider(javax.inject.Provider apiProvider,
                                           javax.inject.Provider idProvider, javax.inject.Provider dispatchersProvider) {
        this.storageProvider = apiProvider;
        this.cmtIdProvider = idProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static CrashNotificationSenderProvider create(javax.inject.Provider apiProvider,
                                                         javax.inject.Provider idProvider, javax.inject.Provider dispatchersProvider) {
        return new CrashNotificationSenderProvider(apiProvider, idProvider, dispatchersProvider);
    }

    public static CrashLocationRepositoryImpl newInstance(CrashAssistApi crashAssistApi,
                                          CmtIdProvider idProvider,
                                          Dispatchers dispatchers) {
        return new CrashLocationRepositoryImpl(crashAssistApi, idProvider, dispatchers);
    }

    @Override
    public CrashLocationRepositoryImpl get() {
        // The argument order must match newInstance: the API first, then the id provider, then the
        // dispatchers.
        return newInstance((CrashAssistApi) storageProvider.get(),
                (CmtIdProvider) cmtIdProvider.get(),
                (Dispatchers) dispatchersProvider.get());
    }
}
