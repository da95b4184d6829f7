/*
 * Applies one of eleven numbered schema changes, or a fallback change, to a Room database. The
 * step value alone picks the SQL, while the start and end versions only go to Room's Migration
 * base. Every branch issues raw SQL through execSQL, so any statement error propagates out of
 * migrate. Examples are dropping a table that does not exist or adding a column that is already
 * present.
 */
package app.sensor

class DatabaseMigration(
    startVersion: Int,
    endVersion: Int,
    val step: Int
) : androidx.room.migration.Migration(startVersion, endVersion) {

    /**
     * Example: DatabaseMigration() gives startVersion 15, endVersion 16 and step 10, so migrate
     * takes the HeartbeatData rebuild branch.
     */
    constructor() : this(15, 16, step = 10)

    // step selects which schema change this migration applies
    override fun migrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        when (step) {
            0 -> {
                // A plain DROP without IF EXISTS throws when ClientEventData is absent. The
                // recreate that follows leaves an empty table with the new column set, so earlier
                // rows are discarded.
                db.execSQL("DROP TABLE ClientEventData")
                db.execSQL("CREATE TABLE `ClientEventData` (`event_value` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `event_type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            1 -> {
                // SQLite needs a default when it adds a NOT NULL column to a table that may hold
                // rows, and existing rows receive -1.
                db.execSQL("ALTER TABLE DeviceContextData ADD COLUMN bluetooth_perm INTEGER NOT NULL DEFAULT -1")
            }
            2 -> {
                // Removes the table with all its rows, and the table must exist or the statement
                // fails.
                db.execSQL("DROP TABLE CalibratedMagnetometerData")
            }
            3 -> {
                // IF NOT EXISTS makes this a no-op when HeartbeatData is already present, and that
                // table's existing columns stay as they are.
                db.execSQL("CREATE TABLE IF NOT EXISTS `HeartbeatData` (`app_version` TEXT NOT NULL, `bar` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `reason` TEXT NOT NULL, `powered` INTEGER NOT NULL, `low_power_mode` INTEGER NOT NULL, `app_usage_perm` INTEGER NOT NULL, `activity_perm` INTEGER NOT NULL, `bluetooth_perm` INTEGER NOT NULL, `gps_loc` INTEGER NOT NULL, `user_notify` INTEGER NOT NULL, `phone_call_perm` INTEGER NOT NULL, `sms_perm` INTEGER NOT NULL, `wifi_loc` INTEGER NOT NULL, `push_enabled` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `tracking_config_version` TEXT NOT NULL, `push_id` TEXT, `push_name` TEXT, `push_notification_config_id` TEXT, `os_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, `device_type` TEXT NOT NULL, `gps_crash_enabled` INTEGER NOT NULL, `enhanced_trip_data_enabled` INTEGER NOT NULL, `no_location_data_enabled` INTEGER NOT NULL, `hard_brake_alert_enabled` INTEGER NOT NULL, `battery_optimization_disabled` INTEGER NOT NULL, `auto_perm_removal` INTEGER NOT NULL, `sdk_mode` TEXT NOT NULL, `standby_state` INTEGER NOT NULL, `location_accuracy` INTEGER NOT NULL, `versions` TEXT NOT NULL, `pipeline_config` TEXT NOT NULL, `fe_java_sensor_collection` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL);")
            }
            4 -> {
                // The three drops run in the order written, and each one needs its table to exist.
                db.execSQL("DROP TABLE BluetoothData")
                db.execSQL("DROP TABLE ClientEventData")
                db.execSQL("DROP TABLE DeviceContextData")
            }
            5 -> {
                // Steps 5 to 7 each add one NOT NULL column with default -1 to HeartbeatData. Each
                // step fails if its column is already present.
                db.execSQL("ALTER TABLE `HeartbeatData` ADD COLUMN ext_drive_detector INTEGER NOT NULL DEFAULT -1")
            }
            6 -> {
                db.execSQL("ALTER TABLE `HeartbeatData` ADD COLUMN no_location_data_enabled INTEGER NOT NULL DEFAULT -1")
            }
            7 -> {
                db.execSQL("ALTER TABLE `HeartbeatData` ADD COLUMN power_saving_on INTEGER NOT NULL DEFAULT -1")
            }
            8 -> {
                // The table is created empty, and IF NOT EXISTS keeps any existing table
                // unchanged.
                db.execSQL("CREATE TABLE IF NOT EXISTS `CollectOnlyPeriodData` (`start_time` INTEGER NOT NULL, `encoded_start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `encoded_end_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            9 -> {
                db.execSQL("DROP TABLE AnnotationData")
            }
            10 -> {
                // A table rebuild run in list order: create the new table, copy the rows, drop the
                // old table, then rename. The copy must come before the drop or the rows are lost.
                // The rename must come last, because the name stays taken until the drop. Only the
                // columns listed here survive, and any other HeartbeatData column goes away with
                // the old table. Copying id keeps the existing row ids.
                listOf(
                    "CREATE TABLE IF NOT EXISTS `_new_HeartbeatData` (`app_version` TEXT NOT NULL, `bar` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `reason` TEXT NOT NULL, `powered` INTEGER NOT NULL, `low_power_mode` INTEGER NOT NULL, `app_usage_perm` INTEGER NOT NULL, `activity_perm` INTEGER NOT NULL, `bluetooth_perm` INTEGER NOT NULL, `gps_loc` INTEGER NOT NULL, `user_notify` INTEGER NOT NULL, `phone_call_perm` INTEGER NOT NULL, `sms_perm` INTEGER NOT NULL, `wifi_loc` INTEGER NOT NULL, `push_enabled` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, `time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, `tracking_state` TEXT NOT NULL, `tracking_config_version` TEXT NOT NULL, `push_id` TEXT, `push_name` TEXT, `push_notification_config_id` TEXT, `os_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, `device_type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gps_crash_enabled` INTEGER NOT NULL, `enhanced_trip_data_enabled` INTEGER NOT NULL, `hard_brake_alert_enabled` INTEGER NOT NULL, `battery_optimization_disabled` INTEGER NOT NULL, `auto_perm_removal` INTEGER NOT NULL, `sdk_mode` TEXT NOT NULL, `standby_state` INTEGER NOT NULL, `location_accuracy` INTEGER NOT NULL, `versions` TEXT NOT NULL, `pipeline_config` TEXT NOT NULL, `fe_java_sensor_collection` INTEGER NOT NULL)",
                    "INSERT INTO `_new_HeartbeatData` (`app_version`,`bar`,`battery_level`,`reason`,`powered`,`low_power_mode`,`app_usage_perm`,`activity_perm`,`bluetooth_perm`,`gps_loc`,`user_notify`,`phone_call_perm`,`sms_perm`,`wifi_loc`,`push_enabled`,`sdk_version`,`time_unix_epoch`,`time_zone`,`tracking_state`,`tracking_config_version`,`push_id`,`push_name`,`push_notification_config_id`,`os_version`,`device_model`,`device_type`,`id`,`gps_crash_enabled`,`enhanced_trip_data_enabled`,`hard_brake_alert_enabled`,`battery_optimization_disabled`,`auto_perm_removal`,`sdk_mode`,`standby_state`,`location_accuracy`,`versions`,`pipeline_config`,`fe_java_sensor_collection`) SELECT `app_version`,`bar`,`battery_level`,`reason`,`powered`,`low_power_mode`,`app_usage_perm`,`activity_perm`,`bluetooth_perm`,`gps_loc`,`user_notify`,`phone_call_perm`,`sms_perm`,`wifi_loc`,`push_enabled`,`sdk_version`,`time_unix_epoch`,`time_zone`,`tracking_state`,`tracking_config_version`,`push_id`,`push_name`,`push_notification_config_id`,`os_version`,`device_model`,`device_type`,`id`,`gps_crash_enabled`,`enhanced_trip_data_enabled`,`hard_brake_alert_enabled`,`battery_optimization_disabled`,`auto_perm_removal`,`sdk_mode`,`standby_state`,`location_accuracy`,`versions`,`pipeline_config`,`fe_java_sensor_collection` FROM `HeartbeatData`",
                    "DROP TABLE `HeartbeatData`",
                    "ALTER TABLE `_new_HeartbeatData` RENAME TO `HeartbeatData`"
                ).forEach(db::execSQL)
            }
            else -> {
                // Any step outside 0 to 10, such as 11 or -1, lands here. The new column is
                // nullable, so existing rows read NULL.
                db.execSQL("ALTER TABLE `HeartbeatData` ADD COLUMN `sensorflow_config_sha256` TEXT DEFAULT NULL")
            }
        }
    }
}
