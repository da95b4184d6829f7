/*
 * Builds a PressureSensorSource from a FlowFactory, a TimeProvider2 and an InitialValue made from
 * 21.
 */
package app.sensor;

public final class PressureSensorSourceFactory implements dagger.internal.Factory {
    public final javax.inject.Provider flowFactoryProvider;
    public final javax.inject.Provider timeProviderProvider;

    public PressureSensorSourceFactory(javax.inject.Provider flowFactoryProvider, javax.inject.Provider timeProviderProvider) {
        this.flowFactoryProvider = flowFactoryProvider;
        this.timeProviderProvider = timeProviderProvider;
    }

    /**
     * Every call builds a new source and a new InitialValue. The flow factory provider is queried
     * before the time provider, and a provider of the wrong type fails its cast.
     */
    @Override
    public final Object get() {
        FlowFactory flowFactory = (FlowFactory) this.flowFactoryProvider.get();
        InitialValue dispatcher = new InitialValue(21);
        return new PressureSensorSource(flowFactory, dispatcher, (TimeProvider2) this.timeProviderProvider.get());
    }
}
