/*
 * Loads heartbeat records from the database. call runs the prepared query on the DAO's database
 * and resolves each column index by name once. It then walks the cursor, building one
 * HeartbeatData per row with two nested groups: on-phone feature flags and additional info. Four
 * text columns may be NULL and become null, and the versions column holds JSON parsed into a
 * string map. A finally block closes the cursor and releases the query whether reading succeeds or
 * throws.
 */
package app.sensor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import com.google.gson.reflect.TypeToken
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl
import java.util.concurrent.Callable

/**
 * Reads every row returned by [query] into a [HeartbeatData] and releases the query afterwards.
 */
internal class HeartbeatLoader(
    private val dao: HeartbeatDao,
    private val query: RoomSQLiteQuery,
) : Callable<ArrayList<HeartbeatData>> {
    /**
     * Runs on whichever thread invokes it, since Callable.call does no scheduling of its own; an
     * empty result set yields an empty list, not null.
     */
    override fun call(): ArrayList<HeartbeatData> {
        val database: SensorEngineDatabase_Impl = dao.database

        // Room's query helper opens the cursor for the prepared query; the null argument passes no
        // cancellation signal.
        val _cursor = query(database, query, false, null)

        // Everything after the cursor opens sits in try, so the finally block frees the cursor and
        // the query even if a column lookup, a read or the JSON parse throws.
        try {
            // Each index is looked up by column name once, before the loop, and reused for every
            // row; getColumnIndexOrThrow throws if the result lacks that column instead of handing
            // back an index that would misread rows.
            val _cursorIndexOfAppVersion = getColumnIndexOrThrow(_cursor, "app_version")
            val _cursorIndexOfBar = getColumnIndexOrThrow(_cursor, "bar")
            val _cursorIndexOfBatteryLevel = getColumnIndexOrThrow(_cursor, "battery_level")
            val _cursorIndexOfReason = getColumnIndexOrThrow(_cursor, "reason")
            val _cursorIndexOfPowered = getColumnIndexOrThrow(_cursor, "powered")
            val _cursorIndexOfLowPowerMode = getColumnIndexOrThrow(_cursor, "low_power_mode")
            val _cursorIndexOfAppUsagePerm = getColumnIndexOrThrow(_cursor, "app_usage_perm")
            val _cursorIndexOfActivityPerm = getColumnIndexOrThrow(_cursor, "activity_perm")
            val _cursorIndexOfBluetoothPerm = getColumnIndexOrThrow(_cursor, "bluetooth_perm")
            val _cursorIndexOfGpsLoc = getColumnIndexOrThrow(_cursor, "gps_loc")
            val _cursorIndexOfUserNotify = getColumnIndexOrThrow(_cursor, "user_notify")
            val _cursorIndexOfPhoneCallPerm = getColumnIndexOrThrow(_cursor, "phone_call_perm")
            val _cursorIndexOfSmsPerm = getColumnIndexOrThrow(_cursor, "sms_perm")
            val _cursorIndexOfWifiLoc = getColumnIndexOrThrow(_cursor, "wifi_loc")
            val _cursorIndexOfPushEnabled = getColumnIndexOrThrow(_cursor, "push_enabled")
            val _cursorIndexOfSdkVersion = getColumnIndexOrThrow(_cursor, "sdk_version")
            val _cursorIndexOfTimeUnixEpoch = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
            val _cursorIndexOfTimeZone = getColumnIndexOrThrow(_cursor, "time_zone")
            val _cursorIndexOfTrackingState = getColumnIndexOrThrow(_cursor, "tracking_state")
            val _cursorIndexOfTrackingConfigVersion = getColumnIndexOrThrow(_cursor, "tracking_config_version")
            val _cursorIndexOfPushId = getColumnIndexOrThrow(_cursor, "push_id")
            val _cursorIndexOfPushName = getColumnIndexOrThrow(_cursor, "push_name")
            val _cursorIndexOfPushNotificationConfigId =
                getColumnIndexOrThrow(_cursor, "push_notification_config_id")
            val _cursorIndexOfOsVersion = getColumnIndexOrThrow(_cursor, "os_version")
            val _cursorIndexOfDeviceModel = getColumnIndexOrThrow(_cursor, "device_model")
            val _cursorIndexOfDeviceType = getColumnIndexOrThrow(_cursor, "device_type")
            // The id column is resolved with the rest but passed last to HeartbeatData, after the
            // nested info object; position in the constructor call, not in this lookup list, is
            // what counts.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfGpsCrashEnabled = getColumnIndexOrThrow(_cursor, "gps_crash_enabled")
            val _cursorIndexOfEnhancedTripDataEnabled =
                getColumnIndexOrThrow(_cursor, "enhanced_trip_data_enabled")
            val _cursorIndexOfNoLocationDataEnabled = getColumnIndexOrThrow(_cursor, "no_location_data_enabled")
            val _cursorIndexOfHardBrakeAlertEnabled = getColumnIndexOrThrow(_cursor, "hard_brake_alert_enabled")
            val _cursorIndexOfBatteryOptimizationDisabled =
                getColumnIndexOrThrow(_cursor, "battery_optimization_disabled")
            val _cursorIndexOfAutoPermRemoval = getColumnIndexOrThrow(_cursor, "auto_perm_removal")
            val _cursorIndexOfSdkMode = getColumnIndexOrThrow(_cursor, "sdk_mode")
            val _cursorIndexOfStandbyState = getColumnIndexOrThrow(_cursor, "standby_state")
            val _cursorIndexOfLocationAccuracy = getColumnIndexOrThrow(_cursor, "location_accuracy")
            val _cursorIndexOfVersions = getColumnIndexOrThrow(_cursor, "versions")
            val _cursorIndexOfPipelineConfig = getColumnIndexOrThrow(_cursor, "pipeline_config")
            val _cursorIndexOfFeJavaSensorCollection =
                getColumnIndexOrThrow(_cursor, "fe_java_sensor_collection")
            val _cursorIndexOfExtDriveDetector = getColumnIndexOrThrow(_cursor, "ext_drive_detector")
            val _cursorIndexOfSensorflowConfigSha256 =
                getColumnIndexOrThrow(_cursor, "sensorflow_config_sha256")
            val _cursorIndexOfPowerSavingOn = getColumnIndexOrThrow(_cursor, "power_saving_on")
            // Sized from the cursor's row count so the list never grows while filling; with 3 rows
            // the capacity is 3 and the loop adds exactly 3 items.
            val result = ArrayList<HeartbeatData>(_cursor.count)
            // moveToNext starts before the first row and returns false after the last, so each row
            // is visited once and zero rows skip the loop entirely.
            while (_cursor.moveToNext()) {
                // Arguments are positional, so their order must track HeartbeatData's constructor:
                // twenty top-level reads, the four feature-flag columns in
                // HeartbeatOnPhoneFeatures, three nullable push fields, OS version, device model,
                // device type, HeartbeatAdditionalInfo, then the row id. Only the three push
                // columns and sensorflow_config_sha256 are checked with isNull. The versions text
                // is parsed with the fromJson of LazyProvider.lazyDefault's value; the anonymous
                // TypeToken subclass keeps the Map<String, String> type argument that erasure
                // would drop.
                val _item: HeartbeatData =
                    HeartbeatData(
                        _cursor.getString(_cursorIndexOfAppVersion),
                        _cursor.getInt(_cursorIndexOfBar),
                        _cursor.getFloat(_cursorIndexOfBatteryLevel),
                        _cursor.getString(_cursorIndexOfReason),
                        _cursor.getInt(_cursorIndexOfPowered),
                        _cursor.getInt(_cursorIndexOfLowPowerMode),
                        _cursor.getInt(_cursorIndexOfAppUsagePerm),
                        _cursor.getInt(_cursorIndexOfActivityPerm),
                        _cursor.getInt(_cursorIndexOfBluetoothPerm),
                        _cursor.getInt(_cursorIndexOfGpsLoc),
                        _cursor.getInt(_cursorIndexOfUserNotify),
                        _cursor.getInt(_cursorIndexOfPhoneCallPerm),
                        _cursor.getInt(_cursorIndexOfSmsPerm),
                        _cursor.getInt(_cursorIndexOfWifiLoc),
                        _cursor.getInt(_cursorIndexOfPushEnabled),
                        _cursor.getString(_cursorIndexOfSdkVersion),
                        _cursor.getLong(_cursorIndexOfTimeUnixEpoch),
                        _cursor.getInt(_cursorIndexOfTimeZone),
                        _cursor.getString(_cursorIndexOfTrackingState),
                        _cursor.getString(_cursorIndexOfTrackingConfigVersion),
                        HeartbeatData.HeartbeatOnPhoneFeatures(
                            _cursor.getInt(_cursorIndexOfGpsCrashEnabled),
                            _cursor.getInt(_cursorIndexOfEnhancedTripDataEnabled),
                            _cursor.getInt(_cursorIndexOfNoLocationDataEnabled),
                            _cursor.getInt(_cursorIndexOfHardBrakeAlertEnabled),
                        ),
                        if (_cursor.isNull(_cursorIndexOfPushId)) null else _cursor.getString(_cursorIndexOfPushId),
                        if (_cursor.isNull(_cursorIndexOfPushName)) null else _cursor.getString(_cursorIndexOfPushName),
                        if (_cursor.isNull(_cursorIndexOfPushNotificationConfigId)) null
                        else _cursor.getString(_cursorIndexOfPushNotificationConfigId),
                        _cursor.getString(_cursorIndexOfOsVersion),
                        _cursor.getString(_cursorIndexOfDeviceModel),
                        _cursor.getString(_cursorIndexOfDeviceType),
                        HeartbeatData.HeartbeatAdditionalInfo(
                            _cursor.getInt(_cursorIndexOfBatteryOptimizationDisabled),
                            _cursor.getInt(_cursorIndexOfAutoPermRemoval),
                            _cursor.getString(_cursorIndexOfSdkMode),
                            _cursor.getInt(_cursorIndexOfStandbyState),
                            _cursor.getInt(_cursorIndexOfLocationAccuracy),
                            versions =
                                LazyProvider.lazyDefault.value.fromJson<Map<String, String>>(
                                    _cursor.getString(_cursorIndexOfVersions),
                                    object : TypeToken<Map<String, String>>() {}.type),
                            pipelineConfig = _cursor.getString(_cursorIndexOfPipelineConfig),
                            feJavaSensorCollection =
                                _cursor.getInt(_cursorIndexOfFeJavaSensorCollection),
                            extDriveDetector =
                                _cursor.getInt(_cursorIndexOfExtDriveDetector),
                            sensorflowConfigSha256 =
                                if (_cursor.isNull(_cursorIndexOfSensorflowConfigSha256)) {
                                    // A NULL hash column gives a null sensorflowConfigSha256
                                    // instead of a getString read on a NULL cell.
                                    null
                                } else {
                                    _cursor.getString(_cursorIndexOfSensorflowConfigSha256)
                                },
                            powerSavingOn =
                                _cursor.getInt(_cursorIndexOfPowerSavingOn),
                        ),
                        _cursor.getLong(_cursorIndexOfId),
                    )
                result.add(_item)
            }
            // Returning inside try still runs the finally block first, so the caller receives the
            // list after the cursor is closed; the items are already built and do not depend on
            // it.
            return result
        } finally {
            // The cursor is closed before the query is released, so it is done with the query
            // before the query object is handed back.
            _cursor.close()
            // RoomSQLiteQuery.release returns the query object to Room's shared pool, so neither
            // this loader nor its query may be used again once call has run.
            query.release()
        }
    }
}
