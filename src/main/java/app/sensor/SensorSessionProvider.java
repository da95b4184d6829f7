/*
 * Builds a new LocationTripSource on each get. It passes a NetworkDataSource from the
 * ServiceFactory, a SensorDataRepository and a TimeProvider2, fetched from their providers at that
 * call.
 */
package app.sensor;

import di.DependencyFactory;
import inject.InstanceProvider;

public final class SensorSessionProvider implements DependencyFactory {
    public final ServiceFactory networkDataSourceProvider;
    public final InstanceProvider sensorDataRepositoryProvider;
    public final InstanceProvider timeProvider;

    public SensorSessionProvider(ServiceFactory serviceFactory, InstanceProvider sensorDataRepositoryProvider, InstanceProvider timeProvider) {
        this.networkDataSourceProvider = serviceFactory;
        this.sensorDataRepositoryProvider = sensorDataRepositoryProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match LocationTripSource's constructor. A provider of the wrong type
        // fails at these casts.
        return new LocationTripSource((NetworkDataSource) this.networkDataSourceProvider.get(), (SensorDataRepository) this.sensorDataRepositoryProvider.get(), (TimeProvider2) this.timeProvider.get());
    }
}
