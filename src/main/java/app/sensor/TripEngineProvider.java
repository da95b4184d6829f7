package app.sensor;

/**
 * Factory that builds a ThrottledConfigFlow from its providers.
 */
public final class TripEngineProvider implements pb.c_2 {
    public final AudioServiceProvider tripSource;

    public final ec.a_2 storage;

    public final ec.a_2 logger;

    public TripEngineProvider(AudioServiceProvider tripSource, ec.a_2 storage, ec.a_2 logger) {
        this.tripSource = tripSource;
        this.storage = storage;
        this.logger = logger;
    }

    @Override
    public Object get() {
        // Builds a new ThrottledConfigFlow per call. The casts, not the field names, fix each
        // argument's type.
        return new ThrottledConfigFlow((FlowSource6) this.tripSource.get(), (TimeProvider2) this.storage.get(), (Timing) this.logger.get());
    }
}
