package app.sensor;

/**
 * Builds a new DisplayStateFlowSource on every get call from the display wrapper and the two time
 * providers.
 */
public final class AnalysisProvider implements pb.c_2 {
    public final pb.e_2 displayWrapperProvider;
    public final ec.a_2 filterEngineTimeProviderProvider;
    public final ec.a_2 timeProviderProvider;

    public AnalysisProvider(pb.e_2 displayWrapperProvider,
                            ec.a_2 timeProviderProvider,
                            ec.a_2 filterEngineTimeProviderProvider) {
        this.displayWrapperProvider = displayWrapperProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.filterEngineTimeProviderProvider = filterEngineTimeProviderProvider;
    }

    @Override
    public final Object get() {
        // These casts throw ClassCastException if a provider returns another type.
        FlowSource8 displayWrapper = (FlowSource8) this.displayWrapperProvider.get();
        TimeProvider2 timeProvider = (TimeProvider2) this.timeProviderProvider.get();
        Timing filterEngineTimeProvider = (Timing) this.filterEngineTimeProviderProvider.get();
        return new DisplayStateFlowSource(displayWrapper, timeProvider, filterEngineTimeProvider);
    }
}
