/*
 * A Dagger factory that, whatever its name, builds a TowServiceImpl. Each get() pulls a
 * CrashManager and a RoadsideServiceRepository from its two providers and passes them to
 * newInstance. Nothing is cached, so every call returns a new tow service.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

public final class CrashManagerProvider implements dagger.internal.Factory {

    private final javax.inject.Provider crashManagerProvider;

    private final javax.inject.Provider repositoryProvider;

    public CrashManagerProvider(javax.inject.Provider crashManagerProvider, javax.inject.Provider repositoryProvider) {
        this.crashManagerProvider = crashManagerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static CrashManagerProvider create(javax.inject.Provider crashManagerProvider, javax.inject.Provider repositoryProvider) {
        return new CrashManagerProvider(crashManagerProvider, repositoryProvider);
    }

    public static TowServiceImpl newInstance(CrashManager crashManager, RoadsideServiceRepository repository) {
        return new TowServiceImpl(crashManager, repository);
    }

    @Override
    public TowServiceImpl get() {
        // Both providers are untyped, so these casts rely on the bindings yielding exactly these
        // types; a wrong binding fails here with ClassCastException.
        return newInstance((CrashManager) crashManagerProvider.get(), (RoadsideServiceRepository) repositoryProvider.get());
    }
}
