/*
 * A dagger `Factory` for `DailyRefreshScheduler`. Each `get` resolves the id provider, WorkManager
 * and `SecureRandom` providers at that moment and passes them to `newInstance`, which builds a new
 * scheduler. Nothing is cached, so two gets give two schedulers. `create` and the public
 * constructor are equivalent.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;

import java.security.SecureRandom;

public final class CrashIdRandomProvider implements dagger.internal.Factory {
    private final javax.inject.Provider idProvider;

    private final javax.inject.Provider workManager;

    private final javax.inject.Provider secureRandom;

    public CrashIdRandomProvider(javax.inject.Provider idProvider, javax.inject.Provider workManager, javax.inject.Provider secureRandom) {
        this.idProvider = idProvider;
        this.workManager = workManager;
        this.secureRandom = secureRandom;
    }

    @Override
    public DailyRefreshScheduler get() {
        // The casts follow constructor order. Providers passed in the wrong order fail with
        // `ClassCastException` here, not at construction.
        return newInstance((CmtIdProvider) idProvider.get(), (androidx.work.WorkManager) workManager.get(), (SecureRandom) secureRandom.get());
    }

    public static CrashIdRandomProvider create(javax.inject.Provider idProvider, javax.inject.Provider workManager, javax.inject.Provider secureRandom) {
        return new CrashIdRandomProvider(idProvider, workManager, secureRandom);
    }

    public static DailyRefreshScheduler newInstance(CmtIdProvider idProvider, androidx.work.WorkManager workManager, SecureRandom secureRandom) {
        return new DailyRefreshScheduler(idProvider, workManager, secureRandom);
    }
}
