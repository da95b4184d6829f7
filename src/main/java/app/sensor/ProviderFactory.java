/*
 * Dagger Factory that creates a new SessionInitializer on each get. It passes in whatever
 * WifiState and SessionInfoSource its two providers return at that call.
 */
package app.sensor;

import dagger.internal.Factory;
import di.InstanceDependency;
import javax.inject.Provider;
public final class ProviderFactory implements Factory {
    public final InstanceDependency wifiStateProvider;
    public final Provider sessionInfoSourceProvider;

    public ProviderFactory(InstanceDependency wifiStateProvider, Provider sessionInfoSourceProvider) {
        this.wifiStateProvider = wifiStateProvider;
        this.sessionInfoSourceProvider = sessionInfoSourceProvider;
    }

    @Override
    public final Object get() {
        // Unchecked casts, so a provider of the wrong type fails only when get runs.
        return new SessionInitializer((WifiState) this.wifiStateProvider.get(), (SessionInfoSource) this.sessionInfoSourceProvider.get());
    }
}
