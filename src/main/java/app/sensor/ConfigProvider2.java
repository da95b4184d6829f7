/*
 * Builds a new BatteryAwareRecognitionFlow on each get() call from a TimedFlowQuery and a
 * LocationQuality, each pulled from its own injected provider.
 */
package app.sensor;

public final class ConfigProvider2 implements dagger.internal.Factory {
    public final javax.inject.Provider locationQualityProvider;
    public final dagger.internal.Provider timedFlowQueryProvider;

    public ConfigProvider2(dagger.internal.Provider timedFlowQueryProvider, javax.inject.Provider locationQualityProvider) {
        this.timedFlowQueryProvider = timedFlowQueryProvider;
        this.locationQualityProvider = locationQualityProvider;
    }

    @Override
    public final Object get() {
        // A provider yielding any other type makes this cast throw ClassCastException before the
        // flow is built.
        TimedFlowQuery timedFlowQuery = (TimedFlowQuery) this.timedFlowQueryProvider.get();
        LocationQuality locationQuality = (LocationQuality) this.locationQualityProvider.get();
        return new BatteryAwareRecognitionFlow(timedFlowQuery, locationQuality);
    }
}
