/*
 * Stores six providers plus a DependencyFactory. On every get it asks each for a value, casts it
 * and passes the results in constructor order to a new GeofenceCollector.
 */
package app.sensor;

/**
 * Factory that builds a GeofenceCollector from its providers.
 */
public final class RecordingEngineProvider implements pb.c_2 {
    public final DependencyFactory owner;

    public final ec.a_2 dataSource;

    public final ec.a_2 stateTracker;

    public final ec.a_2 storage;

    public final ec.a_2 logger;

    /**
     * Declared as pb.e_2, unlike its siblings. get casts its value to GeofenceSource, so the field
     * name does not describe what it supplies.
     */
    public final pb.e_2 clock;

    public final ec.a_2 flag;

    public RecordingEngineProvider(DependencyFactory owner, ec.a_2 dataSource, ec.a_2 stateTracker, ec.a_2 storage, ec.a_2 logger, pb.e_2 clock, ec.a_2 flag) {
        this.owner = owner;
        this.dataSource = dataSource;
        this.stateTracker = stateTracker;
        this.storage = storage;
        this.logger = logger;
        this.clock = clock;
        this.flag = flag;
    }

    @Override
    public Object get() {
        return new GeofenceCollector((x9.b_2) this.owner.get(), (SensorDataRepository) this.dataSource.get(), (CurrentHolder) this.stateTracker.get(), (TimeProvider2) this.storage.get(), (Timing) this.logger.get(), (GeofenceSource) this.clock.get(), (LocationQuality) this.flag.get());
    }
}
