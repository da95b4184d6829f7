/*
 * Deletes records through deleteOlderThan, passing the age truncated from milliseconds to seconds
 * (90500 ms becomes 90) and the retention count, then returns the record count read afterward.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingController2
import java.util.concurrent.TimeUnit

internal class PurgeStaleRecords(
    private val databaseHolder: RecordingController2,
    private val ageMillis: Long,
    private val retentionCount: Long
) {

    suspend fun run(): Any? {
        databaseHolder.database.value.recordDao()
            .deleteOlderThan(TimeUnit.MILLISECONDS.toSeconds(ageMillis), retentionCount)
        return databaseHolder.database.value.recordDao().count()
    }
}
