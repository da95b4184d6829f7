package com.dratetec.mobilesdk.sensorengine.internal

import androidx.room.withTransaction
import app.sensor.EncodedTimeRange
import app.sensor.RecordingController2
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

internal class CleanupRoutine(
    private val controller: RecordingController2,
    private val mode          : SyncAction,
) {

    suspend fun run() {
        /* Take the current time once and derive the cutoff from that same instant. */
        val runTimeMs = controller.timeProvider.now()
        val cutoffTimeMs    = controller.timeProvider.cutoff(runTimeMs)

        // The cast throws ClassCastException if lazyUploadSink holds anything other than a
        // SensorEngineDatabase.
        val db = controller.lazyUploadSink.value as SensorEngineDatabase
        /* Purge stale records inside one transaction; the result may be null. */
        val lastActiveSession: EncodedTimeRange? = db.withTransaction(
            PurgeStaleRecords(runTimeMs, cutoffTimeMs, controller)
        )

        /* When sync is OFF, delete the last session's rows from every tracked table
         * (activity rows by plain time, the others by encoded time), then clean up its
         * tick files. For ranges longer than 2 ms the first 2 ms are skipped. */
        if (mode == SyncAction.OFF && lastActiveSession != null) {
            controller.trackedKeys.forEach { type ->
                if (type == "ActivityData") {
                    db.dao(type)?.deleteBetween(
                        lastActiveSession.startTime, lastActiveSession.endTime)
                } else {
                    db.dao(type)?.deleteBetween(
                        lastActiveSession.encodedStartTime, lastActiveSession.encodedEndTime)
                }
            }
            // Example: a session from 1000 to 1010 ms gives dur 10, so tick cleanup starts at
            // 1002. A 2 ms session keeps margin 0.
            val dur = lastActiveSession.endTime - lastActiveSession.startTime
            val edgeMargin = if (dur > 2L) 2L else 0L
            controller.tickFileManager.collectTickFiles(
                TickFileCleaner(
                    lastActiveSession.startTime + edgeMargin,
                    lastActiveSession.endTime,
                    controller
                )
            )
        }

        // Rotation and checkpoint run on every call, whatever the mode or purge result. The
        // checkpoint comes after all deletes above.
        controller.tickFileRotator.rotate()

        db.holder().checkpoint()
    }
}
