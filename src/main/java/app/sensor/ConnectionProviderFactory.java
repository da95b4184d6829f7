package app.sensor;

/** Factory for GyroscopeCollector instances. */
public final class ConnectionProviderFactory implements pb.c_2 {
    public final ec.a_2 flowFactoryProvider;
    public final ec.a_2 timeProviderProvider;

    public ConnectionProviderFactory(ec.a_2 flowFactoryProvider, ec.a_2 timeProviderProvider) {
        this.flowFactoryProvider = flowFactoryProvider;
        this.timeProviderProvider = timeProviderProvider;
    }

    @Override
    public final Object get() {
        // Each get() builds a new collector; the InitialValue(21) is created fresh rather than
        // provided.
        FlowFactory factory = (FlowFactory) this.flowFactoryProvider.get();
        InitialValue dispatcher = new InitialValue(21);
        Object timeProvider = this.timeProviderProvider.get();
        return new GyroscopeCollector(factory, dispatcher, (TimeProvider2) timeProvider);
    }
}
