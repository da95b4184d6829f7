/*
 * One factory class serves four roles chosen by selector, and what the three providers mean
 * depends on that role. Selectors 0 and 1 read the engine configuration and call get() on only one
 * of the other two providers, based on playbackMode. Selector 2 builds a CollectorRunner, and any
 * other value builds a StateChangeHandler. Each result is cast, so providers wired for the wrong
 * selector fail with ClassCastException.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode

/**
 * Provides the playback runner, the recorder runner and related components, chosen by [selector].
 */
internal class SensorComponentProvider2(
    private val primaryProvider: providers.Provider<*>,
    private val secondaryProvider: providers.Provider<*>,
    private val fallbackProvider: providers.Provider<*>,
    private val selector: Int
) : factories.Factory {
    override fun get(): Any {
        return when (selector) {
            // The playback runner is chosen only for PLAYBACK; any other mode uses the fallback
            // provider's runner.
            0 -> {
                val config = primaryProvider.get() as EngineConfiguration
                val playbackRunner = secondaryProvider
                val noPlaybackRunner = fallbackProvider
                val provider =
                    if (config.playbackMode == SensorEnginePlaybackMode.PLAYBACK) playbackRunner else noPlaybackRunner
                provider.get() as SensorPlaybackRunner
            }

            // Here the roles are reversed: fallbackProvider supplies the recorder and is used only
            // for RECORD, and secondaryProvider is used otherwise.
            1 -> {
                val config = primaryProvider.get() as EngineConfiguration
                val defaultRunner = secondaryProvider
                val recorderRunner = fallbackProvider
                val provider =
                    if (config.playbackMode == SensorEnginePlaybackMode.RECORD) recorderRunner else defaultRunner
                provider.get() as SensorRecorderTask
            }

            2 -> {
                val recordingManager = primaryProvider.get() as InternalRecordingManager
                val stateHub = secondaryProvider.get() as CollectorStateHub
                val crashDatabaseManager = fallbackProvider.get() as CrashDatabaseManager
                CollectorRunner(recordingManager, stateHub, crashDatabaseManager)
            }

            else -> {
                val scope = primaryProvider.get() as kotlinx.coroutines.a0_2
                val recordingManager = secondaryProvider.get() as InternalRecordingManager
                val playbackInternalEventFlows = fallbackProvider.get() as EventChannelSource
                StateChangeHandler(scope, recordingManager, playbackInternalEventFlows)
            }
        }
    }
}
