/*
 * Dagger factory that resolves its two providers on every get() call and wraps the results in a
 * new HeartbeatTriggerFlow.
 */
package app.sensor;

public final class ConfigStoreProvider implements dagger.internal.Factory {
    public final javax.inject.Provider configSource;
    public final javax.inject.Provider storeSource;

    public ConfigStoreProvider(javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.configSource = provider;
        this.storeSource = provider2;
    }

    @Override
    public final Object get() {
        // configSource must supply a TimedFlowSource and storeSource a MicrosValue, or the casts
        // fail.
        TimedFlowSource timedFlowSource = (TimedFlowSource) this.configSource.get();
        MicrosValue microsValue = (MicrosValue) this.storeSource.get();
        return new HeartbeatTriggerFlow(timedFlowSource, microsValue);
    }
}
