/*
 * Builds a ProcessorGroup on each get() call and hands it all twelve injected providers
 * themselves, not their values. No provider is invoked here, so resolution and any casting are
 * left to ProcessorGroup and happen only when it asks for them.
 */
package app.sensor;

public final class DataEngineProvider implements dagger.internal.Factory {
    public final javax.inject.Provider filterEngineFlowProvider;
    public final javax.inject.Provider filterFlowProvider;
    public final javax.inject.Provider hardwareFilterFlowProvider;
    public final javax.inject.Provider provider10;
    public final javax.inject.Provider provider11;
    public final javax.inject.Provider provider5;
    public final javax.inject.Provider provider6;
    public final javax.inject.Provider provider7;
    public final javax.inject.Provider provider8;
    public final javax.inject.Provider provider9;
    /**
     * The only field typed as dagger.internal.Provider, while the other eleven are
     * javax.inject.Provider; ProcessorGroup receives it last.
     */
    public final dagger.internal.Provider lazyProvider;
    public final javax.inject.Provider storageFlowProvider;

    /**
     * Parameters arrive in the same order that get() passes the fields on, storage flow first and
     * lazyProvider last. Reordering here without matching ProcessorGroup's parameter list would
     * feed providers into the wrong slots.
     */
    public DataEngineProvider(javax.inject.Provider storageFlowProvider,
                              javax.inject.Provider filterEngineFlowProvider,
                              javax.inject.Provider filterFlowProvider,
                              javax.inject.Provider hardwareFilterFlowProvider,
                              javax.inject.Provider provider5,
                              javax.inject.Provider provider6,
                              javax.inject.Provider provider7,
                              javax.inject.Provider provider8,
                              javax.inject.Provider provider9,
                              javax.inject.Provider provider10,
                              javax.inject.Provider provider11,
                              dagger.internal.Provider lazyProvider) {
        this.storageFlowProvider = storageFlowProvider;
        this.filterEngineFlowProvider = filterEngineFlowProvider;
        this.filterFlowProvider = filterFlowProvider;
        this.hardwareFilterFlowProvider = hardwareFilterFlowProvider;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
        this.provider9 = provider9;
        this.provider10 = provider10;
        this.provider11 = provider11;
        this.lazyProvider = lazyProvider;
    }

    @Override
    public final Object get() {
        // Because the providers pass through unresolved, every ProcessorGroup built by this
        // factory holds the same provider objects.
        return new ProcessorGroup(
                this.storageFlowProvider,
                this.filterEngineFlowProvider,
                this.filterFlowProvider,
                this.hardwareFilterFlowProvider,
                this.provider5,
                this.provider6,
                this.provider7,
                this.provider8,
                this.provider9,
                this.provider10,
                this.provider11,
                this.lazyProvider);
    }
}
