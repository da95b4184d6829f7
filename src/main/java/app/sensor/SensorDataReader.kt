package app.sensor

import androidx.room.RoomSQLiteQuery
import com.bumptech.glide.d_2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import app.work.e_2
import java.util.concurrent.Callable

class SensorDataReader(val dao: ActivityDataDao, val query: RoomSQLiteQuery) :
    Callable<List<ActivityRecognitionData?>>
{
    override fun call(): List<ActivityRecognitionData?> {
        val cursor = e_2.u(dao.database, query, false)
        try {
            // Column positions are looked up by name once, before the row loop.
            val cursorIndex = d_2.v(cursor, "tracking_config_version")
            val predictionsIndex = d_2.v(cursor, "predictions")
            val timeUnixEpochIndex = d_2.v(cursor, "time_unix_epoch")
            val trackingStateIndex = d_2.v(cursor, "tracking_state")
            val batteryLevelIndex = d_2.v(cursor, "battery_level")
            val idIndex = d_2.v(cursor, "id")
            // Sized to the row count, so adding rows never grows the backing array.
            val result = ArrayList<ActivityRecognitionData?>(cursor.count)
            while(cursor.moveToNext()) {

                val trackingConfigVersion = cursor.getString(cursorIndex)
                val predictionString = cursor.getString(predictionsIndex)
                // The predictions column stores a string, which the DAO's converter turns into the
                // predictions list.
                val predictions = dao.jsonObjectConverter.predictionsListFromString(predictionString)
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
            cursor.close()
            query.i()
        }
    }

}
