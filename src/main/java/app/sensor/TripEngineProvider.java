/*
 * Builds a new ThrottledConfigFlow on every get from one AudioServiceProvider and two
 * javax.inject.Provider instances, casting each value to the constructor's parameter type.
 */
package app.sensor;

/**
 * Factory that builds a ThrottledConfigFlow from its providers.
 */
public final class TripEngineProvider implements dagger.internal.Factory {
    /**
     * Its value is cast to AudioModeFlowFactory; storage and logger yield TimeProvider2 and
     * Timing.
     */
    public final AudioServiceProvider tripSource;

    public final javax.inject.Provider storage;

    public final javax.inject.Provider logger;

    public TripEngineProvider(AudioServiceProvider tripSource, javax.inject.Provider storage, javax.inject.Provider logger) {
        this.tripSource = tripSource;
        this.storage = storage;
        this.logger = logger;
    }

    @Override
    public Object get() {
        return new ThrottledConfigFlow((AudioModeFlowFactory) this.tripSource.get(), (TimeProvider2) this.storage.get(), (Timing) this.logger.get());
    }
}
