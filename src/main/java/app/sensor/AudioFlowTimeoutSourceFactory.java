/*
 * Builds an AudioFlowTimeoutSource from a TimedFlowSource2 and a Timing taken from two injected
 * providers.
 */
package app.sensor;

public final class AudioFlowTimeoutSourceFactory implements dagger.internal.Factory {
    public final dagger.internal.Provider flowSourceProvider;
    public final javax.inject.Provider timingProvider;

    public AudioFlowTimeoutSourceFactory(dagger.internal.Provider flowSourceProvider, javax.inject.Provider timingProvider) {
        this.flowSourceProvider = flowSourceProvider;
        this.timingProvider = timingProvider;
    }

    /**
     * Each call queries both providers and constructs a new source. A provider yielding another
     * type fails its cast with ClassCastException.
     */
    @Override
    public final Object get() {
        TimedFlowSource2 flowSource = (TimedFlowSource2) this.flowSourceProvider.get();
        Timing timing = (Timing) this.timingProvider.get();
        return new AudioFlowTimeoutSource(flowSource, timing);
    }
}
