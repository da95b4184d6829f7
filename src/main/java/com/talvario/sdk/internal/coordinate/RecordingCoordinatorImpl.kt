/*
 * Tracks which recording types are currently requested and switches the sensor engine's manual
 * state between DRIVING and NOT_DRIVING to match. Each caller adds or removes a RecordingType
 * under a mutex, and apply then compares the request set with the isRecording flag to decide
 * whether to start or stop. State is replaced by copies and only changed while the mutex is held,
 * so request and end calls run one at a time.
 */
package com.talvario.sdk.internal.coordinate

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.ManualState
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RecordingCoordinatorImpl(
    private val manualStateManager: SensorEngineManualStateManager,
    private val sensorFlowManager: SensorEngineSensorFlowManager
) : RecordingCoordinator {

    /**
     * Serializes request and end calls so that updating the set and starting or stopping happen as
     * one step per caller.
     */
    private val mutex = Mutex()
    private var state = State(
        isRecording = false,
        ongoingRequests = emptySet()
    )

    override suspend fun requestRecording(type: RecordingType) {
        mutex.withLock {
            LogIt.d("RecordingCoordinator", "Request recording", mapOf("request" to type.getPretty()))
            // A set ignores duplicates, so requesting Driving twice and then ending it once leaves
            // the set empty and stops recording.
            state = state.copy(
                ongoingRequests = state.ongoingRequests.plus(type)
            )
            apply(state)
        }
    }

    override suspend fun endRecordingRequest(type: RecordingType) {
        mutex.withLock {
            LogIt.d("RecordingCoordinator", "End recording request", mapOf("request" to type.getPretty()))
            state = state.copy(
                ongoingRequests = state.ongoingRequests.minus(type)
            )
            apply(state)
        }
    }

    // Starts recording when the first request arrives and stops once no requests remain.
    private suspend fun apply(cb: State) {
        LogIt.i(
            "RecordingCoordinator",
            "Requirements changed",
            mapOf("requests" to cb.ongoingRequests.joinToString { it.getPretty() }))
        // Adding Moving while Driving already records, or removing one of two types, changes
        // neither the flag nor the engine state.
        if (!cb.isRecording && cb.ongoingRequests.isNotEmpty()) {
            startRecording()
        } else if (cb.isRecording && cb.ongoingRequests.isEmpty()) {
            stopRecording()
        }
    }

    private fun startRecording() {
        LogIt.i("RecordingCoordinator", "Start recording")
        manualStateManager.requestState(ManualState.DRIVING)
        state = state.copy(
            isRecording = true
        )
    }

    private suspend fun stopRecording() {
        LogIt.i("RecordingCoordinator", "Stop recording")
        // prepareForStop is awaited before NOT_DRIVING is requested.
        sensorFlowManager.prepareForStop()
        manualStateManager.requestState(ManualState.NOT_DRIVING)
        state = state.copy(
            isRecording = false
        )
    }

    private data class State(
        val isRecording: Boolean,
        val ongoingRequests: Set<RecordingType>,
    )

    private companion object
}
