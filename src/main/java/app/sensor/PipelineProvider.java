/*
 * Builds a SensorEventCollector2 on each get() call from an injected FlowFactory and
 * TimeProvider2, plus a FallbackHandler it creates itself.
 */
package app.sensor;

public final class PipelineProvider implements dagger.internal.Factory {
    public final javax.inject.Provider flowFactoryProvider;
    public final javax.inject.Provider timeProviderProvider;

    public PipelineProvider(javax.inject.Provider flowFactoryProvider, javax.inject.Provider timeProviderProvider) {
        this.flowFactoryProvider = flowFactoryProvider;
        this.timeProviderProvider = timeProviderProvider;
    }

    @Override
    public final Object get() {
        FlowFactory flowFactory = (FlowFactory) this.flowFactoryProvider.get();
        // A new FallbackHandler is made on each call with the fixed argument 21 rather than
        // injected, so no two collectors share one.
        FallbackHandler processor = new FallbackHandler(21);
        TimeProvider2 timeProvider = (TimeProvider2) this.timeProviderProvider.get();
        return new SensorEventCollector2(flowFactory, processor, timeProvider);
    }
}
