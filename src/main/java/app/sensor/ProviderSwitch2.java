/*
 * Dagger factory holding two providers, where kind, fixed at construction, chooses which of four
 * objects get() builds, as a new instance each time.
 */
package app.sensor;

public final class ProviderSwitch2 implements dagger.internal.Factory {
    /**
     * 0 builds the sink processor, 1 the persisted-data handler, 2 the driving adapter, and any
     * other value the warmup state handler.
     */
    public final int kind;
    /**
     * Both constructors store the parameter named provider here and lazyProvider in secondary,
     * whatever their positions.
     */
    public final javax.inject.Provider primary;
    public final javax.inject.Provider secondary;

    public ProviderSwitch2(javax.inject.Provider provider, javax.inject.Provider lazyProvider, int i) {
        this.kind = i;
        this.primary = provider;
        this.secondary = lazyProvider;
    }

    // Builds the dependency selected by kind.
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.primary.get();
                SentToSensorListener sentToSensorListener = (SentToSensorListener) this.secondary.get();
                return new SensorDataSinkProcessor(coroutineScope, sentToSensorListener);
            case 1:
                // Unlike the other cases, secondary is resolved before primary, so its get() side
                // effects come first.
                RecordStore recordStore = (RecordStore) this.secondary.get();
                kotlinx.coroutines.CoroutineScope persistScope = (kotlinx.coroutines.CoroutineScope) this.primary.get();
                return new PersistedDataHandler(recordStore, persistScope);
            case 2:
                MicrosValue microsValue = (MicrosValue) this.primary.get();
                PriorityListener priorityListener = (PriorityListener) this.secondary.get();
                return new DrivingAdapter(microsValue, priorityListener);
            default:
                kotlinx.coroutines.CoroutineScope coroutineScope2 = (kotlinx.coroutines.CoroutineScope) this.primary.get();
                StateRecorder stateRecorder = (StateRecorder) this.secondary.get();
                return new UbiWarmupStateHandler(coroutineScope2, stateRecorder);
        }
    }

    /**
     * This sets the same fields as the first constructor; only the parameter order differs, with
     * kind first and the two providers swapped.
     */
    public ProviderSwitch2(int i, javax.inject.Provider lazyProvider, javax.inject.Provider provider) {
        this.kind = i;
        this.secondary = lazyProvider;
        this.primary = provider;
    }
}
