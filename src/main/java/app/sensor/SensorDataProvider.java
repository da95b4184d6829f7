/*
 * Builds a new ScreenStateTimeFilter on every get call, reading both providers at that moment
 * rather than caching either value.
 */
package app.sensor;

import app.inject.InstanceFactory;
import app.inject.LazyProvider;
import app.supply.ValueProvider;

/**
 * Creates a ScreenStateTimeFilter from the values of its two providers.
 */
public final class SensorDataProvider implements InstanceFactory {
    public final LazyProvider sensorProvider;
    public final ValueProvider storageProvider;

    public SensorDataProvider(LazyProvider sensorProvider, ValueProvider storageProvider) {
        this.sensorProvider = sensorProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // The providers must yield a LocationRequest2 and a Timing, or these casts throw
        // ClassCastException.
        return new ScreenStateTimeFilter((LocationRequest2)this.sensorProvider.get(), (Timing)this.storageProvider.get());
    }
}
