/*
 * Runs a prepared Room query against the DAO's database and turns each cursor row into an
 * ActivityRecognitionData. The predictions column is decoded with the DAO's converters. As a
 * Callable it can be handed to whatever executes it, and the query is released once reading ends.
 */
package app.sensor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import androidx.room.util.query
import java.util.concurrent.Callable

internal class SensorDataReader(val dao: ActivityDataDao, val query: RoomSQLiteQuery) :
    Callable<List<ActivityRecognitionData?>>
{
    override fun call(): List<ActivityRecognitionData?> {
        // Runs without copying the cursor and without a cancellation signal.
        val cursor = query(dao.database, query, false, null)
        try {
            // Indexes are looked up once by name before the loop; a missing column throws before
            // any row is read.
            val cursorIndex = getColumnIndexOrThrow(cursor, "tracking_config_version")
            val predictionsIndex = getColumnIndexOrThrow(cursor, "predictions")
            val timeUnixEpochIndex = getColumnIndexOrThrow(cursor, "time_unix_epoch")
            val trackingStateIndex = getColumnIndexOrThrow(cursor, "tracking_state")
            val batteryLevelIndex = getColumnIndexOrThrow(cursor, "battery_level")
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            // Presized to the row count; rows are appended in cursor order.
            val result = ArrayList<ActivityRecognitionData?>(cursor.count)
            while(cursor.moveToNext()) {

                val trackingConfigVersion = cursor.getString(cursorIndex)
                val predictionString = cursor.getString(predictionsIndex)
                // Predictions are stored as text and decoded per row by the DAO's converters.
                val predictions = dao.converters.predictionsListFromString(predictionString)
                val timeUnixEpoch: Long = cursor.getLong(timeUnixEpochIndex)
                val trackingState = cursor.getString(trackingStateIndex)
                val batterylevel = cursor.getFloat(batteryLevelIndex)
                val id: Long = cursor.getLong(idIndex)

                val activityRecognitionData = ActivityRecognitionData(
                    trackingConfigVersion = trackingConfigVersion,
                    predictions = predictions,
                    timeUnixEpoch = timeUnixEpoch,
                    trackingState = trackingState,
                    batteryLevel = batterylevel,
                    activityRecognitionId = id
                )

                result.add(activityRecognitionData)
            }
            return result
        } finally {
            // Runs on success and on exceptions, so cursor and query are released even when a row
            // fails.
            cursor.close()
            query.release()
        }
    }

}
