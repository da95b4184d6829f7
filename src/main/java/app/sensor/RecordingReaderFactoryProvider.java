/*
 * Dagger factory that builds a RecordingReaderFactory from a ContentResolver and a
 * com.google.gson.c_2 instance, fetching both again on every get.
 */
package app.sensor;

import android.content.ContentResolver;

public final class RecordingReaderFactoryProvider implements dagger.internal.Factory {
    public final int variant;
    public final SystemServiceProvider resolverProvider;
    public final dagger.internal.Provider gsonProvider;

    public RecordingReaderFactoryProvider(SystemServiceProvider systemServiceProvider, dagger.internal.Provider lazyProvider, int i) {
        this.variant = i;
        this.resolverProvider = systemServiceProvider;
        this.gsonProvider = lazyProvider;
    }

    @Override
    public final Object get() {
        // Variant 0 passes 0 as the last argument and every other variant passes 1, so only zero
        // versus non-zero matters here.
        switch (variant) {
            case 0:
                return new RecordingReaderFactory((ContentResolver) this.resolverProvider.get(), (com.google.gson.c_2) this.gsonProvider.get(), 0);
            default:
                return new RecordingReaderFactory((ContentResolver) this.resolverProvider.get(), (com.google.gson.c_2) this.gsonProvider.get(), 1);
        }
    }
}
