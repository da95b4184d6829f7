/*
 * Creates a new AppInfoManagerImpl on each get from a Dispatchers, a SecureStore and a
 * SuspendStringSource taken from three providers, with newInstance doing the construction.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;

public final class CoroutineContextFactory implements dagger.internal.Factory {
    private final javax.inject.Provider dispatchersProvider;
    private final javax.inject.Provider stringProvider;
    private final javax.inject.Provider contextProvider;

    public CoroutineContextFactory(javax.inject.Provider dispatchersProvider, javax.inject.Provider stringProvider, javax.inject.Provider contextProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.stringProvider = stringProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final AppInfoManagerImpl get() {
        Dispatchers dispatchers = (Dispatchers) dispatchersProvider.get();
        // The casts, not the field names, fix what each provider must yield: stringProvider a
        // SecureStore and contextProvider a SuspendStringSource. A mismatch fails with
        // ClassCastException.
        SecureStore secureStore = (SecureStore) stringProvider.get();
        SuspendStringSource suspendStringSource = (SuspendStringSource) contextProvider.get();
        return newInstance(dispatchers, secureStore, suspendStringSource);
    }

    public static CoroutineContextFactory create(javax.inject.Provider dispatchersProvider, javax.inject.Provider stringProvider, javax.inject.Provider contextProvider) {
        return new CoroutineContextFactory(dispatchersProvider, stringProvider, contextProvider);
    }

    /**
     * No null check follows, unlike the logged-manager factories, because a constructor call never
     * yields null.
     */
    public static AppInfoManagerImpl newInstance(Dispatchers dispatchers, SecureStore secureStore, SuspendStringSource suspendStringSource) {
        return new AppInfoManagerImpl(dispatchers, secureStore, suspendStringSource);
    }
}
