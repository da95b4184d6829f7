/*
 * Turns the rows of a Room query into a list of HeartbeatData objects. The callable takes its
 * database from the DAO and runs the prepared query on it. It looks up every column index by name
 * first, then walks the cursor and builds one HeartbeatData per row, with nested phoneFeatures and
 * osToSdkVersions objects. Four nullable text columns become null, and the versions column is
 * parsed from JSON into a string map. A finally block closes the cursor and releases the query, so
 * each instance serves a single call.
 */
package app.sensor

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.google.gson.reflect.TypeToken
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * The DAO is used only for its database. The prepared query belongs to this callable, which
 * releases it when call finishes.
 */
internal class HeartbeatDataCallable(
    private val heartbeatDao: HeartbeatDao,
    private val roomQuery: RoomSQLiteQuery
) : Callable<List<HeartbeatData>> {

    /**
     * Returns the rows in cursor order. A query that matches no rows gives an empty list, not
     * null.
     */
    override fun call(): List<HeartbeatData> {
        val db: SensorEngineDatabase_Impl = heartbeatDao.database
        // Here false means the cursor is not copied into memory, and null means no cancellation
        // signal is passed, so the read cannot be stopped part way.
        val cursor: Cursor = query(db, roomQuery, false, null)
        try {
            // Every index is resolved before any row is read. getColumnIndexOrThrow throws if the
            // query's projection lacks a column, so a missing column fails the whole call, and the
            // finally block still closes the cursor and releases the query.
            val colAppVersion = getColumnIndexOrThrow(cursor, "app_version")
            val colBar = getColumnIndexOrThrow(cursor, "bar")
            val colBatteryLevel = getColumnIndexOrThrow(cursor, "battery_level")
            val colReason = getColumnIndexOrThrow(cursor, "reason")
            val colPowered = getColumnIndexOrThrow(cursor, "powered")
            val colLowPowerMode = getColumnIndexOrThrow(cursor, "low_power_mode")
            val colAppUsagePerm = getColumnIndexOrThrow(cursor, "app_usage_perm")
            val colActivityPerm = getColumnIndexOrThrow(cursor, "activity_perm")
            val colBluetoothPerm = getColumnIndexOrThrow(cursor, "bluetooth_perm")
            val colGpsLoc = getColumnIndexOrThrow(cursor, "gps_loc")
            val colUserNotify = getColumnIndexOrThrow(cursor, "user_notify")
            val colPhoneCallPerm = getColumnIndexOrThrow(cursor, "phone_call_perm")
            val colSmsPerm = getColumnIndexOrThrow(cursor, "sms_perm")
            val colWifiLoc = getColumnIndexOrThrow(cursor, "wifi_loc")
            val colPushEnabled = getColumnIndexOrThrow(cursor, "push_enabled")
            val colSdkVersion = getColumnIndexOrThrow(cursor, "sdk_version")
            val colTimeUnixEpoch = getColumnIndexOrThrow(cursor, "time_unix_epoch")
            val colTimeZone = getColumnIndexOrThrow(cursor, "time_zone")
            val colTrackingState = getColumnIndexOrThrow(cursor, "tracking_state")
            val colTrackingConfigVersion =
                getColumnIndexOrThrow(cursor, "tracking_config_version")
            val colPushId = getColumnIndexOrThrow(cursor, "push_id")
            val colPushName = getColumnIndexOrThrow(cursor, "push_name")
            val colPushNotificationConfigId =
                getColumnIndexOrThrow(cursor, "push_notification_config_id")
            val colOsVersion = getColumnIndexOrThrow(cursor, "os_version")
            val colDeviceModel = getColumnIndexOrThrow(cursor, "device_model")
            val colDeviceType = getColumnIndexOrThrow(cursor, "device_type")
            val colId = getColumnIndexOrThrow(cursor, "id")
            val colGpsCrashEnabled = getColumnIndexOrThrow(cursor, "gps_crash_enabled")
            val colEnhancedTripDataEnabled = getColumnIndexOrThrow(cursor, "enhanced_trip_data_enabled")
            val colNoLocationDataEnabled = getColumnIndexOrThrow(cursor, "no_location_data_enabled")
            val colHardBrakeAlertEnabled = getColumnIndexOrThrow(cursor, "hard_brake_alert_enabled")
            val colBatteryOptimizationDisabled = getColumnIndexOrThrow(cursor, "battery_optimization_disabled")
            val colAutoPermRemoval = getColumnIndexOrThrow(cursor, "auto_perm_removal")
            val colSdkMode = getColumnIndexOrThrow(cursor, "sdk_mode")
            val colStandbyState = getColumnIndexOrThrow(cursor, "standby_state")
            val colLocationAccuracy = getColumnIndexOrThrow(cursor, "location_accuracy")
            val colVersions = getColumnIndexOrThrow(cursor, "versions")
            val colPipelineConfig = getColumnIndexOrThrow(cursor, "pipeline_config")
            val colFeJavaSensorCollection = getColumnIndexOrThrow(cursor, "fe_java_sensor_collection")
            val colExtDriveDetector = getColumnIndexOrThrow(cursor, "ext_drive_detector")
            val colSensorflowConfigSha256 = getColumnIndexOrThrow(cursor, "sensorflow_config_sha256")
            val colPowerSavingOn = getColumnIndexOrThrow(cursor, "power_saving_on")
            // The list is sized to the cursor's row count, so adding rows never makes it grow.
            val result = ArrayList<HeartbeatData>(cursor.count)
            // The cursor starts before the first row, and moveToNext returns false once it passes
            // the last one. An empty cursor therefore skips the loop.
            while (cursor.moveToNext()) {
                // Only pushId, pushName, pushNotificationConfigId and sensorflowConfigSha256 are
                // checked with isNull and mapped to null; every other column is read directly. The
                // versions column holds JSON text, which the lazyDefault instance decodes with a
                // TypeToken into a Map of String to String. If that parse throws, the exception
                // leaves call after the cursor and query are cleaned up.
                val heartbeatData = HeartbeatData(
                    appVersion = cursor.getString(colAppVersion),
                    bar = cursor.getInt(colBar),
                    batteryLevel = cursor.getFloat(colBatteryLevel),
                    reason = cursor.getString(colReason),
                    powered = cursor.getInt(colPowered),
                    lowPowerMode = cursor.getInt(colLowPowerMode),
                    appUsagePerm = cursor.getInt(colAppUsagePerm),
                    activityPerm = cursor.getInt(colActivityPerm),
                    bluetoothPerm = cursor.getInt(colBluetoothPerm),
                    gpsLoc = cursor.getInt(colGpsLoc),
                    userNotify = cursor.getInt(colUserNotify),
                    phoneCallPerm = cursor.getInt(colPhoneCallPerm),
                    smsPerm = cursor.getInt(colSmsPerm),
                    wifiLoc = cursor.getInt(colWifiLoc),
                    pushEnabled = cursor.getInt(colPushEnabled),
                    sdkVersion = cursor.getString(colSdkVersion),
                    timeUnixEpoch = cursor.getLong(colTimeUnixEpoch),
                    timeZone = cursor.getInt(colTimeZone),
                    trackingState = cursor.getString(colTrackingState),
                    trackingConfigVersion = cursor.getString(colTrackingConfigVersion),
                    phoneFeatures = HeartbeatData.HeartbeatOnPhoneFeatures(
                        gpsCrashEnabled = cursor.getInt(colGpsCrashEnabled),
                        enhancedTripDataEnabled = cursor.getInt(colEnhancedTripDataEnabled),
                        noLocationDataEnabled = cursor.getInt(colNoLocationDataEnabled),
                        hardBrakeAlertEnabled = cursor.getInt(colHardBrakeAlertEnabled)

                    ),
                    pushId = if (cursor.isNull(colPushId)) null else cursor.getString(colPushId),
                    pushName = if (cursor.isNull(colPushName)) null else cursor.getString(colPushName),
                    pushNotificationConfigId = if (cursor.isNull(colPushNotificationConfigId)) null else cursor.getString(
                        colPushNotificationConfigId
                    ),
                    osVersion = cursor.getString(colOsVersion),
                    deviceModel = cursor.getString(colDeviceModel),
                    deviceType = cursor.getString(colDeviceType),
                    osToSdkVersions = HeartbeatData.HeartbeatAdditionalInfo(
                        batteryOptimizationDisabled = cursor.getInt(colBatteryOptimizationDisabled),
                        autoPermRemoval = cursor.getInt(colAutoPermRemoval),
                        sdkMode = cursor.getString(colSdkMode),
                        standbyState = cursor.getInt(colStandbyState),
                        locationAccuracy = cursor.getInt(colLocationAccuracy),
                        versions = LazyProvider.lazyDefault.value.fromJson(
                            cursor.getString(colVersions),
                            object : TypeToken<Map<String, String>>(){}.type
                        ),
                        pipelineConfig = cursor.getString(colPipelineConfig),
                        feJavaSensorCollection = cursor.getInt(colFeJavaSensorCollection),
                        extDriveDetector = cursor.getInt(colExtDriveDetector),
                        sensorflowConfigSha256 = if (cursor.isNull(colSensorflowConfigSha256)) null else cursor.getString(colSensorflowConfigSha256),
                        powerSavingOn = cursor.getInt(colPowerSavingOn)
                    ),
                    id = cursor.getLong(colId)
                )
                result.add(heartbeatData)
            }
            // The finally block still runs before this list reaches the caller.
            return result
        } finally {
            // Closing comes before release so the cursor is finished before the query goes back to
            // Room's shared pool. After that the roomQuery must not be used again, even by another
            // call on this instance.
            cursor.close()
            roomQuery.release()
        }
    }
}
