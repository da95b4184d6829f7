package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

/**
 * Supplies a new TowServiceImpl on each get(). crashManagerProvider yields the CrashManager the
 * tow service needs, and repositoryProvider yields the RoadsideServiceRepository.
 */
public final class CrashManagerProvider implements pb.c_2 {

    private final ec.a_2 crashManagerProvider;

    private final ec.a_2 repositoryProvider;

    public CrashManagerProvider(ec.a_2 crashManagerProvider, ec.a_2 repositoryProvider) {
        this.crashManagerProvider = crashManagerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static CrashManagerProvider create(ec.a_2 crashManagerProvider, ec.a_2 repositoryProvider) {
        return new CrashManagerProvider(crashManagerProvider, repositoryProvider);
    }

    public static TowServiceImpl newInstance(CrashManager crashManager, RoadsideServiceRepository repository) {
        return new TowServiceImpl(crashManager, repository);
    }

    @Override
    public TowServiceImpl get() {
        return newInstance((CrashManager) crashManagerProvider.get(), (RoadsideServiceRepository) repositoryProvider.get());
    }
}
