package app.sensor;

import di.Binding;
import inject.Source;

public final class SensorSessionProvider2 implements Binding {
    public final ProviderBinding storeBinding;
    public final Source clockSource;

    public SensorSessionProvider2(ProviderBinding storeBinding, Source clockSource) {
        this.storeBinding = storeBinding;
        this.clockSource = clockSource;
    }

    /**
     * Every get() reads the store and the clock from their bindings and returns a new
     * SensorSession.
     */
    @Override
    public final Object get() {
        SensorSessionStore store = (SensorSessionStore) storeBinding.get();
        SessionClock clock = (SessionClock) clockSource.get();
        return new SensorSession(store, clock);
    }
}
