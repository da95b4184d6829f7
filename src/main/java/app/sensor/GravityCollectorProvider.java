package app.sensor;

public final class GravityCollectorProvider implements pb.c_2 {
    public final ec.a_2 lifecycleProvider;
    public final ec.a_2 storageProvider;

    public GravityCollectorProvider(ec.a_2 provider, ec.a_2 provider2) {
        this.lifecycleProvider = provider;
        this.storageProvider = provider2;
    }

    @Override
    public final Object get() {
        // Resolves both providers on each call, so every get() builds a new GravityCollector.
        return new GravityCollector((FlowFactory) this.lifecycleProvider.get(), new InitialValue(21), (TimeProvider2) this.storageProvider.get());
    }
}
