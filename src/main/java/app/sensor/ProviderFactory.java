package app.sensor;

import di.DependencyFactory;
import di.InstanceDependency;
import inject.InstanceProvider;

public final class ProviderFactory implements DependencyFactory {
    public final InstanceDependency wifiStateProvider;
    public final InstanceProvider sessionInfoSourceProvider;

    public ProviderFactory(InstanceDependency wifiStateProvider, InstanceProvider sessionInfoSourceProvider) {
        this.wifiStateProvider = wifiStateProvider;
        this.sessionInfoSourceProvider = sessionInfoSourceProvider;
    }

    @Override
    public final Object get() {
        // Every call builds a new SessionInitializer from whatever both providers return at that
        // moment.
        return new SessionInitializer((WifiState) this.wifiStateProvider.get(), (SessionInfoSource) this.sessionInfoSourceProvider.get());
    }
}
