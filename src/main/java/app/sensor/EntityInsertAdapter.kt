/*
 * Builds the Room insert statement for one sensor table and copies an entity's fields into its
 * positional parameters, with [kind] choosing both the table and the binding branch. Room's
 * EntityInsertionAdapter asks createQuery for the SQL text when it acquires the statement, then
 * calls bind once per entity before executing it. Each bind branch must fill the placeholders in
 * exactly the order of its query's column list, because SQLite matches values by index and not by
 * name. The entity arrives as Any and is cast to the class the kind expects, so an entity of
 * another class fails with ClassCastException.
 */
package app.sensor

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData

/**
 * The insert adapter of the sensor DAOs whose rows need no type converter, selected by [kind] (the
 * number the DAO passes): 1 GeofenceData, 2 SignificantMotionData, 3 InfractionData,
 * 4 UserAccelerationData, 5 LocationData, 6 GravityData, 7 StateData, 8 QuaternionData,
 * 9 MagnetometerData, 10 GyroscopeData, 11 AccelerometerData, 12 PressureData,
 * 13 CollectOnlyPeriodData. OR REPLACE overwrites a row whose id exists; an id of 0 binds NULL
 * through nullif, so SQLite picks the key of a new row. The columns and the reads in DaoTask use
 * the same names.
 */
class EntityInsertAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {

    /**
     * The column list fixes the parameter index of every value bind writes. For example, kind 12
     * has four placeholders: time, pressure and state take indices 1 to 3, and the id takes index
     * 4 inside nullif. Adding or reordering a column means changing the matching bind branch in
     * the same way.
     */
    override fun createQuery(): String =
        when (kind) {
            // This is the only table whose id is not the last column. It sits at index 9 and is
            // followed by five center columns (10 to 14) and five trigger columns (15 to 19),
            // which the loop in bind fills in that order.
            1 -> "INSERT OR REPLACE INTO `GeofenceData` (`geofence_id`,`radius`,`time_unix_epoch`,`battery_level`,`exit_reason`,`exit_distance`,`tracking_state`,`type`,`id`,`geofence_center_latitude`,`geofence_center_longitude`,`geofence_center_horizontal_accuracy`,`geofence_center_speed`,`geofence_center_source`,`geofence_trigger_latitude`,`geofence_trigger_longitude`,`geofence_trigger_horizontal_accuracy`,`geofence_trigger_speed`,`geofence_trigger_source`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
            2 -> "INSERT OR REPLACE INTO `SignificantMotionData` (`reported_time`,`time_unix_epoch`,`battery_level`,`tracking_state`,`id`) VALUES (?,?,?,?,nullif(?, 0))"
            3 -> "INSERT OR REPLACE INTO `InfractionData` (`time_unix_epoch`,`time_zone`,`type`,`value`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
            4 -> "INSERT OR REPLACE INTO `UserAccelerationData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
            5 -> "INSERT OR REPLACE INTO `LocationData` (`altitude`,`battery_level`,`course`,`horizontal_accuracy`,`latitude`,`longitude`,`powered`,`speed`,`source`,`time_unix_epoch`,`time_zone`,`vertical_accuracy`,`wifi_state`,`audio_context`,`network`,`tracking_config_version`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
            6 -> "INSERT OR REPLACE INTO `GravityData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
            7 -> "INSERT OR REPLACE INTO `StateData` (`battery_level`,`geofence_horizontal_accuracy`,`geofence_latitude`,`geofence_longitude`,`geofence_radius`,`reason`,`tracking_state`,`time_unix_epoch`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))"
            8 -> "INSERT OR REPLACE INTO `QuaternionData` (`time_unix_epoch`,`q_w`,`q_x`,`q_y`,`q_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"
            9 -> "INSERT OR REPLACE INTO `MagnetometerData` (`accuracy`,`time_unix_epoch`,`bias_x`,`bias_y`,`bias_z`,`mag_x`,`mag_y`,`mag_z`,`computed_bias`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
            10 -> "INSERT OR REPLACE INTO `GyroscopeData` (`time_unix_epoch`,`gyro_x`,`gyro_y`,`gyro_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
            11 -> "INSERT OR REPLACE INTO `AccelerometerData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
            12 -> "INSERT OR REPLACE INTO `PressureData` (`time_unix_epoch`,`pressure`,`tracking_state`,`id`) VALUES (?,?,?,nullif(?, 0))"
            // The kind 13 row holds only times and an id, with no battery or tracking-state
            // column.
            13 -> "INSERT OR REPLACE INTO `CollectOnlyPeriodData` (`start_time`,`encoded_start_time`,`end_time`,`encoded_end_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))"
            else -> throw IllegalArgumentException("no insert adapter for kind $kind")
        }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        with(statement) {
            when (kind) {
                1 -> {
                    val data = entity as GeofenceData
                    bindString(1, data.geofenceId)
                    bindDouble(2, data.radius.toDouble())
                    bindLong(3, data.time)
                    bindDouble(4, data.batteryLevel.toDouble())
                    bindString(5, data.exitReason)
                    val distance = data.exitDistance
                    // exitDistance is the only nullable scalar in this branch. A null value is
                    // bound as NULL, not as 0.
                    if (distance == null) bindNull(6) else bindDouble(6, distance.toDouble())
                    bindString(7, data.trackingState)
                    bindString(8, data.type)
                    // The id is bound here at index 9, where the query's nullif sits, rather than
                    // at the end.
                    bindLong(9, data.id)
                    // A missing location stores all five of its columns as NULL.
                    var index = 10
                    // The index keeps running across both locations. For example, with center null
                    // and trigger present, indices 10 to 14 get NULL and the trigger fills 15 to
                    // 19, so each location always uses exactly five slots.
                    for (location in listOf(data.center, data.trigger)) {
                        if (location == null) {
                            repeat(5) { bindNull(index++) }
                        } else {
                            bindDouble(index++, location.latitude)
                            bindDouble(index++, location.longitude)
                            bindDouble(index++, location.horizontalAccuracy.toDouble())
                            bindDouble(index++, location.speed.toDouble())
                            bindString(index++, location.source)
                        }
                    }
                }
                2 -> {
                    val data = entity as SignificantMotionData
                    bindLong(1, data.reportedTime)
                    // reportedTime and timestamp are separate columns: timestamp is stored in
                    // time_unix_epoch, which is the column the other tables also use for their
                    // time.
                    bindLong(2, data.timestamp)
                    bindDouble(3, data.batteryLevel.toDouble())
                    bindString(4, data.trackingState)
                    bindLong(5, data.id)
                }
                3 -> {
                    // The reads in DaoTask take time_unix_epoch back as upTimeMillis, time_zone as
                    // offset and value as sensorId.
                    val data = entity as InfractionData
                    bindLong(1, data.upTimeMillis)
                    bindLong(2, data.offset.toLong())
                    bindString(3, data.type)
                    bindLong(4, data.sensorId.toLong())
                    bindString(5, data.trackingState)
                    bindLong(6, data.id)
                }
                4 -> {
                    val data = entity as UserAccelerationData
                    // Kinds 4, 6, 10 and 11 share the same six-column layout (time, x, y, z,
                    // state, id), so they use one helper. Only the names of their axis columns
                    // differ.
                    bindSample(data.timestamp, data.x, data.y, data.z, data.trackingState, data.id)
                }
                5 -> {
                    val data = entity as LocationData
                    bindDouble(1, data.altitude)
                    bindDouble(2, data.batteryLevel.toDouble())
                    bindDouble(3, data.course.toDouble())
                    bindDouble(4, data.horizontalAccuracy.toDouble())
                    bindDouble(5, data.latitude)
                    bindDouble(6, data.longitude)
                    // powered is stored as an integer, not a boolean, and a read must convert it
                    // back the same way.
                    bindLong(7, data.powered.toLong())
                    bindDouble(8, data.speed.toDouble())
                    bindString(9, data.source)
                    bindLong(10, data.timestamp)
                    // time_zone is stored as an integer, not as a zone name.
                    bindLong(11, data.timeZone.toLong())
                    bindDouble(12, data.verticalAccuracy.toDouble())
                    bindLong(13, data.wifiState.toLong())
                    bindString(14, data.audioContext)
                    bindString(15, data.network)
                    // version is stored in the tracking_config_version column, at index 16 of the
                    // 18 columns.
                    bindString(16, data.version)
                    bindString(17, data.trackingState)
                    bindLong(18, data.id)
                }
                6 -> {
                    val data = entity as GravityData
                    bindSample(data.timestamp, data.x, data.y, data.z, data.trackingState, data.id)
                }
                7 -> {
                    val data = entity as StateData
                    bindDouble(1, data.batteryLevel.toDouble())
                    bindDouble(2, data.geofenceHorizontalAccuracy.toDouble())
                    bindDouble(3, data.geofenceLatitude)
                    bindDouble(4, data.geofenceLongitude)
                    bindDouble(5, data.geofenceRadius.toDouble())
                    bindString(6, data.reason)
                    bindString(7, data.trackingState)
                    // In this table the time comes after the geofence and reason columns, at index
                    // 8, so it cannot follow the time-first order that most of the other branches
                    // use.
                    bindLong(8, data.time)
                    bindLong(9, data.id)
                }
                8 -> {
                    val data = entity as QuaternionData
                    bindLong(1, data.timestamp)
                    bindDouble(2, data.w.toDouble())
                    bindDouble(3, data.x.toDouble())
                    bindDouble(4, data.y.toDouble())
                    bindDouble(5, data.z.toDouble())
                    bindString(6, data.trackingState)
                    bindLong(7, data.id)
                }
                9 -> {
                    val data = entity as MagnetometerData
                    // accuracy comes first here, ahead of the time, matching the column order of
                    // the MagnetometerData query.
                    bindLong(1, data.accuracy.toLong())
                    bindLong(2, data.timestamp)
                    bindDouble(3, data.xBias.toDouble())
                    bindDouble(4, data.yBias.toDouble())
                    bindDouble(5, data.zBias.toDouble())
                    // The uncalibrated readings are stored in the mag_x, mag_y and mag_z columns,
                    // and the biases go to bias_x, bias_y and bias_z.
                    bindDouble(6, data.xUncalibrated.toDouble())
                    bindDouble(7, data.yUncalibrated.toDouble())
                    bindDouble(8, data.zUncalibrated.toDouble())
                    // computedBias is widened to an integer column.
                    bindLong(9, data.computedBias.toLong())
                    bindString(10, data.trackingState)
                    bindLong(11, data.id)
                }
                10 -> {
                    val data = entity as GyroscopeData
                    bindSample(data.timestamp, data.x, data.y, data.z, data.trackingState, data.id)
                }
                11 -> {
                    val data = entity as AccelerometerData
                    bindSample(data.timestamp, data.x, data.y, data.z, data.trackingState, data.id)
                }
                12 -> {
                    val data = entity as PressureData
                    bindLong(1, data.timestamp)
                    bindDouble(2, data.pressure.toDouble())
                    bindString(3, data.trackingState)
                    bindLong(4, data.id)
                }
                else -> {
                    // Room calls createQuery before it binds, and createQuery throws for any kind
                    // outside 1 to 13. An adapter whose kind gets past that check and is not 1 to
                    // 12 therefore has kind 13, so this else branch serves the
                    // CollectOnlyPeriodData query.
                    val data = entity as CollectOnlyPeriod
                    bindLong(1, data.startTime)
                    bindLong(2, data.encodedStartTime)
                    bindLong(3, data.endTime)
                    bindLong(4, data.encodedEndTime)
                    // This is the only id here passed through toLong before binding. As in every
                    // other branch, a value of 0 still reaches nullif and becomes NULL.
                    bindLong(5, data.id.toLong())
                }
            }
        }
    }

    /** Binds the time, three axes, state and id of a three-axis sample, in that column order. */
    private fun SupportSQLiteStatement.bindSample(time: Long, x: Float, y: Float, z: Float, trackingState: String, id: Long) {
        // These indices assume the shared layout of the four three-axis queries. If any of those
        // queries changes its column order, it must stop using this helper.
        bindLong(1, time)
        bindDouble(2, x.toDouble())
        bindDouble(3, y.toDouble())
        bindDouble(4, z.toDouble())
        bindString(5, trackingState)
        bindLong(6, id)
    }
}
