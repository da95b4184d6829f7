/*
 * Dagger factory that builds a GravityCollector from a FlowFactory, a fixed InitialValue(21) and a
 * TimeProvider2, fetching both from its providers on every get.
 */
package app.sensor;

public final class GravityCollectorProvider implements dagger.internal.Factory {
    public final javax.inject.Provider lifecycleProvider;
    public final javax.inject.Provider storageProvider;

    public GravityCollectorProvider(javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.lifecycleProvider = provider;
        this.storageProvider = provider2;
    }

    @Override
    public final Object get() {
        // A new InitialValue is made on each call, so collectors never share one.
        return new GravityCollector((FlowFactory) this.lifecycleProvider.get(), new InitialValue(21), (TimeProvider2) this.storageProvider.get());
    }
}
