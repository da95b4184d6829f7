/*
 * A Room insertion adapter that writes either EventData or ActivityData rows. kind selects both
 * the SQL text and the binding branch. The placeholders in each statement are filled by bind in
 * the same column order, so the query and the binding for one kind must change together.
 */
package app.sensor

import androidx.sqlite.db.SupportSQLiteStatement
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl

    // kind 0 inserts EventData rows, any other kind inserts ActivityRecognitionData rows
    class RecordInsertAdapter(
        private val dao: BaseDataDao<*>,
        db: SensorEngineDatabase_Impl,
        private val kind: Int,
    ) : androidx.room.EntityInsertionAdapter<Any>(db) {

        override fun createQuery(): String =
            when (kind) {
                // INSERT OR REPLACE overwrites any row that has the same id. nullif(?, 0) sends
                // NULL when the bound id is 0, so a new row can be given an id by SQLite.
                0 -> "INSERT OR REPLACE INTO `EventData` (`type`,`values`,`time_unix_epoch`,`id`) VALUES (?,?,?,nullif(?, 0))"

                else -> "INSERT OR REPLACE INTO `ActivityData` (`tracking_config_version`,`predictions`,`time_unix_epoch`,`tracking_state`,`battery_level`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
            }

        override fun bind(
            statement: SupportSQLiteStatement,
            entity: Any,
        ) {
            // The entity and the dao are cast without a check. An entity or dao whose type does
            // not match kind throws ClassCastException here.
            when (kind) {
                0 -> {
                    val data = entity as EventData
                    statement.bindString(1, data.type)
                    // The values are stored as JSON text through the converters of the
                    // EventDataDaoImpl.
                    statement.bindString(2, (dao as EventDataDaoImpl).converters.toJson(data.values))
                    statement.bindLong(3, data.time)
                    // This is bound to the nullif placeholder, so an id of 0 means a new row.
                    statement.bindLong(4, data.id)
                }

                else -> {
                    val data = entity as ActivityRecognitionData
                    statement.bindString(1, data.trackingConfigVersion)
                    statement.bindString(2, (dao as ActivityDataDao).converters.toJson(data.predictions))
                    statement.bindLong(3, data.timeUnixEpoch)
                    statement.bindString(4, data.trackingState)
                    // The battery level is widened to a double, because SQLite binds only long or
                    // double numbers.
                    statement.bindDouble(5, data.batteryLevel.toDouble())
                    // An activityRecognitionId of 0 goes through nullif and reaches the table as
                    // NULL.
                    statement.bindLong(6, data.activityRecognitionId)
                }
            }
        }
    }
