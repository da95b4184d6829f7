/*
 * Dagger factory that builds a SessionFactory on each get() call. It resolves the store from a
 * DelegateFactory first, then creates a new IndexedFunction(21), then resolves the config store.
 * The delegate must already be set when get() runs.
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.DelegateFactory;
import javax.inject.Provider;
public final class SessionFactoryProvider implements Factory {
    public final DelegateFactory storeBinding;
    public final Provider configSource;

    public SessionFactoryProvider(DelegateFactory storeBinding, Provider configSource) {
        this.storeBinding = storeBinding;
        this.configSource = configSource;
    }

    @Override
    public final Object get() {
        SessionStore store = (SessionStore) storeBinding.get();
        IndexedFunction function = new IndexedFunction(21);
        SensorConfigStore configStore = (SensorConfigStore) configSource.get();
        return new SessionFactory(store, function, configStore);
    }
}
