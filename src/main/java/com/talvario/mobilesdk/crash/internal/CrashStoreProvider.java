/*
 * Adapts a provider of LocationClientSource into a Dagger Factory. The constructor and create only
 * keep the provider, so the source is fetched lazily each time get() runs.
 */
package com.talvario.mobilesdk.crash.internal;

/**
 * Supplies a new CurrentLocationFetcher on each get(), built from a LocationClientSource despite the
 * class name.
 */
public final class CrashStoreProvider implements dagger.internal.Factory {

    private final javax.inject.Provider dataProvider;

    public CrashStoreProvider(javax.inject.Provider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static CrashStoreProvider create(javax.inject.Provider dataProvider) {
        return new CrashStoreProvider(dataProvider);
    }

    public static CurrentLocationFetcher newInstance(LocationClientSource dataStore) {
        return new CurrentLocationFetcher(dataStore);
    }

    @Override
    public CurrentLocationFetcher get() {
        // The cast fails with ClassCastException if the provider is bound to anything other than a
        // LocationClientSource.
        return newInstance((LocationClientSource) dataProvider.get());
    }
}
