/*
 * Writes HeartbeatData rows into a Room database. createQuery supplies one INSERT OR REPLACE
 * statement with 42 placeholders. bind fills those placeholders from a single entity and flattens
 * its onPhoneFeatures and additionalInfo objects into their own columns. Room prepares the
 * statement from createQuery and calls bind for each entity it inserts, so both methods must list
 * the columns in the same order.
 */
package app.sensor

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl

internal class HeartbeatDataInsertAdapter(
    private val dataSource: HeartbeatDao,
    database: SensorEngineDatabase_Impl
) : EntityInsertionAdapter<HeartbeatData>(database) {
    override fun createQuery(): String {
        // OR REPLACE means a new row whose key clashes with an existing row replaces that row. The
        // id placeholder is wrapped in nullif, so an id of 0 is stored as NULL. That lets SQLite
        // assign the key when id is an integer primary key.
        return "INSERT OR REPLACE INTO `HeartbeatData` (`app_version`,`bar`,`battery_level`,`reason`,`powered`,`low_power_mode`,`app_usage_perm`,`activity_perm`,`bluetooth_perm`,`gps_loc`,`user_notify`,`phone_call_perm`,`sms_perm`,`wifi_loc`,`push_enabled`,`sdk_version`,`time_unix_epoch`,`time_zone`,`tracking_state`,`tracking_config_version`,`push_id`,`push_name`,`push_notification_config_id`,`os_version`,`device_model`,`device_type`,`id`,`gps_crash_enabled`,`enhanced_trip_data_enabled`,`no_location_data_enabled`,`hard_brake_alert_enabled`,`battery_optimization_disabled`,`auto_perm_removal`,`sdk_mode`,`standby_state`,`location_accuracy`,`versions`,`pipeline_config`,`fe_java_sensor_collection`,`ext_drive_detector`,`sensorflow_config_sha256`,`power_saving_on`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Indexes are 1-based and follow the column list in createQuery. Adding or reordering a column
     * means changing both methods together.
     */
    override fun bind(
        statement: SupportSQLiteStatement,
        entity: HeartbeatData
    ) {
        statement.bindString(1, entity.appVersion)
        statement.bindLong(2, entity.bar.toLong())
        // Battery level is bound as a floating value, while the other numeric fields are widened
        // to Long.
        statement.bindDouble(3, entity.batteryLevel.toDouble())
        statement.bindString(4, entity.reason)
        statement.bindLong(5, entity.powered.toLong())
        statement.bindLong(6, entity.lowPowerMode.toLong())
        statement.bindLong(7, entity.appUsagePerm.toLong())
        statement.bindLong(8, entity.activityPerm.toLong())
        statement.bindLong(9, entity.bluetoothPerm.toLong())
        statement.bindLong(10, entity.gpsLoc.toLong())
        statement.bindLong(11, entity.userNotify.toLong())
        statement.bindLong(12, entity.phoneCallPerm.toLong())
        statement.bindLong(13, entity.smsPerm.toLong())
        statement.bindLong(14, entity.wifiLoc.toLong())
        statement.bindLong(15, entity.pushEnabled.toLong())
        statement.bindString(16, entity.sdkVersion)
        statement.bindLong(17, entity.timeUnixEpoch)
        statement.bindLong(18, entity.timeZone.toLong())
        statement.bindString(19, entity.trackingState)
        statement.bindString(20, entity.trackingConfigVersion)
        // Nullable strings take an explicit bindNull branch, because bindString is only called
        // with a non-null value.
        if (entity.pushId == null) statement.bindNull(21) else statement.bindString(21, entity.pushId)
        if (entity.pushName == null) statement.bindNull(22) else statement.bindString(22, entity.pushName)
        if (entity.pushNotificationConfigId == null) statement.bindNull(23) else statement.bindString(
            23,
            entity.pushNotificationConfigId
        )
        statement.bindString(24, entity.osVersion)
        statement.bindString(25, entity.deviceModel)
        statement.bindString(26, entity.deviceType)
        // This value fills the nullif placeholder, so an id of 0 becomes NULL in the table.
        statement.bindLong(27, entity.id.toLong())
        // Columns 28 to 31 come from onPhoneFeatures.
        val _tmp = entity.onPhoneFeatures
        statement.bindLong(28, _tmp.gpsCrashEnabled.toLong())
        statement.bindLong(29, _tmp.enhancedTripDataEnabled.toLong())
        statement.bindLong(30, _tmp.noLocationDataEnabled.toLong())
        statement.bindLong(31, _tmp.hardBrakeAlertEnabled.toLong())
        // Columns 32 to 42 come from additionalInfo.
        val _tmp_1 = entity.additionalInfo
        statement.bindLong(32, _tmp_1.batteryOptimizationDisabled.toLong())
        statement.bindLong(33, _tmp_1.autoPermRemoval.toLong())
        statement.bindString(34, _tmp_1.sdkMode)
        statement.bindLong(35, _tmp_1.standbyState.toLong())
        statement.bindLong(36, _tmp_1.locationAccuracy.toLong())
        val _tmpg = _tmp_1.versions
        // versions is stored in one text column as JSON, serialized by the instance held in
        // LazyProvider.lazyDefault.
        val _tmp_2 = LazyProvider.lazyDefault.value.toJson(_tmpg)
        statement.bindString(37, _tmp_2)
        statement.bindString(38, _tmp_1.pipelineConfig)
        statement.bindLong(39, _tmp_1.feJavaSensorCollection.toLong())
        statement.bindLong(40, _tmp_1.extDriveDetector.toLong())
        // This column stays NULL when no config hash is set.
        if (_tmp_1.sensorflowConfigSha256 == null) statement.bindNull(41) else statement.bindString(
            41,
            _tmp_1.sensorflowConfigSha256
        )
        // This is the last placeholder, so its index must equal the column count of 42.
        statement.bindLong(42, _tmp_1.powerSavingOn.toLong())
    }
}
