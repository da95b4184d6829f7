/*
 * Dagger factory that assembles a WifiInfoTupleCollector from three providers, fetching a
 * WifiState, a Timing and a SensorStateSource on every get.
 */
package app.sensor;

public final class WifiInfoTupleCollectorProvider implements dagger.internal.Factory {
    public final dagger.internal.Provider recorderProvider;
    public final javax.inject.Provider sensorProvider;
    public final javax.inject.Provider trackerProvider;

    public WifiInfoTupleCollectorProvider(dagger.internal.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.recorderProvider = provider;
        this.sensorProvider = provider2;
        this.trackerProvider = provider3;
    }

    @Override
    public final Object get() {
        // The casts happen at call time, so a provider bound to the wrong type fails here with
        // ClassCastException rather than during wiring.
        return new WifiInfoTupleCollector((WifiState) this.recorderProvider.get(), (Timing) this.sensorProvider.get(), (SensorStateSource) this.trackerProvider.get());
    }
}
