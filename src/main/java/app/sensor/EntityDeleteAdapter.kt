/*
 * Runs per-row SQL for one entity kind fixed at construction. The fifteen sensor kinds get a
 * DELETE by id, and any other kind number gets a full UPDATE of a WorkManager WorkSpec row keyed
 * by its id. createQuery picks the SQL text from entityType, and Room's SharedSQLiteStatement
 * compiles that text when acquire() first needs it. bind fills the placeholders from one entity,
 * and deleteAll ties these together: it acquires the statement, binds and executes it once per
 * entity, then releases it. Because entityType never changes, the cached statement and the binding
 * code always refer to the same SQL.
 */
package app.sensor

import androidx.room.SharedSQLiteStatement
import androidx.room.RoomDatabase
import androidx.work.BackoffPolicy
import androidx.work.OutOfQuotaPolicy
import androidx.sqlite.db.SupportSQLiteStatement
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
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

/**
 * entityType values 0 through 14 select a sensor table. Every other value, negatives included,
 * selects the WorkSpec update, so an unexpected number makes deleteAll run an UPDATE rather than
 * fail.
 */
class EntityDeleteAdapter(
    database: RoomDatabase,
    val entityType: Int,
) : SharedSQLiteStatement(database) {
    /**
     * Binds one entity to the statement's placeholders, which are numbered from 1. The entity is
     * first cast to the class that entityType implies, before anything is bound: a wrong class
     * throws ClassCastException, and a null entity throws NullPointerException from the non-null
     * cast. Bindings are not cleared between calls, so each branch binds every placeholder of its
     * query: one for a delete, 28 for the WorkSpec update.
     */
    fun bind(statement: SupportSQLiteStatement, any: Any?) {
        var longEnabled: Long
        with(statement) {
            when (entityType) {
                0 -> {
                    val data = any as EventData
                    bindLong(1, data.id)
                }
                1 -> {
                    val data = any as ActivityRecognitionData
                    // ActivityRecognitionData supplies activityRecognitionId rather than an id
                    // property, and that value is matched against the `id` column of the
                    // ActivityData table.
                    bindLong(1, data.activityRecognitionId)
                }
                2 -> {
                    val data = any as GeofenceData
                    bindLong(1, data.id)
                }
                3 -> {
                    val data = any as SignificantMotionData
                    bindLong(1, data.id)
                }
                4 -> {
                    val data = any as InfractionData
                    bindLong(1, data.id)
                }
                5 -> {
                    val data = any as UserAccelerationData
                    bindLong(1, data.id)
                }
                6 -> {
                    val data = any as LocationData
                    bindLong(1, data.id)
                }
                7 -> {
                    val data = any as GravityData
                    bindLong(1, data.id)
                }
                8 -> {
                    val data = any as HeartbeatData
                    bindLong(1, data.id)
                }
                9 -> {
                    val data = any as StateData
                    bindLong(1, data.id)
                }
                10 -> {
                    val data = any as QuaternionData
                    bindLong(1, data.id)
                }
                11 -> {
                    val data = any as MagnetometerData
                    bindLong(1, data.id)
                }
                12 -> {
                    val data = any as GyroscopeData
                    bindLong(1, data.id)
                }
                13 -> {
                    val data = any as AccelerometerData
                    bindLong(1, data.id)
                }
                14 -> {
                    val data = any as PressureData
                    bindLong(1, data.id)
                }
                else -> {
                    // Full work spec row; parameter 28 repeats the id for the WHERE clause
                    val data = any as androidx.work.impl.model.WorkSpec
                    // Parameters 1 to 27 follow the SET list of the UPDATE text in order. Each
                    // bind index must match its column's position there, so inserting a column
                    // means renumbering every parameter after it.
                    val id = data.id
                    if (id == null) {
                        bindNull(1)
                    } else {
                        bindString(1, id)
                    }
                    // The state enum is stored as the integer that WorkTypeConverters.stateToInt
                    // returns, widened to Long for bindLong.
                    bindLong(2, androidx.work.impl.model.WorkTypeConverters.stateToInt(data.state).toLong())
                    val workerClassName = data.workerClassName
                    if (workerClassName == null) {
                        bindNull(3)
                    } else {
                        bindString(3, workerClassName)
                    }
                    val inputMergerClassName = data.inputMergerClassName
                    if (inputMergerClassName == null) {
                        bindNull(4)
                    } else {
                        bindString(4, inputMergerClassName)
                    }
                    // Input and output Data are serialized to bytes with
                    // Data.toByteArrayInternalV1, and a null byte array is written as SQL NULL.
                    val input = androidx.work.Data.toByteArrayInternalV1(data.input)
                    if (input == null) {
                        bindNull(5)
                    } else {
                        bindBlob(5, input)
                    }
                    val output = androidx.work.Data.toByteArrayInternalV1(data.output)
                    if (output == null) {
                        bindNull(6)
                    } else {
                        bindBlob(6, output)
                    }
                    // Delays and durations are bound as stored longs with no unit conversion.
                    // runAttemptCount, periodCount and generation are Int values widened to Long.
                    bindLong(7, data.initialDelay)
                    bindLong(8, data.intervalDuration)
                    bindLong(9, data.flexDuration)
                    bindLong(10, data.runAttemptCount.toLong())
                    val backoffPolicy = data.backoffPolicy
                    // Backoff policy maps to a fixed code: EXPONENTIAL is 0 and LINEAR is 1. The
                    // when expression has no else, so it must cover every enum constant to
                    // compile.
                    val backoffValue = when (backoffPolicy) {
                        BackoffPolicy.EXPONENTIAL -> 0L
                        BackoffPolicy.LINEAR -> 1L
                    }
                    bindLong(11, backoffValue)
                    bindLong(12, data.backoffDelayDuration)
                    bindLong(13, data.lastEnqueueTime)
                    bindLong(14, data.minimumRetentionDuration)
                    bindLong(15, data.scheduleRequestedAt)
                    // The run_in_foreground column is filled from expedited, as 1 when true and 0
                    // when false.
                    val runInForeground = data.expedited
                    val intValue = if (runInForeground) 1 else 0
                    bindLong(16, intValue.toLong())
                    val outOfQuotaPolicy = data.outOfQuotaPolicy
                    // Out-of-quota codes are RUN_AS_NON_EXPEDITED_WORK_REQUEST 0 and
                    // DROP_WORK_REQUEST 1, so a request that should be dropped stores 1.
                    val outOfQuotaValue = when (outOfQuotaPolicy) {
                        OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST -> 0L
                        OutOfQuotaPolicy.DROP_WORK_REQUEST -> 1L
                    }
                    bindLong(17, outOfQuotaValue)
                    bindLong(18, data.periodCount.toLong())
                    bindLong(19, data.generation.toLong())
                    val constraints = data.constraints
                    // With constraints present, parameters 20 to 27 carry them in this order: the
                    // network type as its converter integer, the four requirement flags as 1 or 0,
                    // the two content-trigger delays, and the content URI trigger set as a blob.
                    if (constraints != null) {
                        bindLong(20, androidx.work.impl.model.WorkTypeConverters.networkTypeToInt(constraints.requiredNetworkType).toLong())
                        val requiresCharging = constraints.requiresCharging()
                        if (requiresCharging) {
                            longEnabled = 1L
                        } else longEnabled = 0L
                        bindLong(21, longEnabled)
                        val requiresDeviceIdle = constraints.requiresDeviceIdle()
                        val longEnabled1 = if (requiresDeviceIdle) {
                            1L
                        } else {
                            0L
                        }
                        bindLong(22, longEnabled1)
                        val requiresBatteryNotLow = constraints.requiresBatteryNotLow()
                        val longEnabled2 = if (requiresBatteryNotLow) {
                            1L
                        } else {
                            0L
                        }
                        bindLong(23, longEnabled2)
                        val requiresStorageNotLow = constraints.requiresStorageNotLow()
                        val longEnabled3 = if (requiresStorageNotLow) {
                            1L
                        } else {
                            0L
                        }
                        bindLong(24, longEnabled3)
                        bindLong(25, constraints.contentTriggerUpdateDelayMillis)
                        bindLong(26, constraints.contentTriggerMaxDelayMillis)
                        val blob = androidx.work.impl.model.WorkTypeConverters.setOfTriggersToByteArray(constraints.contentUriTriggers)
                        bindBlob(27, blob)
                    } else {
                        // Without constraints, all eight constraint columns are set to NULL, so
                        // the update also clears any constraint values the row held before.
                        bindNull(20)
                        bindNull(21)
                        bindNull(22)
                        bindNull(23)
                        bindNull(24)
                        bindNull(25)
                        bindNull(26)
                        bindNull(27)
                    }
                    // This is bound from the same data.id as parameter 1, so the row keeps its id.
                    // A null id binds NULL, and `id` = NULL matches no row in SQL.
                    val workerClassName1 = data.id  // primary key for the WHERE clause
                    if (workerClassName1 == null) {
                        bindNull(28)
                    } else {
                        bindString(28, workerClassName1)
                    }
                }
            }
        }
    }
    
    override fun createQuery(): String {
        // The text depends only on the fixed entityType, so the statement Room compiles from it
        // stays valid for this object's life. For the WorkSpec case, UPDATE OR ABORT makes SQLite
        // undo only this statement's changes on a constraint violation and raise an error.
        val workerClassName = when (entityType) {
            // Each delete removes the rows whose `id` equals the bound value. An id with no
            // matching row changes nothing and raises no error.
            0 -> "DELETE FROM `EventData` WHERE `id` = ?"
            // Kind 1 targets the ActivityData table, whose name differs from the
            // ActivityRecognitionData class bound for it.
            1 -> "DELETE FROM `ActivityData` WHERE `id` = ?"
            2 -> "DELETE FROM `GeofenceData` WHERE `id` = ?"
            3 -> "DELETE FROM `SignificantMotionData` WHERE `id` = ?"
            4 -> "DELETE FROM `InfractionData` WHERE `id` = ?"
            5 -> "DELETE FROM `UserAccelerationData` WHERE `id` = ?"
            6 -> "DELETE FROM `LocationData` WHERE `id` = ?"
            7 -> "DELETE FROM `GravityData` WHERE `id` = ?"
            8 -> "DELETE FROM `HeartbeatData` WHERE `id` = ?"
            9 -> "DELETE FROM `StateData` WHERE `id` = ?"
            10 -> "DELETE FROM `QuaternionData` WHERE `id` = ?"
            11 -> "DELETE FROM `MagnetometerData` WHERE `id` = ?"
            12 -> "DELETE FROM `GyroscopeData` WHERE `id` = ?"
            13 -> "DELETE FROM `AccelerometerData` WHERE `id` = ?"
            14 -> "DELETE FROM `PressureData` WHERE `id` = ?"
            else -> "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`input_merger_class_name` = ?,`input` = ?,`output` = ?,`initial_delay` = ?,`interval_duration` = ?,`flex_duration` = ?,`run_attempt_count` = ?,`backoff_policy` = ?,`backoff_delay_duration` = ?,`last_enqueue_time` = ?,`minimum_retention_duration` = ?,`schedule_requested_at` = ?,`run_in_foreground` = ?,`out_of_quota_policy` = ?,`period_count` = ?,`generation` = ?,`required_network_type` = ?,`requires_charging` = ?,`requires_device_idle` = ?,`requires_battery_not_low` = ?,`requires_storage_not_low` = ?,`trigger_content_update_delay` = ?,`trigger_max_content_delay` = ?,`content_uri_triggers` = ? WHERE `id` = ?"
        }
        return workerClassName
    }
    
    /**
     * Reuses one compiled statement for every entity; an empty iterable only acquires and releases
     * it. The affected-row count from executeUpdateDelete is ignored, so an entity with no
     * matching row passes silently. No transaction is opened here: if a cast or SQL error stops
     * the loop, earlier rows stay changed unless a caller's transaction rolls them back.
     */
    fun deleteAll(entities: Iterable<Any?>) {
        val stmt = acquire()
        try {
            for (entity in entities) {
                bind(stmt, entity)
                stmt.executeUpdateDelete()
            }
        } finally {
            // Releasing in finally hands the statement back to Room even when bind or execute
            // throws, so later acquire() calls can reuse it instead of compiling a new one.
            release(stmt)
        }
    }
}
