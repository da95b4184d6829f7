package app.sensor;

import di.Binding;
import di.DelegatingBinding;
import inject.Source;

public final class SessionFactoryProvider implements Binding {
    public final DelegatingBinding storeBinding;
    public final Source configSource;

    public SessionFactoryProvider(DelegatingBinding storeBinding, Source configSource) {
        this.storeBinding = storeBinding;
        this.configSource = configSource;
    }

    /**
     * Every get() resolves both dependencies and builds a new SessionFactory, and nothing is
     * cached in this class.
     */
    @Override
    public final Object get() {
        SessionStore store = (SessionStore) storeBinding.get();
        IndexedFunction function = new IndexedFunction(21);
        SensorConfigStore configStore = (SensorConfigStore) configSource.get();
        return new SessionFactory(store, function, configStore);
    }
}
