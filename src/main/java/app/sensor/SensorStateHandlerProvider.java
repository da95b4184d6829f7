/*
 * Dagger factory that resolves a SensorStateSource on every get() call and wraps it in a new
 * SensorStateHandler.
 */
package app.sensor;

public final class SensorStateHandlerProvider implements dagger.internal.Factory {
    public final javax.inject.Provider source;

    public SensorStateHandlerProvider(javax.inject.Provider provider) {
        this.source = provider;
    }

    @Override
    public final Object get() {
        SensorStateSource sensorStateSource = (SensorStateSource) this.source.get();
        return new SensorStateHandler(sensorStateSource);
    }
}
