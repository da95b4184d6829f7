/*
 * Builds one of six components from the same three providers, chosen by id; each branch casts the
 * provider values to the types that component needs, so a mismatched binding throws
 * ClassCastException. Ids 0 and 1 choose between two providers by the configured playback mode.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder
import dagger.internal.Factory
import dagger.internal.Provider

internal class SensorComponentProvider(
	private val configProvider: Provider<*>,
	private val playbackProvider: Provider<*>,
	private val recorderProvider: Provider<*>,
	private val id: Int
) : Factory<Any> {

	// Selects the component to build by the id it was created with
	override fun get(): Any {
		return when (id) {
			0 -> {
				val config = configProvider.get() as EngineConfiguration
				// PLAYBACK mode reads recorderProvider and every other mode playbackProvider; the
				// result must be a SensorEngineSensorPlayback.
				val provider = when (config.playbackMode) {
					SensorEnginePlaybackMode.PLAYBACK -> recorderProvider
					else -> playbackProvider
				}
				provider.get() as SensorEngineSensorPlayback
			}

			1 -> {
				val config = configProvider.get() as EngineConfiguration
				// RECORD mode reads recorderProvider and every other mode playbackProvider, and
				// the result must be a SensorEngineSensorRecorder.
				val provider = when (config.playbackMode) {
					SensorEnginePlaybackMode.RECORD -> recorderProvider
					else -> playbackProvider
				}
				provider.get() as SensorEngineSensorRecorder
			}

			2 -> {
				val componentA = configProvider.get() as TokenRotator
				val componentB = playbackProvider.get() as UploadConfigStore
				val componentC = recorderProvider.get() as TickFileUploadFacade
				// Ids 2 to 4 and the fallback construct a new instance on every get() call.
				FileRotationUploader(componentA, componentB, componentC)
			}

			3 -> {
				val componentA = configProvider.get() as SuspendRunner
				val componentB = playbackProvider.get() as TimeProvider2
				val componentC = recorderProvider.get() as Timing
				TickFilePurger(componentA, componentB, componentC)
			}

			4 -> {
				val componentA = configProvider.get() as SensorEngineSensorRecorder
				val componentB = playbackProvider.get() as SensorEngineSensorPlayback
				val componentC = recorderProvider.get() as EngineConfiguration
				PlaybackStatusProvider(componentA, componentB, componentC)
			}

			else -> {
				// Every id outside 0 to 4, negatives included, builds a SensorAndUploadHelper.
				val componentA = configProvider.get() as DataSource
				val componentB = playbackProvider.get() as Timing
				val componentC = recorderProvider.get() as ProcessedTupleSink
				SensorAndUploadHelper(componentA, componentB, componentC)
			}
		}
	}
}
