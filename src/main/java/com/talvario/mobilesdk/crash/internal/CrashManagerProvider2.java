package com.talvario.mobilesdk.crash.internal;

/**
 * Each get resolves the wrapped provider and wraps the result in a new CrashRepositoryManager.
 * initialize passes crashRepositoryProvider in here.
 */
public final class CrashManagerProvider2 implements pb.c_2 {
    private final ec.a_2 provider;

    public CrashManagerProvider2(ec.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public CrashRepositoryManager get() {
        return newInstance((CrashDataSource) provider.get());
    }

    public static CrashManagerProvider2 create(ec.a_2 provider) {
        return new CrashManagerProvider2(provider);
    }

    public static CrashRepositoryManager newInstance(CrashDataSource crashEventRepository) {
        return new CrashRepositoryManager(crashEventRepository);
    }
}
