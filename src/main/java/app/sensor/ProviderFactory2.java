/*
 * Dependency-injection factory that builds a new SensorCollector2 on each get call. It pulls a
 * LocationQuality, a StateFlowSource from the lazy provider, a TimeProvider2 and a MicrosValue.
 * Each value is cast to its type and passed to the constructor in that order.
 */
package app.sensor;

import dagger.internal.Factory;
import injection.LazyProvider;
import javax.inject.Provider;

public final class ProviderFactory2 implements Factory {
    public final Provider firstProvider;
    public final LazyProvider fourthProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    /**
     * The arguments come in the order accuracy, time, interpolator, scheduler, while the fields
     * are numbered differently. The fourth argument, the lazy scheduler provider, lands in
     * fourthProvider.
     */
    public ProviderFactory2(Provider accuracyProvider, Provider timeProvider, Provider interpolatorProvider, LazyProvider sensorSchedulerProvider) {
        this.firstProvider = accuracyProvider;
        this.fourthProvider = sensorSchedulerProvider;
        this.secondProvider = timeProvider;
        this.thirdProvider = interpolatorProvider;
    }

    @Override
    public Object get() {
        // Each cast throws ClassCastException if its provider returns an object of another type.
        LocationQuality accuracyProvider = (LocationQuality) firstProvider.get();
        StateFlowSource sensorScheduler = (StateFlowSource) fourthProvider.get();
        TimeProvider2 time = (TimeProvider2) secondProvider.get();
        MicrosValue interpolator = (MicrosValue) thirdProvider.get();
        return new SensorCollector2(accuracyProvider, sensorScheduler, time, interpolator);
    }
}
