/*
 * One factory that builds one of five objects, chosen by mode, from four providers whose meaning
 * changes with mode. Mode 0 picks a ComponentRegistry according to the configured playback mode.
 * Modes 1 to 3 and any other value each construct a new object from the four provider results,
 * cast to the types that constructor expects.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode

class PlaybackModeProvider(private val configProvider: dagger.internal.Provider, private val idleProvider: dagger.internal.Provider, private val playbackProvider: dagger.internal.Provider, private val recordProvider: dagger.internal.Provider, val mode: Int) : dagger.internal.Factory {

    override fun get(): Any? {
        // Providers of the wrong type for the chosen mode show up as a ClassCastException when
        // get() runs, not when this factory is built.
        when (this.mode) {
            0 -> {
                // Here configProvider must yield an EngineConfiguration. For example, playbackMode
                // RECORD returns recordProvider.get(), and that result must be a
                // ComponentRegistry.
                return when ((this.configProvider.get() as EngineConfiguration).playbackMode) {
                    SensorEnginePlaybackMode.NONE -> this.idleProvider.get()
                    SensorEnginePlaybackMode.RECORD -> this.recordProvider.get()
                    SensorEnginePlaybackMode.PLAYBACK -> this.playbackProvider.get()
                } as ComponentRegistry
            }
            1 -> {
                return SessionUploadersRunner(
                    this.configProvider.get() as SyncAction,
                    this.idleProvider.get() as SuspendRunnable,
                    this.playbackProvider.get() as TickFileUploadFacade,
                    this.recordProvider.get() as EngineDispatcherProvider
                )
            }
            2 -> {
                return HeartbeatUploadCoordinator(
                    this.configProvider.get() as SyncAction,
                    this.idleProvider.get() as SuspendRunnable,
                    this.playbackProvider.get() as SensorDataProcessor,
                    this.recordProvider.get() as TickFileUploadFacade
                )
            }
            3 -> {
                return HeartbeatFeaturesProvider(
                    this.configProvider.get() as FlowHolder,
                    this.idleProvider.get() as TrackingConstants,
                    this.playbackProvider.get() as CountSource,
                    this.recordProvider.get() as FlowSource
                )
            }
            else -> {
                // Reached for any mode outside 0 to 3, including negative values.
                return RecordingSession(
                    this.configProvider.get() as EngineDispatcherProvider,
                    this.idleProvider.get() as SensorStateSource,
                    this.playbackProvider.get() as Timing,
                    this.recordProvider.get() as NameProvider
                )
            }
        }
    }
}
