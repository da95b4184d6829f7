package com.talvario.mobilesdk.crash.internal;

/**
 * Each get resolves the wrapped provider and wraps the result in a new CrashRepositoryManager.
 * initialize passes crashRepositoryProvider in here.
 */
public final class CrashManagerProvider2 implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public CrashManagerProvider2(javax.inject.Provider provider) {
        this.provider = provider;
    }

    @Override
    public CrashRepositoryManager get() {
        return newInstance((CrashDataSource) provider.get());
    }

    public static CrashManagerProvider2 create(javax.inject.Provider provider) {
        return new CrashManagerProvider2(provider);
    }

    public static CrashRepositoryManager newInstance(CrashDataSource crashEventRepository) {
        return new CrashRepositoryManager(crashEventRepository);
    }
}
