/*
 * Runs one SyncAction against the recording controller's database holder, but only while a current
 * session exists. Without a session it does nothing and returns null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingController2
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ActionDispatchLambda(
    private val state: RecordingController2,
    private val action: SyncAction,
) {
    /**
     * Returns null when there is no current session and Unit once the action has run. Only CLEANUP
     * switches to the IO dispatcher, and COLLECT_DATA does nothing here.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        (state.lazyUploadSink.value as SensorEngineDatabase).holder().currentSession()
            ?: return null

        when (action) {
            SyncAction.RESET_REPORTER ->
                (state.lazyUploadSink.value as SensorEngineDatabase).holder().resetSession()

            SyncAction.COLLECT_DATA ->
                Unit

            SyncAction.CLEANUP ->
                withContext(state.dispatcherProvider.io()) { CleanupRoutine(state, action).run() }
        }
        return Unit
    }
}
