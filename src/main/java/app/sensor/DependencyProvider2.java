/*
 * Dagger factory that builds one of two objects from up to six providers, with the choice fixed by
 * kind at construction. Each get() call resolves the needed providers in field order and returns a
 * new instance. Kind 0 yields a RecordingManagerImpl, and any other value yields a
 * HeartbeatCollector2.
 */
package app.sensor;

public final class DependencyProvider2 implements dagger.internal.Factory {
    /**
     * 0 selects the recording manager; every other value selects the heartbeat collector.
     */
    public final int kind;
    /**
     * The six provider fields change meaning with kind; for example, first yields a
     * SensorStateSource for kind 0 but a FlowSource7 otherwise.
     */
    public final javax.inject.Provider firstSource;
    public final javax.inject.Provider secondSource;
    public final javax.inject.Provider thirdSource;
    public final javax.inject.Provider fourthSource;
    public final javax.inject.Provider fifthSource;
    public final javax.inject.Provider sixthSource;

    public DependencyProvider2(javax.inject.Provider lazyProvider, javax.inject.Provider lazyProvider2, javax.inject.Provider lazyProvider3, javax.inject.Provider lazyProvider4, javax.inject.Provider lazyProvider5, javax.inject.Provider lazyProvider6, int i) {
        this.kind = i;
        this.firstSource = lazyProvider;
        this.secondSource = lazyProvider2;
        this.thirdSource = lazyProvider3;
        this.fourthSource = lazyProvider4;
        this.fifthSource = lazyProvider5;
        this.sixthSource = lazyProvider6;
    }

    // Builds the dependency selected by kind; the heartbeat collector receives the last provider itself.
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Providers are resolved first to sixth in order, so any side effects of their
                // get() calls happen in that order.
                SensorStateSource sensorStateSource = (SensorStateSource) this.firstSource.get();
                RecordingStateManager stateSource = (RecordingStateManager) this.secondSource.get();
                HeartbeatToggle toggleable = (HeartbeatToggle) this.thirdSource.get();
                SensorRecordingController recordingController = (SensorRecordingController) this.fourthSource.get();
                UploadManager uploadManager = (UploadManager) this.fifthSource.get();
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.sixthSource.get();
                return new RecordingManagerImpl(sensorStateSource, stateSource, toggleable, recordingController, uploadManager, coroutineScope);
            default:
                FlowSource7 flowSource = (FlowSource7) this.firstSource.get();
                EngineDispatcherProvider dispatcherProvider = (EngineDispatcherProvider) this.secondSource.get();
                SensorStateSource sensorStateSource2 = (SensorStateSource) this.thirdSource.get();
                SuspendLifecycle suspendLifecycle = (SuspendLifecycle) this.fourthSource.get();
                HeartbeatSettings heartbeatSettings = (HeartbeatSettings) this.fifthSource.get();
                // Because sixthSource is passed unresolved, what it supplies is created only when
                // the collector calls get() on it, and as often as it does, never here.
                return new HeartbeatCollector2(flowSource, dispatcherProvider, sensorStateSource2, suspendLifecycle, heartbeatSettings, this.sixthSource);
        }
    }
}
