/*
 * Builds a new LocationFlowProvider on every get from a DependencyFactory and two ec.a_2
 * providers. The owner's value is cast to x9.b_2, dataSource's to SensorDataRepository and
 * storage's to TimeProvider2.
 */
package app.sensor;

/**
 * Factory that builds a LocationFlowProvider from its providers.
 */
public final class TripRecorderProvider implements pb.c_2 {
    public final DependencyFactory owner;

    public final ec.a_2 dataSource;

    public final ec.a_2 storage;

    public TripRecorderProvider(DependencyFactory owner, ec.a_2 dataSource, ec.a_2 storage) {
        this.owner = owner;
        this.dataSource = dataSource;
        this.storage = storage;
    }
    @Override
    public Object get() {
        return new LocationFlowProvider((x9.b_2) this.owner.get(), (SensorDataRepository) this.dataSource.get(), (TimeProvider2) this.storage.get());
    }
}
