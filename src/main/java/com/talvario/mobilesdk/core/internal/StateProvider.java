/*
 * Dagger factory that wraps the SessionInitializer from its source in a new AwaitingOverrides on
 * every get(), so no instance is cached here. provideState builds the same wrapper for a caller
 * that already holds an initializer.
 */
package com.talvario.mobilesdk.core.internal;

public final class StateProvider implements dagger.internal.Factory {
    private final javax.inject.Provider handleSource;

    public StateProvider(javax.inject.Provider handleSource) {
        this.handleSource = handleSource;
    }

    @Override
    public final AwaitingOverrides get() {
        SessionInitializer sessionInitializer = (SessionInitializer) this.handleSource.get();
        return new AwaitingOverrides(sessionInitializer);
    }

    public static StateProvider create(javax.inject.Provider handleSource) {
        return new StateProvider(handleSource);
    }

    public static AwaitingOverrides provideState(SessionInitializer sessionInitializer) {
        return new AwaitingOverrides(sessionInitializer);
    }
}
