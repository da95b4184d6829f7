/*
 * Dagger factory for InstallIdRepository. Each get() fetches both sources again and returns a new
 * repository, so any sharing comes only from the sources. In CoreComponent the DAO source is
 * uncached and the key-value store source is cached.
 */
package com.talvario.mobilesdk.core.internal;

/**
 * Sources are read by position: the first must yield an InstallIdDao and the second a
 * DeviceIdStore. A swap fails with a ClassCastException.
 */
public final class StorageProvider implements dagger.internal.Factory {
    private final javax.inject.Provider firstSource;
    private final javax.inject.Provider secondSource;

    public StorageProvider(javax.inject.Provider firstSource, javax.inject.Provider secondSource) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    public final InstallIdRepository get() {
        InstallIdDao coreDatabaseTable = (InstallIdDao) this.firstSource.get();
        DeviceIdStore keyValueStore = (DeviceIdStore) this.secondSource.get();
        return new InstallIdRepository(coreDatabaseTable, keyValueStore);
    }

    public static StorageProvider create(javax.inject.Provider firstSource, javax.inject.Provider secondSource) {
        return new StorageProvider(firstSource, secondSource);
    }

    /**
     * Static form of get() for callers that already hold the DAO and the store.
     */
    public static InstallIdRepository provideStorage(InstallIdDao coreDatabaseTable, DeviceIdStore keyValueStore) {
        return new InstallIdRepository(coreDatabaseTable, keyValueStore);
    }
}
