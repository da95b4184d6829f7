package app.sensor;

public final class PressureSensorSourceFactory implements pb.c_2 {
    public final ec.a_2 flowFactoryProvider;
    public final ec.a_2 timeProviderProvider;

    public PressureSensorSourceFactory(ec.a_2 flowFactoryProvider, ec.a_2 timeProviderProvider) {
        this.flowFactoryProvider = flowFactoryProvider;
        this.timeProviderProvider = timeProviderProvider;
    }

    @Override
    public final Object get() {
        FlowFactory flowFactory = (FlowFactory) this.flowFactoryProvider.get();
        // Created fresh on each call; only the flow factory and time provider come from providers.
        InitialValue dispatcher = new InitialValue(21);
        return new PressureSensorSource(flowFactory, dispatcher, (TimeProvider2) this.timeProviderProvider.get());
    }
}
