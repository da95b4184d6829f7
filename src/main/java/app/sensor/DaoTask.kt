/*
 * Dispatches one of many Room DAO operations by an integer code, and runs it through the Callable
 * contract on whatever thread invokes call(). Write kinds open a transaction on the DAO's
 * database, pass the instance list or entity to an adapter, mark the transaction successful and
 * return Unit. If the adapter throws, endTransaction in the finally block runs without that mark,
 * so the changes roll back. Read kinds run a RoomSQLiteQuery through Room's query helper, look up
 * column indexes by name once, build one entity per row, and close the cursor and release the
 * statement in a finally block. Each task's three properties are fixed, and tasks share nothing
 * except the database behind each DAO.
 */
package app.sensor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceLocation
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl
import java.util.concurrent.Callable

/**
 * Runs one DAO operation, selected by [kind], on [target] with [instance] as its argument
 * (a list of entities to write, an entity to insert, or a query to read).
 */
class DaoTask(val kind: Int, val target: Any, val instance: Any) : Callable<Any?> {
    /**
     * The result is Unit for every write kind, a list of entities for most read kinds, and a
     * single CollectOnlyPeriod or null for kind 5, so callers must cast it according to the kind
     * they passed. The target is cast before any transaction or cursor opens, so pairing a kind
     * with the wrong DAO fails with ClassCastException and leaves the database untouched. For
     * write kinds the instance is cast inside the try block, so a wrong argument type fails after
     * beginTransaction, and the transaction then ends without its success mark.
     */
    override fun call(): Any? {
        // Codes 0 to 27 each select their own branch. Any other value, negative or above 27, falls
        // to the else branch and is treated as a pressure query on a FullyDrawnReporter target.
        // For example, kind 28 and kind -1 both read PressureData rows.
        when (kind) {
            0 -> {
                // Kind 0 deletes the given EventData rows, and kind 2 reads them back through the
                // same DAO type.
                val dao = target as EventDataDaoImpl
                val database = dao.database
                // beginTransaction must come before the adapter call, and endTransaction must sit
                // in finally. Together they ensure that a failure partway through the list does
                // not leave some rows deleted and others kept.
                database.beginTransaction()
                try {
                    // The cast checks only that instance is a List. Element types are erased at
                    // run time, so a list holding another entity type passes this cast.
                    dao.deleteAdapter.deleteAll(instance as List<EventData>)
                    // This line is reached only when deleteAll returns normally. Without the
                    // success mark, endTransaction discards the deletions.
                    database.setTransactionSuccessful()
                    // Unit is returned from inside the try block, and the finally block still ends
                    // the transaction before the value reaches the caller.
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            1 -> {
                // Activity lists reach this branch through ActivityDataDao, not the EventDataDaoImpl
                // used by kinds 0 and 2.
                val dao = target as ActivityDataDao
                val database = dao.database
                database.beginTransaction()
                try {
                    // Here the deletion adapter is the field sessionRequest. Kind 10 uses a field
                    // of the same name on LocationDataDao. No branch in this class reads
                    // ActivityRecognitionData back.
                    dao.sessionRequest.deleteAll(instance as List<ActivityRecognitionData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            // Same DAO as kind 0, but here instance must be a RoomSQLiteQuery, not a list.
            2 -> {
                val dao = target as EventDataDaoImpl
                val database = dao.database
                // The caller supplies the whole query. This branch only executes it and maps the
                // rows.
                val statement = instance as RoomSQLiteQuery
                // Passing false as the copy flag and null as the cancellation signal runs the
                // query directly, with no way to cancel it. The returned cursor must be closed,
                // which the finally block does.
                val cursor = query(database, statement, false, null)
                try {
                    // Indexes are resolved by column name once, before the loop.
                    // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a
                    // column, so the query must return type, values, time_unix_epoch and id, in
                    // any order.
                    val typeIdx = getColumnIndexOrThrow(cursor, "type")
                    val valuesIdx = getColumnIndexOrThrow(cursor, "values")
                    val timeUnixEpochIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    // cursor.count sizes the list up front, so adding every row needs no regrowth.
                    // An empty result yields an empty list, never null.
                    val result = ArrayList<EventData>(cursor.count)
                    // A fresh cursor sits before the first row, so moveToNext visits every row,
                    // starting with the first, and stops when it returns false.
                    while (cursor.moveToNext()) {
                        val type = cursor.getString(typeIdx)
                        val valuesJson = cursor.getString(valuesIdx)
                        // The provider's value is read again for each row and cast to Gson. The
                        // loop carries nothing between rows except result.
                        var gson = LazyProvider.lazyDefault
                        // The values column text is converted into a JsonObject for each row. Any
                        // exception here leaves the loop while the finally block still runs, and
                        // no partial list is returned.
                        val jsonObject = (gson.value as Gson).fromJson(valuesJson, JsonObject::class.java) as JsonObject
                        val timeUnixEpoch = cursor.getLong(timeUnixEpochIdx)
                        val item = EventData(type, jsonObject, timeUnixEpoch)
                        // id is not a constructor argument. It is assigned after construction from
                        // the id column, so each returned item carries its stored row id.
                        item.id = cursor.getLong(idIdx)
                        result.add(item)
                    }
                    return result
                } finally {
                    // The cursor is closed before the statement is released. Both steps run
                    // whether the mapping finished or threw.
                    cursor.close()
                    // release hands the RoomSQLiteQuery back to Room, so the caller must not reuse
                    // that query object after call() returns.
                    statement.release()
                }
            }
            3 -> {
                val wrapper = target as CollectOnlyPeriodDao
                // This branch reaches the database through the CollectOnlyPeriodDao, and
                // casts it to SensorEngineDatabase_Impl. A holder around any other database type
                // fails here, before the transaction opens.
                val database = wrapper.database as SensorEngineDatabase_Impl
                // The transaction is opened on the cast database, so the insert below and the
                // success mark both apply to it.
                database.beginTransaction()
                try {
                    // The insertion adapter comes from the field Data and is cast to
                    // EntityInsertAdapter. A different adapter type throws ClassCastException
                    // inside the transaction, which then ends with nothing inserted.
                    val adapter = wrapper.Data as EntityInsertAdapter
                    // Kind 3 is the only write kind in this class that inserts rather than
                    // deletes. It takes a single CollectOnlyPeriod instead of a list.
                    adapter.insert(instance as CollectOnlyPeriod)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            4 -> {
                val dao = target as GeofenceDataDaoImpl
                val database = dao.database
                database.beginTransaction()
                try {
                    // Kind 4 deletes GeofenceData rows through the same DAO type that kind 6 reads
                    // from.
                    dao.deleteAdapter.deleteAll(instance as List<GeofenceData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            5 -> {
                val wrapper = target as CollectOnlyPeriodDao
                // As in kind 3, the database is cast to SensorEngineDatabase_Impl before the query
                // runs. A failed cast therefore happens before any cursor exists, and nothing
                // needs closing.
                val database = wrapper.database as SensorEngineDatabase_Impl
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    val startTimeIdx = getColumnIndexOrThrow(cursor, "start_time")
                    val encodedStartIdx = getColumnIndexOrThrow(cursor, "encoded_start_time")
                    val endTimeIdx = getColumnIndexOrThrow(cursor, "end_time")
                    val encodedEndIdx = getColumnIndexOrThrow(cursor, "encoded_end_time")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    // moveToFirst reads only the first row, and any further rows are ignored. An
                    // empty result returns null rather than an empty list. For example, a query
                    // matching three periods yields only the first one in the cursor's order.
                    return if (cursor.moveToFirst()) {
                        // The argument order follows the column lookups: start_time,
                        // encoded_start_time, end_time and encoded_end_time, each read as Long,
                        // then id read as Int.
                        CollectOnlyPeriod(
                            cursor.getLong(startTimeIdx),
                            cursor.getLong(encodedStartIdx),
                            cursor.getLong(endTimeIdx),
                            cursor.getLong(encodedEndIdx),
                            cursor.getInt(idIdx)
                        )
                    } else null
                } finally {
                    // finally runs only after the return expression has been evaluated, so the
                    // CollectOnlyPeriod is fully built from the cursor before the cursor closes.
                    cursor.close()
                    statement.release()
                }
            }
            6 -> {
                val dao = target as GeofenceDataDaoImpl
                val database = dao.database
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    // All nineteen columns looked up here must be present in the result, or
                    // getColumnIndexOrThrow fails before any row is read.
                    val geofenceIdIdx = getColumnIndexOrThrow(cursor, "geofence_id")
                    val radiusIdx = getColumnIndexOrThrow(cursor, "radius")
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val batteryIdx = getColumnIndexOrThrow(cursor, "battery_level")
                    val exitReasonIdx = getColumnIndexOrThrow(cursor, "exit_reason")
                    val distanceIdx = getColumnIndexOrThrow(cursor, "exit_distance")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val typeIdx = getColumnIndexOrThrow(cursor, "type")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val centerLatIdx = getColumnIndexOrThrow(cursor, "geofence_center_latitude")
                    val centerLonIdx = getColumnIndexOrThrow(cursor, "geofence_center_longitude")
                    val centerAccIdx = getColumnIndexOrThrow(cursor, "geofence_center_horizontal_accuracy")
                    val centerSpeedIdx = getColumnIndexOrThrow(cursor, "geofence_center_speed")
                    val centerSrcIdx = getColumnIndexOrThrow(cursor, "geofence_center_source")
                    val triggerLatIdx = getColumnIndexOrThrow(cursor, "geofence_trigger_latitude")
                    val triggerLonIdx = getColumnIndexOrThrow(cursor, "geofence_trigger_longitude")
                    val triggerAccIdx = getColumnIndexOrThrow(cursor, "geofence_trigger_horizontal_accuracy")
                    val triggerSpeedIdx = getColumnIndexOrThrow(cursor, "geofence_trigger_speed")
                    val triggerSrcIdx = getColumnIndexOrThrow(cursor, "geofence_trigger_source")
                    val result = ArrayList<GeofenceData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val geofenceId = cursor.getString(geofenceIdIdx)
                        val radius = cursor.getFloat(radiusIdx)
                        val time = cursor.getLong(timeIdx)
                        val battery = cursor.getFloat(batteryIdx)
                        val exitReason = cursor.getString(exitReasonIdx)
                        // exit_distance is the only single column in this branch that is checked
                        // for NULL, and a NULL becomes a null distance. The other single columns
                        // are read directly.
                        val distance = if (cursor.isNull(distanceIdx)) null else cursor.getFloat(distanceIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val type = cursor.getString(typeIdx)
                        val id = cursor.getLong(idIdx)
                        // The center location is null only when all five center columns are NULL.
                        // If even one of them holds a value, a GeofenceLocation is built from all
                        // five. For example, a row with latitude and longitude set but speed NULL
                        // still yields a location object.
                        val center =
                            if (cursor.isNull(centerLatIdx) && cursor.isNull(centerLonIdx) &&
                                cursor.isNull(centerAccIdx) && cursor.isNull(centerSpeedIdx) && cursor.isNull(centerSrcIdx)
                            ) null
                            else GeofenceLocation(
                                cursor.getDouble(centerLatIdx), cursor.getDouble(centerLonIdx),
                                cursor.getFloat(centerAccIdx), cursor.getFloat(centerSpeedIdx),
                                cursor.getString(centerSrcIdx)
                            )
                        // The trigger columns follow the same all-five-NULL rule as the center,
                        // checked on their own. A row can therefore have a center and no trigger,
                        // or the reverse.
                        val trigger =
                            if (cursor.isNull(triggerLatIdx) && cursor.isNull(triggerLonIdx) &&
                                cursor.isNull(triggerAccIdx) && cursor.isNull(triggerSpeedIdx) && cursor.isNull(triggerSrcIdx)
                            ) null
                            else GeofenceLocation(
                                cursor.getDouble(triggerLatIdx), cursor.getDouble(triggerLonIdx),
                                cursor.getFloat(triggerAccIdx), cursor.getFloat(triggerSpeedIdx),
                                cursor.getString(triggerSrcIdx)
                            )
                        // The constructor takes center and trigger as its third and fourth
                        // arguments, ahead of time and battery. It receives 0L in the slot just
                        // before id, and id comes from the row.
                        val item = GeofenceData(geofenceId, radius, center, trigger, time, battery, exitReason, distance, trackingState, type, 0L, id)
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            7 -> {
                // Kind 7 deletes SignificantMotionData, and kind 11 reads that entity through the
                // same DAO type.
                val dao = target as SignificantMotionDataDao
                val database = dao.database
                database.beginTransaction()
                try {
                    dao.deleteAdapter.deleteAll(instance as List<SignificantMotionData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            8 -> {
                val dao = target as InfractionDataDao
                // InfractionDataDao exposes its database as _db rather than database, and kind 12
                // reaches it the same way.
                val database = dao._db
                database.beginTransaction()
                try {
                    // Deletion goes through the field __updateAdapterOfEntityA, which in this
                    // branch receives the InfractionData list passed as instance.
                    dao.__updateAdapterOfEntityA.deleteAll(instance as List<InfractionData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            9 -> {
                val dao = target as AccelerationDao
                val database = dao.database
                database.beginTransaction()
                try {
                    // Kind 9 deletes UserAccelerationData, and kind 13 reads it back through the
                    // same DAO type.
                    dao.deleteAdapter.deleteAll(instance as List<UserAccelerationData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            10 -> {
                val dao = target as LocationDataDao
                val database = dao.database
                database.beginTransaction()
                try {
                    // Kind 10 deletes LocationData through sessionRequest, and kind 14 reads its
                    // rows.
                    dao.sessionRequest.deleteAll(instance as List<LocationData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            11 -> {
                val dao = target as SignificantMotionDataDao
                val database = dao.database
                val statement = instance as RoomSQLiteQuery
                // This branch reuses the DAO type from kind 7, here for reading.
                val cursor = query(database, statement, false, null)
                try {
                    val reportedTimeIdx = getColumnIndexOrThrow(cursor, "reported_time")
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val batteryIdx = getColumnIndexOrThrow(cursor, "battery_level")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<SignificantMotionData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val reportedTime = cursor.getLong(reportedTimeIdx)
                        val time = cursor.getLong(timeIdx)
                        val battery = cursor.getFloat(batteryIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val id = cursor.getLong(idIdx)
                        // Each SignificantMotionData is built with reported_time first and
                        // time_unix_epoch second, then battery and tracking state. It receives 0L
                        // just before the row id.
                        val item = SignificantMotionData(reportedTime, time, battery, trackingState, 0L, id)
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            12 -> {
                val dao = target as InfractionDataDao
                val database = dao._db
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val timeZoneIdx = getColumnIndexOrThrow(cursor, "time_zone")
                    val typeIdx = getColumnIndexOrThrow(cursor, "type")
                    val valueIdx = getColumnIndexOrThrow(cursor, "value")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<InfractionData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val time = cursor.getLong(timeIdx)
                        // time_zone is read as an Int here, as it is in the location branch.
                        val timeZone = cursor.getInt(timeZoneIdx)
                        val type = cursor.getString(typeIdx)
                        val value = cursor.getInt(valueIdx)
                        // The constructor takes type, then 0L, the time zone, the value, the
                        // constant 97 and finally the timestamp.
                        val item = InfractionData(type, 0L, timeZone, value, 97, time)
                        // Tracking state and id are not constructor arguments, so they are filled
                        // in after the object exists and before it is added to the result.
                        item.trackingState = cursor.getString(trackingStateIdx)
                        item.id = cursor.getLong(idIdx)
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            13 -> {
                // Kind 13 reads accel_x, accel_y and accel_z into UserAccelerationData. Kind 17
                // reads columns with the same names into GravityData through a different DAO, so
                // changing one column list does not change the other.
                val dao = target as AccelerationDao
                val database = dao.database
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val accelXIdx = getColumnIndexOrThrow(cursor, "accel_x")
                    val accelYIdx = getColumnIndexOrThrow(cursor, "accel_y")
                    val accelZIdx = getColumnIndexOrThrow(cursor, "accel_z")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<UserAccelerationData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val time = cursor.getLong(timeIdx)
                        val accelX = cursor.getFloat(accelXIdx)
                        val accelY = cursor.getFloat(accelYIdx)
                        val accelZ = cursor.getFloat(accelZIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val id = cursor.getLong(idIdx)
                        // The arguments are the time, three Float axes in x, y, z order, the
                        // tracking state and the row id.
                        val item = UserAccelerationData(time, accelX, accelY, accelZ, trackingState, id)
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            14 -> {
                // Kind 14 looks up eighteen columns by name, so their order in the SELECT does not
                // matter, but every one of them must be present.
                val dao = target as LocationDataDao
                val database = dao.database
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    val altitudeIdx = getColumnIndexOrThrow(cursor, "altitude")
                    val batteryIdx = getColumnIndexOrThrow(cursor, "battery_level")
                    val courseIdx = getColumnIndexOrThrow(cursor, "course")
                    val hAccIdx = getColumnIndexOrThrow(cursor, "horizontal_accuracy")
                    val latIdx = getColumnIndexOrThrow(cursor, "latitude")
                    val lonIdx = getColumnIndexOrThrow(cursor, "longitude")
                    val poweredIdx = getColumnIndexOrThrow(cursor, "powered")
                    val speedIdx = getColumnIndexOrThrow(cursor, "speed")
                    val sourceIdx = getColumnIndexOrThrow(cursor, "source")
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val timeZoneIdx = getColumnIndexOrThrow(cursor, "time_zone")
                    val vAccIdx = getColumnIndexOrThrow(cursor, "vertical_accuracy")
                    val wifiIdx = getColumnIndexOrThrow(cursor, "wifi_state")
                    val audioIdx = getColumnIndexOrThrow(cursor, "audio_context")
                    val networkIdx = getColumnIndexOrThrow(cursor, "network")
                    val trackingCfgIdx = getColumnIndexOrThrow(cursor, "tracking_config_version")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<LocationData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val altitude = cursor.getDouble(altitudeIdx)
                        val battery = cursor.getFloat(batteryIdx)
                        val course = cursor.getFloat(courseIdx)
                        val hAcc = cursor.getFloat(hAccIdx)
                        val lat = cursor.getDouble(latIdx)
                        val lon = cursor.getDouble(lonIdx)
                        // powered, wifi_state and time_zone are read as Int. The accuracies,
                        // battery, course and speed are read as Float, and position and altitude
                        // as Double.
                        val powered = cursor.getInt(poweredIdx)
                        val speed = cursor.getFloat(speedIdx)
                        val source = cursor.getString(sourceIdx)
                        val time = cursor.getLong(timeIdx)
                        val timeZone = cursor.getInt(timeZoneIdx)
                        val vAcc = cursor.getFloat(vAccIdx)
                        val wifi = cursor.getInt(wifiIdx)
                        val audio = cursor.getString(audioIdx)
                        val network = cursor.getString(networkIdx)
                        val trackingCfg = cursor.getString(trackingCfgIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val id = cursor.getLong(idIdx)
                        // LocationData takes eighteen positional arguments in the same order as
                        // the reads above. Swapping two Float or two Double arguments would still
                        // compile, so this order must match the constructor's parameters.
                        val item = LocationData(
                            altitude, battery, course, hAcc, lat, lon, powered, speed,
                            source, time, timeZone, vAcc, wifi, audio, network, trackingCfg, trackingState, id
                        )
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            15 -> {
                // Kind 15 deletes GravityData, and kind 17 reads it.
                val dao = target as GravityDataDaoImpl
                val database = dao.database
                database.beginTransaction()
                try {
                    dao.deleteAdapter.deleteAll(instance as List<GravityData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            16 -> {
                val dao = target as StateDataDaoImpl
                // StateDataDaoImpl exposes its database as __db, and kind 19 queries through the
                // same field.
                val database = dao.__db
                database.beginTransaction()
                try {
                    // In this DAO, rowAdapter deletes the StateData list.
                    dao.rowAdapter.deleteAll(instance as List<StateData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            17 -> {
                val dao = target as GravityDataDaoImpl
                val database = dao.database
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val accelXIdx = getColumnIndexOrThrow(cursor, "accel_x")
                    val accelYIdx = getColumnIndexOrThrow(cursor, "accel_y")
                    val accelZIdx = getColumnIndexOrThrow(cursor, "accel_z")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<GravityData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val time = cursor.getLong(timeIdx)
                        val accelX = cursor.getFloat(accelXIdx)
                        val accelY = cursor.getFloat(accelYIdx)
                        val accelZ = cursor.getFloat(accelZIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val id = cursor.getLong(idIdx)
                        // GravityData takes the same arguments in the same order as
                        // UserAccelerationData in kind 13: time, three axes, tracking state and
                        // id.
                        val item = GravityData(time, accelX, accelY, accelZ, trackingState, id)
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            18 -> {
                val dao = target as HeartbeatDao
                val database = dao.database
                database.beginTransaction()
                try {
                    // Kind 18 deletes HeartbeatData. No branch in this class reads HeartbeatData
                    // back.
                    dao.deleteAdapter.deleteAll(instance as List<HeartbeatData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            19 -> {
                val dao = target as StateDataDaoImpl
                val database = dao.__db
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    val batteryIdx = getColumnIndexOrThrow(cursor, "battery_level")
                    val geofenceHAccIdx = getColumnIndexOrThrow(cursor, "geofence_horizontal_accuracy")
                    val geofenceLatIdx = getColumnIndexOrThrow(cursor, "geofence_latitude")
                    val geofenceLonIdx = getColumnIndexOrThrow(cursor, "geofence_longitude")
                    val geofenceRadiusIdx = getColumnIndexOrThrow(cursor, "geofence_radius")
                    val reasonIdx = getColumnIndexOrThrow(cursor, "reason")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<StateData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val battery = cursor.getFloat(batteryIdx)
                        val geofenceHAcc = cursor.getFloat(geofenceHAccIdx)
                        // Geofence latitude and longitude are read as Double, and accuracy and
                        // radius as Float. None of them is checked for NULL, unlike the center and
                        // trigger groups in kind 6.
                        val geofenceLat = cursor.getDouble(geofenceLatIdx)
                        val geofenceLon = cursor.getDouble(geofenceLonIdx)
                        val geofenceRadius = cursor.getFloat(geofenceRadiusIdx)
                        val reason = cursor.getString(reasonIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val time = cursor.getLong(timeIdx)
                        val id = cursor.getLong(idIdx)
                        // StateData receives 0L just before the row id, in the same position as in
                        // kinds 6 and 11.
                        val item = StateData(battery, geofenceHAcc, geofenceLat, geofenceLon, geofenceRadius, reason, trackingState, time, 0L, id)
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            20 -> {
                val dao = target as QuaternionDao
                val database = dao.database
                database.beginTransaction()
                try {
                    // Kind 20 deletes QuaternionData through the field updateAdapter, and kind 22
                    // reads it.
                    dao.updateAdapter.deleteAll(instance as List<QuaternionData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            21 -> {
                val dao = target as SensorBatchDao
                // For SensorBatchDao the database comes from the field __insertAdapter.
                // beginTransaction, setTransactionSuccessful and endTransaction are all called on
                // it.
                val database = dao.__insertAdapter
                database.beginTransaction()
                try {
                    // queryAdapter deletes the MagnetometerData list, and kind 23 reads that
                    // entity through the same DAO type.
                    dao.queryAdapter.deleteAll(instance as List<MagnetometerData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            22 -> {
                val dao = target as QuaternionDao
                val database = dao.database
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    // The quaternion components are looked up in w, x, y, z order, and they are
                    // passed to QuaternionData in that order after the time.
                    val qwIdx = getColumnIndexOrThrow(cursor, "q_w")
                    val qxIdx = getColumnIndexOrThrow(cursor, "q_x")
                    val qyIdx = getColumnIndexOrThrow(cursor, "q_y")
                    val qzIdx = getColumnIndexOrThrow(cursor, "q_z")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<QuaternionData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val time = cursor.getLong(timeIdx)
                        val qw = cursor.getFloat(qwIdx)
                        val qx = cursor.getFloat(qxIdx)
                        val qy = cursor.getFloat(qyIdx)
                        val qz = cursor.getFloat(qzIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val id = cursor.getLong(idIdx)
                        val item = QuaternionData(time, qw, qx, qy, qz, trackingState, id)
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            23 -> {
                val dao = target as SensorBatchDao
                // The same __insertAdapter field supplies the database for this query as for the
                // deletion in kind 21.
                val database = dao.__insertAdapter
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    val accuracyIdx = getColumnIndexOrThrow(cursor, "accuracy")
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val biasXIdx = getColumnIndexOrThrow(cursor, "bias_x")
                    val biasYIdx = getColumnIndexOrThrow(cursor, "bias_y")
                    val biasZIdx = getColumnIndexOrThrow(cursor, "bias_z")
                    val magXIdx = getColumnIndexOrThrow(cursor, "mag_x")
                    val magYIdx = getColumnIndexOrThrow(cursor, "mag_y")
                    val magZIdx = getColumnIndexOrThrow(cursor, "mag_z")
                    val computedIdx = getColumnIndexOrThrow(cursor, "computed_bias")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<MagnetometerData>(cursor.count)
                    while (cursor.moveToNext()) {
                        // accuracy and computed_bias are read as Int, and the bias and field
                        // components as Float.
                        val accuracy = cursor.getInt(accuracyIdx)
                        val time = cursor.getLong(timeIdx)
                        val biasX = cursor.getFloat(biasXIdx)
                        val biasY = cursor.getFloat(biasYIdx)
                        val biasZ = cursor.getFloat(biasZIdx)
                        val magX = cursor.getFloat(magXIdx)
                        val magY = cursor.getFloat(magYIdx)
                        val magZ = cursor.getFloat(magZIdx)
                        val computedBias = cursor.getInt(computedIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val id = cursor.getLong(idIdx)
                        // The eleven arguments follow the read order: accuracy, time, three bias
                        // axes, three field axes, computed bias, tracking state and id.
                        val item = MagnetometerData(accuracy, time, biasX, biasY, biasZ, magX, magY, magZ, computedBias, trackingState, id)
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            24 -> {
                val dao = target as GyroscopeDaoImpl
                val database = dao.database
                database.beginTransaction()
                try {
                    // Kind 24 deletes GyroscopeData, and kind 25 reads it.
                    dao.deleteAdapter.deleteAll(instance as List<GyroscopeData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            25 -> {
                val dao = target as GyroscopeDaoImpl
                val database = dao.database
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val gyroXIdx = getColumnIndexOrThrow(cursor, "gyro_x")
                    val gyroYIdx = getColumnIndexOrThrow(cursor, "gyro_y")
                    val gyroZIdx = getColumnIndexOrThrow(cursor, "gyro_z")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<GyroscopeData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val time = cursor.getLong(timeIdx)
                        val gyroX = cursor.getFloat(gyroXIdx)
                        val gyroY = cursor.getFloat(gyroYIdx)
                        val gyroZ = cursor.getFloat(gyroZIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val id = cursor.getLong(idIdx)
                        // The arguments are the time, gyro x, y and z, the tracking state and the
                        // row id.
                        val item = GyroscopeData(time, gyroX, gyroY, gyroZ, trackingState, id)
                        result.add(item)
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            26 -> {
                val dao = target as AccelerometerDao
                val database = dao.database
                database.beginTransaction()
                try {
                    // Kind 26 deletes AccelerometerData through entityAdapter. No branch in this
                    // class reads that entity.
                    dao.entityAdapter.deleteAll(instance as List<AccelerometerData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            27 -> {
                val dao = target as FullyDrawnReporter
                // Kind 27 takes its database from the __db field of the FullyDrawnReporter target.
                val database = dao.__db
                database.beginTransaction()
                try {
                    // __updateAdapter deletes the PressureData list, and the else branch reads the
                    // same entity.
                    dao.__updateAdapter.deleteAll(instance as List<PressureData>)
                    database.setTransactionSuccessful()
                    return Unit
                } finally {
                    database.endTransaction()
                }
            }
            else -> {
                // This branch is reached for every kind outside 0 to 27. An unlisted code passed
                // with a different target type therefore fails here with ClassCastException,
                // rather than being rejected by the dispatch.
                val dao = target as FullyDrawnReporter
                val database = dao.__db
                val statement = instance as RoomSQLiteQuery
                val cursor = query(database, statement, false, null)
                try {
                    // Only four columns are needed: time_unix_epoch, pressure, tracking_state and
                    // id.
                    val timeIdx = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                    val pressureIdx = getColumnIndexOrThrow(cursor, "pressure")
                    val trackingStateIdx = getColumnIndexOrThrow(cursor, "tracking_state")
                    val idIdx = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<PressureData>(cursor.count)
                    while (cursor.moveToNext()) {
                        val time = cursor.getLong(timeIdx)
                        val pressure = cursor.getFloat(pressureIdx)
                        val trackingState = cursor.getString(trackingStateIdx)
                        val id = cursor.getLong(idIdx)
                        // The arguments are the time, the Float pressure, the tracking state and
                        // the row id, in the order they were read.
                        val item = PressureData(time, pressure, trackingState, id)
                        result.add(item)
                    }
                    // As in every list branch, the list is returned only after all rows are
                    // mapped, and finally then closes the cursor and releases the statement.
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
        }
    }
}
