/*
 * Builds a GyroscopeCollector from a FlowFactory, a TimeProvider2 and an InitialValue made from
 * 21.
 */
package app.sensor;

/** Factory for GyroscopeCollector instances. */
public final class ConnectionProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider flowFactoryProvider;
    public final javax.inject.Provider timeProviderProvider;

    public ConnectionProviderFactory(javax.inject.Provider flowFactoryProvider, javax.inject.Provider timeProviderProvider) {
        this.flowFactoryProvider = flowFactoryProvider;
        this.timeProviderProvider = timeProviderProvider;
    }

    /**
     * Queries the flow factory provider before the time provider. Every call builds a new
     * InitialValue(21), the same argument PressureSensorSourceFactory uses, and a new collector.
     */
    @Override
    public final Object get() {
        FlowFactory factory = (FlowFactory) this.flowFactoryProvider.get();
        InitialValue dispatcher = new InitialValue(21);
        Object timeProvider = this.timeProviderProvider.get();
        return new GyroscopeCollector(factory, dispatcher, (TimeProvider2) timeProvider);
    }
}
