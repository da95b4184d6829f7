package com.talvario.mobilesdk.crash.internal;

/**
 * Supplies a new CurrentLocationFetcher on each get(), built from a CrashStateStore despite the
 * class name.
 */
public final class CrashStoreProvider implements pb.c_2 {

    private final ec.a_2 dataProvider;

    public CrashStoreProvider(ec.a_2 dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static CrashStoreProvider create(ec.a_2 dataProvider) {
        return new CrashStoreProvider(dataProvider);
    }

    public static CurrentLocationFetcher newInstance(CrashStateStore dataStore) {
        return new CurrentLocationFetcher(dataStore);
    }

    @Override
    public CurrentLocationFetcher get() {
        return newInstance((CrashStateStore) dataProvider.get());
    }
}
