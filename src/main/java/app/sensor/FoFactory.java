/*
 * A Dagger factory that builds a new SensorEventCollector on each get call. It uses the
 * FlowFactory and TimeProvider2 its providers return, plus a new FallbackHandler.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FoFactory implements Factory {
    public final Provider flowFactoryProvider;
    public final Provider timeProvider;

    public FoFactory(Provider flowFactoryProvider, Provider timeProvider) {
        this.flowFactoryProvider = flowFactoryProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public Object get() {
        FlowFactory flowFactory = (FlowFactory) flowFactoryProvider.get();
        // The handler is created here with the fixed argument 21 rather than injected, so each
        // collector gets its own instance.
        FallbackHandler logger = new FallbackHandler(21);
        TimeProvider2 timeProvider = (TimeProvider2) this.timeProvider.get();
        return new SensorEventCollector(flowFactory, logger, timeProvider);
    }
}
