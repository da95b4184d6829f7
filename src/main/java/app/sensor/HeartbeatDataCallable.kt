package app.sensor

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.google.gson.reflect.TypeToken
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase_Impl
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Reads every row returned by roomQuery into a HeartbeatData. It can be called only once, because
 * roomQuery is released at the end of the first call.
 */
class HeartbeatDataCallable(
    private val heartbeatDao: HeartbeatDao,
    private val roomQuery: RoomSQLiteQuery
) : Callable<List<HeartbeatData>> {

    override fun call(): List<HeartbeatData> {
        val db: SensorEngineDatabase_Impl = heartbeatDao.database
        // Passing false means the cursor is used directly and is not copied into memory first.
        val cursor: Cursor = DBUtil.query(db, roomQuery, false, null)
        try {
            // Column indices are looked up once, before any row is read. If a named column is
            // missing, IllegalArgumentException is thrown before the loop, so the query must
            // select every column listed here.
            val colAppVersion = CursorUtil.getColumnIndexOrThrow(cursor, "app_version")
            val colBar = CursorUtil.getColumnIndexOrThrow(cursor, "bar")
            val colBatteryLevel = CursorUtil.getColumnIndexOrThrow(cursor, "battery_level")
            val colReason = CursorUtil.getColumnIndexOrThrow(cursor, "reason")
            val colPowered = CursorUtil.getColumnIndexOrThrow(cursor, "powered")
            val colLowPowerMode = CursorUtil.getColumnIndexOrThrow(cursor, "low_power_mode")
            val colAppUsagePerm = CursorUtil.getColumnIndexOrThrow(cursor, "app_usage_perm")
            val colActivityPerm = CursorUtil.getColumnIndexOrThrow(cursor, "activity_perm")
            val colBluetoothPerm = CursorUtil.getColumnIndexOrThrow(cursor, "bluetooth_perm")
            val colGpsLoc = CursorUtil.getColumnIndexOrThrow(cursor, "gps_loc")
            val colUserNotify = CursorUtil.getColumnIndexOrThrow(cursor, "user_notify")
            val colPhoneCallPerm = CursorUtil.getColumnIndexOrThrow(cursor, "phone_call_perm")
            val colSmsPerm = CursorUtil.getColumnIndexOrThrow(cursor, "sms_perm")
            val colWifiLoc = CursorUtil.getColumnIndexOrThrow(cursor, "wifi_loc")
            val colPushEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "push_enabled")
            val colSdkVersion = CursorUtil.getColumnIndexOrThrow(cursor, "sdk_version")
            val colTimeUnixEpoch = CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch")
            val colTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone")
            val colTrackingState = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state")
            val colTrackingConfigVersion =
                CursorUtil.getColumnIndexOrThrow(cursor, "tracking_config_version")
            val colPushId = CursorUtil.getColumnIndexOrThrow(cursor, "push_id")
            val colPushName = CursorUtil.getColumnIndexOrThrow(cursor, "push_name")
            val colPushNotificationConfigId =
                CursorUtil.getColumnIndexOrThrow(cursor, "push_notification_config_id")
            val colOsVersion = CursorUtil.getColumnIndexOrThrow(cursor, "os_version")
            val colDeviceModel = CursorUtil.getColumnIndexOrThrow(cursor, "device_model")
            val colDeviceType = CursorUtil.getColumnIndexOrThrow(cursor, "device_type")
            val colId = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val colGpsCrashEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "gps_crash_enabled")
            val colEnhancedTripDataEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "enhanced_trip_data_enabled")
            val colNoLocationDataEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "no_location_data_enabled")
            val colHardBrakeAlertEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "hard_brake_alert_enabled")
            val colBatteryOptimizationDisabled = CursorUtil.getColumnIndexOrThrow(cursor, "battery_optimization_disabled")
            val colAutoPermRemoval = CursorUtil.getColumnIndexOrThrow(cursor, "auto_perm_removal")
            val colSdkMode = CursorUtil.getColumnIndexOrThrow(cursor, "sdk_mode")
            val colStandbyState = CursorUtil.getColumnIndexOrThrow(cursor, "standby_state")
            val colLocationAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "location_accuracy")
            val colVersions = CursorUtil.getColumnIndexOrThrow(cursor, "versions")
            val colPipelineConfig = CursorUtil.getColumnIndexOrThrow(cursor, "pipeline_config")
            val colFeJavaSensorCollection = CursorUtil.getColumnIndexOrThrow(cursor, "fe_java_sensor_collection")
            val colExtDriveDetector = CursorUtil.getColumnIndexOrThrow(cursor, "ext_drive_detector")
            val colSensorflowConfigSha256 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorflow_config_sha256")
            val colPowerSavingOn = CursorUtil.getColumnIndexOrThrow(cursor, "power_saving_on")
            // The list is presized to the row count. An empty result gives an empty list, never
            // null.
            val result = ArrayList<HeartbeatData>(cursor.count)
            // A new cursor sits before the first row, so moveToNext alone visits every row.
            while (cursor.moveToNext()) {
                // Only push_id, push_name, push_notification_config_id and
                // sensorflow_config_sha256 are checked for SQL NULL. Every other column is read as
                // if it always holds a value. versions holds a JSON object that Gson decodes into
                // a Map<String, String>, and Gson returns null for a NULL column. The
                // phone-feature and additional-info columns are grouped into the nested
                // phoneFeatures and osToSdkVersions objects.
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
                        versions = LazyKtGsonKtGson.gson.fromJson(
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
            return result
        } finally {
            // This runs even when a getter or Gson throws. release returns roomQuery to Room's
            // shared pool, so roomQuery must not be used after this point.
            cursor.close()
            roomQuery.release()
        }
    }
}
