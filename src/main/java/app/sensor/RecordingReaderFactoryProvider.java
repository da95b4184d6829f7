package app.sensor;

import android.content.ContentResolver;

public final class RecordingReaderFactoryProvider implements pb.c_2 {
    public final int variant;
    public final SystemServiceProvider resolverProvider;
    public final pb.e_2 gsonProvider;

    public RecordingReaderFactoryProvider(SystemServiceProvider systemServiceProvider, pb.e_2 lazyProvider, int i) {
        this.variant = i;
        this.resolverProvider = systemServiceProvider;
        this.gsonProvider = lazyProvider;
    }

    @Override
    public final Object get() {
        switch (variant) {
            case 0:
                return new RecordingReaderFactory((ContentResolver) this.resolverProvider.get(), (com.google.gson.c_2) this.gsonProvider.get(), 0);
            default:
                return new RecordingReaderFactory((ContentResolver) this.resolverProvider.get(), (com.google.gson.c_2) this.gsonProvider.get(), 1);
        }
    }
}
