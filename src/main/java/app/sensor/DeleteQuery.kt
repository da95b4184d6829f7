package app.sensor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The shared delete statement of one sensor DAO, selected by [kind] (the number the DAO passes).
 * Most kinds delete the rows of their table taken within a time range: position 1 takes the start
 * and position 2 the end, both inclusive. Kind 10 clears the whole HeartbeatData table and kind 3
 * the whole CollectOnlyPeriodData table; kind 2 deletes the collect-only periods lying within the
 * range.
 */
class DeleteQuery(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {

    override fun createQuery(): String =
        if (kind == 10) {
            "DELETE FROM HeartbeatData"
        } else if (kind == 3) {
            "DELETE FROM CollectOnlyPeriodData"
        } else if (kind == 2) {
            "DELETE FROM CollectOnlyPeriodData WHERE start_time >= ? AND end_time <= ?"
        } else {
            "DELETE FROM ${table()} WHERE time_unix_epoch BETWEEN ? AND ?"
        }

    private fun table(): String =
        when (kind) {
            0 -> "EventData"
            1 -> "ActivityData"
            4 -> "GeofenceData"
            5 -> "SignificantMotionData"
            6 -> "InfractionData"
            7 -> "UserAccelerationData"
            8 -> "LocationData"
            9 -> "GravityData"
            11 -> "StateData"
            12 -> "HeartbeatData"
            13 -> "QuaternionData"
            14 -> "MagnetometerData"
            15 -> "GyroscopeData"
            16 -> "AccelerometerData"
            17 -> "PressureData"
            else -> throw IllegalArgumentException("no delete statement for kind $kind")
        }
}
