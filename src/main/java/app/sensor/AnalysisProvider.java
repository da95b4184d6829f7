/*
 * Builds a new DisplayStateFlowSource on each get() call. Its inputs are a screen-state source, a
 * TimeProvider2 and a Timing, each pulled from its own injected provider.
 */
package app.sensor;

public final class AnalysisProvider implements dagger.internal.Factory {
    public final dagger.internal.Provider displayWrapperProvider;
    public final javax.inject.Provider filterEngineTimeProviderProvider;
    public final javax.inject.Provider timeProviderProvider;

    /**
     * The time provider comes second here, and get() passes it in the same middle slot of the
     * DisplayStateFlowSource constructor.
     */
    public AnalysisProvider(dagger.internal.Provider displayWrapperProvider,
                            javax.inject.Provider timeProviderProvider,
                            javax.inject.Provider filterEngineTimeProviderProvider) {
        this.displayWrapperProvider = displayWrapperProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.filterEngineTimeProviderProvider = filterEngineTimeProviderProvider;
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if its provider yields another type, and then no
        // source is built.
        ScreenStateFlowSource displayWrapper = (ScreenStateFlowSource) this.displayWrapperProvider.get();
        TimeProvider2 timeProvider = (TimeProvider2) this.timeProviderProvider.get();
        Timing filterEngineTimeProvider = (Timing) this.filterEngineTimeProviderProvider.get();
        return new DisplayStateFlowSource(displayWrapper, timeProvider, filterEngineTimeProvider);
    }
}
