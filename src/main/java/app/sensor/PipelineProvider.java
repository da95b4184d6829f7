package app.sensor;

public final class PipelineProvider implements pb.c_2 {
    public final ec.a_2 flowFactoryProvider;
    public final ec.a_2 timeProviderProvider;

    public PipelineProvider(ec.a_2 flowFactoryProvider, ec.a_2 timeProviderProvider) {
        this.flowFactoryProvider = flowFactoryProvider;
        this.timeProviderProvider = timeProviderProvider;
    }

    @Override
    public final Object get() {
        FlowFactory flowFactory = (FlowFactory) this.flowFactoryProvider.get();
        // A new FallbackHandler built with 21 is created on every get call, so each collector gets
        // its own instance.
        FallbackHandler processor = new FallbackHandler(21);
        TimeProvider2 timeProvider = (TimeProvider2) this.timeProviderProvider.get();
        return new SensorEventCollector2(flowFactory, processor, timeProvider);
    }
}
