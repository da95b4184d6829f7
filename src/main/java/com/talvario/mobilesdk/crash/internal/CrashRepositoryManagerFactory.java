/*
 * A dagger `Factory` that builds a new `CrashRepositoryManager` on every `get` from the
 * `CrashDataSource` its provider yields at that moment. `CrashComponentImpl` uses it for
 * `crashManagerProvider` without memoizing.
 */
package com.talvario.mobilesdk.crash.internal;

public final class CrashRepositoryManagerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public CrashRepositoryManagerFactory(javax.inject.Provider provider) {
        this.provider = provider;
    }

    @Override
    public CrashRepositoryManager get() {
        return newInstance((CrashDataSource) provider.get());
    }

    public static CrashRepositoryManagerFactory create(javax.inject.Provider provider) {
        return new CrashRepositoryManagerFactory(provider);
    }

    public static CrashRepositoryManager newInstance(CrashDataSource crashEventRepository) {
        return new CrashRepositoryManager(crashEventRepository);
    }
}
