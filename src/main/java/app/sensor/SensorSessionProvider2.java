/*
 * Dagger factory that builds a new SensorSession on each get() call, from the store binding and
 * the clock provider, resolved in that order.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class SensorSessionProvider2 implements Factory {
    public final ProviderBinding storeBinding;
    public final Provider clockSource;

    public SensorSessionProvider2(ProviderBinding storeBinding, Provider clockSource) {
        this.storeBinding = storeBinding;
        this.clockSource = clockSource;
    }

    @Override
    public final Object get() {
        SensorSessionStore store = (SensorSessionStore) storeBinding.get();
        SessionClock clock = (SessionClock) clockSource.get();
        return new SensorSession(store, clock);
    }
}
