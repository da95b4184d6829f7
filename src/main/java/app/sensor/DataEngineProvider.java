package app.sensor;

/**
 * Builds a ProcessorGroup from twelve providers kept exactly as given. The providers are handed on
 * unresolved, so ProcessorGroup decides when each one is fetched.
 */
public final class DataEngineProvider implements pb.c_2 {
    public final ec.a_2 filterEngineFlowProvider;
    public final ec.a_2 filterFlowProvider;
    public final ec.a_2 hardwareFilterFlowProvider;
    public final ec.a_2 provider10;
    public final ec.a_2 provider11;
    public final ec.a_2 provider5;
    public final ec.a_2 provider6;
    public final ec.a_2 provider7;
    public final ec.a_2 provider8;
    public final ec.a_2 provider9;
    public final pb.e_2 lazyProvider;
    public final ec.a_2 storageFlowProvider;

    public DataEngineProvider(ec.a_2 storageFlowProvider,
                              ec.a_2 filterEngineFlowProvider,
                              ec.a_2 filterFlowProvider,
                              ec.a_2 hardwareFilterFlowProvider,
                              ec.a_2 provider5,
                              ec.a_2 provider6,
                              ec.a_2 provider7,
                              ec.a_2 provider8,
                              ec.a_2 provider9,
                              ec.a_2 provider10,
                              ec.a_2 provider11,
                              pb.e_2 lazyProvider) {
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
        // A new ProcessorGroup is built on every call. Ten of the twelve arguments share one type,
        // so a swap in this order would still compile, and it must match the ProcessorGroup
        // constructor.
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
