/*
 * A dagger `Factory` that wraps the `CrashStateRepository` its provider yields in a new
 * `InitAwaitTowService` on each `get`. A provider of any other type fails with
 * `ClassCastException` at `get`.
 */
package com.talvario.mobilesdk.crash.internal;

public final class CrashTimeoutProvider implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public CrashTimeoutProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    @Override
    public InitAwaitTowService get() {
        return newInstance((CrashStateRepository) provider.get());
    }

    public static CrashTimeoutProvider create(javax.inject.Provider provider) {
        return new CrashTimeoutProvider(provider);
    }

    public static InitAwaitTowService newInstance(CrashStateRepository stateRepository) {
        return new InitAwaitTowService(stateRepository);
    }
}
