/*
 * Stores the SDK's settings in Android SharedPreferences and answers Configuration queries from
 * two stores: prefs holds merged remote and app-supplied config plus user toggles, and
 * persistedPrefs holds the API key, endpoint, app version, release mode and component names. One
 * shared instance is created lazily through synchronized static methods. setServerConfiguration
 * and setConfigurationDefaults check incoming keys against a map that getDefaults builds by
 * reflection over the PREF constants. Each saves its own preference file, then writeConfig merges
 * both files into prefs. Setters that change behaviour write a single key, then broadcast a local
 * change intent, reschedule uploads or ping the scan bootstrapper.
 */
package com.talvario.sdk;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.talvario.sdk.core.R;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.types.PhoneOnlyDriveDetectorType;
import com.talvario.sdk.internal.util.DeviceIdProvider;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.CmtRuntimeException;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.types.TagEncryptionMode;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import javax.inject.Provider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Configuration implementation
 */
public class AppConfiguration implements Configuration {
    /**
     * Public so code outside this class can read the key. The field is public static final and its
     * name runs from PREF to KEY, so getDefaults includes it and pairs it by name with
     * PREF_IS_DEDUPLICATE_FUSED_LOCATION_ENABLED_DEFAULT further down, which resolves to false.
     */
    public static final String PREF_IS_DEDUPLICATE_FUSED_LOCATION_ENABLED_KEY = "enable_deduplicate_fused_location";
    protected static final String PREF_IS_DELETE_TRIP_AFTER_UPLOAD_KEY = "set_trips_to_delete_after_upload";
    /**
     * Resolves to false. PREF_TOGGLE_BLUETOOTH_FORCE_ON_DEFAULT chains from this value, and
     * PREF_ENABLE_AGGRESSIVE_TAG_SCAN_RESTARTS_DEFAULT and the tag mule defaults chain on from
     * that one, so changing this literal also flips those.
     */
    protected static final Boolean PREF_IS_DELETE_TRIP_AFTER_UPLOAD_DEFAULT = false;

    public static final String PREF_IS_FLEET_USER_KEY = "enable_off_duty_schedule";

    public static final String PREF_IS_PERSISTENT_TAG_SCANNING_ENABLED_KEY = "persistent_tag_scanning_enabled";

    protected static final String SDK_PREF_FILE = "CMT_prefs";

    /**
     * This constant's name does not start with PREF, so getDefaults never sees it. As a result,
     * neither setServerConfiguration nor setConfigurationDefaults can set this key; in this class
     * only setDriveDetectionAllowedByClient writes it.
     */
    protected static final String ENABLE_ANY_DRIVE_DETECTION_KEY = "any_drive_detection_enabled";
    /**
     * A primitive true, so drive detection is allowed until a client call stores false.
     */
    protected static final boolean ENABLE_ANY_DRIVE_DETECTION_DEFAULT = true;
    protected static final Boolean ENABLE_UPLOAD_ON_WIFI_ONLY_DEFAULT = false;
    protected static final String ENABLE_UPLOAD_ON_WIFI_ONLY_KEY = "wifi_only_upload_enabled";

    /**
     * Many Boolean defaults below point at an earlier default instead of a literal, and each
     * resolves to the literal at the end of its chain. This one resolves to false through
     * ENABLE_UPLOAD_ON_WIFI_ONLY_DEFAULT. Editing one literal upstream changes every default that
     * chains from it.
     */
    protected static final Boolean PREF_ENABLE_MANUAL_RECORD_DEFAULT = ENABLE_UPLOAD_ON_WIFI_ONLY_DEFAULT;
    protected static final String PREF_ENABLE_MANUAL_RECORD_KEY = "enable_manual_record";

    /**
     * A null default puts null into the getDefaults map for this key. setConfigurationDefaults
     * logs any override of it as unexpected and drops it, because that method needs a non-null
     * default to compare classes. setServerConfiguration, which only checks for Boolean defaults,
     * still stores a server value for it as a String.
     */
    protected static final String PREF_AWS_REGION_DEFAULT = null;

    protected static final String PREF_AWS_REGION_KEY = "aws_region";

    /**
     * getProdVersionOrDev uses this as the prefix of the version string when the app is not in
     * release mode and no token has been stored.
     */
    protected static final String PREF_AWS_TOKEN_DEFAULT = "prod";

    protected static final String PREF_AWS_TOKEN_KEY = "aws_token";

    /**
     * Not PREF-prefixed, so it is never part of the merged config. Only setConfigurationDefaults
     * writes or removes it.
     */
    protected static final String ENABLE_REMOTE_CONFIG_KEY = "enable_remote_config";
    /**
     * true, so remote config is on whenever the key is absent. This is why
     * setConfigurationDefaults removes the key instead of storing true when remote config is
     * enabled again.
     */
    protected static final Boolean ENABLE_REMOTE_CONFIG = true;

    /**
     * Resolves to false by way of PREF_ENABLE_MANUAL_RECORD_DEFAULT and
     * ENABLE_UPLOAD_ON_WIFI_ONLY_DEFAULT, so isSvrEnabledByServer is false until the merged config
     * sets the key.
     */
    protected static final Boolean PREF_ENABLE_SVR_DEFAULT = PREF_ENABLE_MANUAL_RECORD_DEFAULT;
    protected static final String PREF_ENABLE_SVR_KEY = "cmt_svr_enabled";

    /**
     * Resolves to true by way of ENABLE_REMOTE_CONFIG. The name lacks the PREF prefix, so server
     * config cannot change this key; only setSvrEnabledByClient writes it.
     */
    protected static final Boolean USER_ENABLE_SVR_DEFAULT = ENABLE_REMOTE_CONFIG;
    protected static final String USER_ENABLE_SVR_KEY = "user_svr_enabled";

    @Deprecated
    protected static final Boolean PREF_SERVER_ENABLED_NOLO_DEFAULT = PREF_ENABLE_SVR_DEFAULT;
    @Deprecated
    protected static final String PREF_SERVER_ENABLED_NOLO_KEY = "enable_nolo";

    @Deprecated
    protected static final Boolean USER_ENABLED_NOLO_DEFAULT = PREF_SERVER_ENABLED_NOLO_DEFAULT;
    @Deprecated
    protected static final String USER_ENABLED_NOLO_KEY = "user_enabled_nolo";

    /**
     * Resolves to false through the deprecated NoLo defaults. PREF_ENABLE_CUSTOM_DRIVE_ID_DEFAULT
     * and the logging defaults that follow it inherit this false.
     */
    protected static final Boolean PREF_ENABLED_NOLO_DEFAULT = USER_ENABLED_NOLO_DEFAULT;
    protected static final String PREF_ENABLED_NOLO_KEY = "enable_phone_only_no_location_trip_detection";

    protected static final Boolean PREF_ENABLE_CUSTOM_DRIVE_ID_DEFAULT = PREF_ENABLED_NOLO_DEFAULT;
    protected static final String PREF_ENABLE_CUSTOM_DRIVE_ID_KEY = "enable_custom_drive_id";

    /**
     * Resolves to true by way of USER_ENABLE_SVR_DEFAULT and ENABLE_REMOTE_CONFIG. This is the
     * head of a long chain of true defaults (bt auto, docked auto, keystore, telematics logging,
     * magnetometer, pressure and more).
     */
    protected static final Boolean PREF_ENABLE_TRIP_METADATA_DEFAULT = USER_ENABLE_SVR_DEFAULT;
    protected static final String PREF_ENABLE_TRIP_METADATA_KEY = "enable_trip_metadata";


    protected static final Boolean PREF_ENABLE_BT_AUTO_MODE_DEFAULT = PREF_ENABLE_TRIP_METADATA_DEFAULT;
    protected static final String PREF_ENABLE_BT_AUTO_MODE_KEY = "enable_bt_auto";

    protected static final Boolean PREF_ENABLE_DOCKED_AUTO_MODE_DEFAULT = PREF_ENABLE_BT_AUTO_MODE_DEFAULT;
    @Deprecated
    protected static final String PREF_ENABLE_DOCKED_AUTO_MODE_KEY = "enable_docked_auto";

    protected static final Boolean PREF_ENABLE_KEYSTORE_DEFAULT = PREF_ENABLE_DOCKED_AUTO_MODE_DEFAULT;
    protected static final String PREF_ENABLE_KEYSTORE_KEY = "enable_keystore";

    protected static final Boolean PREF_ENABLE_PHONE_TELEMATICS_LOGGING_DEFAULT = PREF_ENABLE_KEYSTORE_DEFAULT;
    protected static final String PREF_ENABLE_PHONE_TELEMATICS_LOGGING_KEY = "enable_phone_telematics_logging";

    /**
     * Resolves to false by way of PREF_ENABLE_CUSTOM_DRIVE_ID_DEFAULT. Both full HTTP logging
     * defaults just below and PREF_HASH_BLUETOOTH_DEVICE_NAME_DEFAULT inherit the false from here.
     */
    protected static final Boolean PREF_ENABLE_LOCATION_LOGGING_DEFAULT = PREF_ENABLE_CUSTOM_DRIVE_ID_DEFAULT;
    protected static final String PREF_ENABLE_LOCATION_LOGGING_KEY = "enable_location_logging";

    protected static final Boolean PREF_LOG_FULL_HTTP_REQUEST_HEADERS_DEFAULT = PREF_ENABLE_LOCATION_LOGGING_DEFAULT;
    protected static final String PREF_LOG_FULL_HTTP_REQUEST_HEADERS_KEY = "log_full_http_request_headers";

    protected static final Boolean PREF_LOG_FULL_HTTP_REQUEST_RESPONSE_BODY_DEFAULT = PREF_LOG_FULL_HTTP_REQUEST_HEADERS_DEFAULT;
    protected static final String PREF_LOG_FULL_HTTP_REQUEST_RESPONSE_BODY_KEY = "log_full_http_request_and_response_body";

    protected static final Boolean PREF_ENABLE_TAG_TELEMATICS_LOGGING_DEFAULT = PREF_ENABLE_PHONE_TELEMATICS_LOGGING_DEFAULT;
    protected static final String PREF_ENABLE_TAG_TELEMATICS_LOGGING_KEY = "enable_tag_telematics_logging";

    public static final Boolean PREF_HASH_BLUETOOTH_DEVICE_NAME_DEFAULT = PREF_LOG_FULL_HTTP_REQUEST_RESPONSE_BODY_DEFAULT;
    public static final String PREF_HASH_BLUETOOTH_DEVICE_NAME_KEY = "hash_bluetooth_device_name";

    /**
     * Resolves to false. The key name lacks the PREF prefix, so server config cannot set it;
     * setRecordBicycleTrips is the writer in this class.
     */
    protected static final Boolean RECORD_BICYCLE_DEFAULT = PREF_HASH_BLUETOOTH_DEVICE_NAME_DEFAULT;
    protected static final String RECORD_BICYCLE_KEY = "record_bicycle";

    /**
     * Resolves to true. Trace: tag telematics logging, phone telematics logging, keystore, docked
     * auto, bt auto, trip metadata, USER_ENABLE_SVR_DEFAULT, ENABLE_REMOTE_CONFIG, which is true.
     */
    protected static final Boolean PREF_RECORD_MAGNETOMETER_DEFAULT = PREF_ENABLE_TAG_TELEMATICS_LOGGING_DEFAULT;
    protected static final String PREF_RECORD_MAGNETOMETER_KEY = "sensor_mag_enabled";

    protected static final Boolean PREF_RECORD_PRESSURE_DEFAULT = PREF_RECORD_MAGNETOMETER_DEFAULT;
    protected static final String PREF_RECORD_PRESSURE_KEY = "sensor_pressure_enabled";

    protected static final Boolean PREF_RECORD_QUATERNION_DEFAULT = RECORD_BICYCLE_DEFAULT;
    protected static final String PREF_RECORD_QUATERNION_KEY = "sensor_quaternion_enabled";

    protected static final Boolean PREF_PHONE_IMPACT_SERVER_NOTIFICATION_ENABLED_DEFAULT = PREF_RECORD_QUATERNION_DEFAULT;
    protected static final String PREF_PHONE_IMPACT_SERVER_NOTIFICATION_ENABLED_KEY = "phone_impact_server_notification_enabled";

    protected static final Boolean PREF_DRIVE_DETECTOR_IGNORE_OS_REPORTED_LOW_BATTERY_DEFAULT = PREF_PHONE_IMPACT_SERVER_NOTIFICATION_ENABLED_DEFAULT;
    protected static final String PREF_DRIVE_DETECTOR_IGNORE_OS_REPORTED_LOW_BATTERY_KEY = "drive_detector_ignore_os_reported_low_battery";

    /**
     * Resolves to true by way of PREF_RECORD_PRESSURE_DEFAULT and
     * PREF_RECORD_MAGNETOMETER_DEFAULT. The wifi-suppression, GPS-burst, bt auto phantom,
     * filterengine impact and impact alert defaults chain on from it.
     */
    protected static final Boolean PREF_DRIVE_DETECTOR_USE_PHANTOM_DETECTION_DEFAULT = PREF_RECORD_PRESSURE_DEFAULT;
    protected static final String PREF_DRIVE_DETECTOR_USE_PHANTOM_DETECTION_KEY = "drive_detector_use_phantom_detection";

    protected static final Boolean PREF_DRIVE_DETECTOR_SUPPRESS_ON_UNCHANGED_WIFI_DEFAULT = PREF_DRIVE_DETECTOR_USE_PHANTOM_DETECTION_DEFAULT;
    protected static final String PREF_DRIVE_DETECTOR_SUPPRESS_ON_UNCHANGED_WIFI_KEY = "drive_detector_suppress_on_unchanged_wifi";

    protected static final Boolean PREF_SUPPRESS_PHONE_ONLY_ON_WIFI_CONNECTION_DEFAULT = PREF_DRIVE_DETECTOR_IGNORE_OS_REPORTED_LOW_BATTERY_DEFAULT;
    protected static final String PREF_SUPPRESS_PHONE_ONLY_ON_WIFI_CONNECTION_KEY = "suppress_phone_only_trips_on_wifi_connection";

    protected static final Boolean PREF_DRIVE_DETECTOR_ALLOW_GPS_BURST_WITH_TILTING_DEFAULT = PREF_DRIVE_DETECTOR_SUPPRESS_ON_UNCHANGED_WIFI_DEFAULT;
    protected static final String PREF_DRIVE_DETECTOR_ALLOW_GPS_BURST_WITH_TILTING_KEY = "drive_detector_allow_gps_burst_with_tilting";

    protected static final Boolean PREF_ALLOW_BT_AUTO_PHANTOMS_DEFAULT = PREF_DRIVE_DETECTOR_ALLOW_GPS_BURST_WITH_TILTING_DEFAULT;
    protected static final String PREF_ALLOW_BT_AUTO_PHANTOMS_KEY = "allow_bt_auto_phantoms";

    protected static final Boolean PREF_IS_BT_AUTO_SUPPRESSIBLE_DEFAULT = PREF_ALLOW_BT_AUTO_PHANTOMS_DEFAULT;
    protected static final String PREF_IS_BT_AUTO_SUPPRESSIBLE_KEY = "is_bt_auto_suppressible";

    protected static final Boolean PREF_USE_FILTERENGINE_IMPACT_DATA_DEFAULT = PREF_IS_BT_AUTO_SUPPRESSIBLE_DEFAULT;
    protected static final String PREF_USE_FILTERENGINE_IMPACT_DATA_KEY = "use_filterengine_impact_data";

    /**
     * Resolves to false by way of the wifi-connection suppression, low-battery, phone impact
     * notification, quaternion, bicycle and hash chain. PREF_SERVICE_FOREGROUND_DEFAULT below
     * takes this false.
     */
    protected static final Boolean PREF_CRASH_DETECTOR_LOG_RESPONSE_BODY_DEFAULT = PREF_SUPPRESS_PHONE_ONLY_ON_WIFI_CONNECTION_DEFAULT;
    protected static final String PREF_CRASH_DETECTOR_LOG_RESPONSE_BODY_KEY = "log_impact_response_body";

    protected static final Boolean PREF_ENABLE_IMPACT_ALERT_DEFAULT = PREF_USE_FILTERENGINE_IMPACT_DATA_DEFAULT;
    protected static final String PREF_ENABLE_IMPACT_ALERT_KEY = "enable_impact_alert";

    protected static final Boolean PREF_ENABLE_BT_CONNECTED_DEVICE_LOGGING_NAME_DEFAULT = PREF_ENABLE_IMPACT_ALERT_DEFAULT;
    protected static final String PREF_ENABLE_BT_CONNECTED_DEVICE_LOGGING_NAME_KEY = "enable_bluetooth_devices_logging";

    /**
     * The default is named after PREF_SERVICE_FOREGROUND_KEY, declared further down, and
     * getDefaults pairs the two by name. SERVICE_FOREGROUND_USER_SETTING is a separate, non-PREF
     * key holding the user's own choice.
     */
    protected static final Boolean PREF_SERVICE_FOREGROUND_DEFAULT = PREF_CRASH_DETECTOR_LOG_RESPONSE_BODY_DEFAULT;
    protected static final String SERVICE_FOREGROUND_USER_SETTING = "run_service_foreground_user_setting";

    protected static final Boolean PREF_IS_NULL_FGS_NOTIFICATION_ALLOWED_DEFAULT = PREF_SERVICE_FOREGROUND_DEFAULT;
    protected static final String PREF_IS_NULL_FGS_NOTIFICATION_ALLOWED_KEY = "is_null_fgs_noti_allowed";

    /**
     * Resolves to true through the bluetooth device logging, impact alert and filterengine chain.
     * The post-tag-location, wifi-for-tag and geofencing defaults inherit it.
     */
    protected static final Boolean PREF_IS_DUPLICATE_FGS_NOTIFICATION_SKIPPED_DEFAULT = PREF_ENABLE_BT_CONNECTED_DEVICE_LOGGING_NAME_DEFAULT;
    protected static final String PREF_IS_DUPLICATE_FGS_NOTIFICATION_SKIPPED_KEY = "is_dup_fgs_noti_skipped";

    protected static final Boolean PREF_ENABLE_PHONE_ONLY_LIVE_TRACKING_DEFAULT = PREF_IS_NULL_FGS_NOTIFICATION_ALLOWED_DEFAULT;
    protected static final String PREF_ENABLE_PHONE_ONLY_LIVE_TRACKING_KEY = "enable_phone_only_tracking";

    protected static final Boolean PREF_ENABLE_POST_TAG_LOCATION_DEFAULT = PREF_IS_DUPLICATE_FGS_NOTIFICATION_SKIPPED_DEFAULT;
    protected static final String PREF_ENABLE_POST_TAG_LOCATION_KEY = "enable_post_tag_location";

    public static final Boolean PREF_IS_PERSISTENT_TAG_SCANNING_ENABLED_DEFAULT = PREF_ENABLE_PHONE_ONLY_LIVE_TRACKING_DEFAULT;

    protected static final Boolean PREF_IS_BT_SCAN_STOP_BEFORE_START_ENABLED_KEY_DEFAULT = PREF_ENABLE_POST_TAG_LOCATION_DEFAULT;
    protected static final String PREF_IS_BT_SCAN_STOP_BEFORE_START_ENABLED_KEY = "bt_scan_stop_before_start";

    protected static final Boolean PREF_IS_BT_SCAN_WHILE_CONNECTED_ENABLED_DEFAULT = PREF_IS_PERSISTENT_TAG_SCANNING_ENABLED_DEFAULT;
    protected static final String PREF_IS_BT_SCAN_WHILE_CONNECTED_ENABLED_KEY = "bt_scan_while_connected_enabled";

    protected static final Boolean PREF_IS_TRACKING_LOCATION_ENABLED_IN_PERSISTENT_SCAN_MODE_DEFAULT = PREF_IS_BT_SCAN_WHILE_CONNECTED_ENABLED_DEFAULT;
    protected static final String PREF_IS_TRACKING_LOCATION_ENABLED_IN_PERSISTENT_SCAN_MODE_KEY = "track_loc_bkg_persistent_tag";

    protected static final Boolean PREF_IS_TRACKING_LOCATION_ENABLED_IN_LEGACY_SCAN_MODE_DEFAULT = PREF_IS_TRACKING_LOCATION_ENABLED_IN_PERSISTENT_SCAN_MODE_DEFAULT;
    protected static final String PREF_IS_TRACKING_LOCATION_ENABLED_IN_LEGACY_SCAN_MODE_KEY = "track_loc_bkg_legacy_tag";

    protected static final Boolean PREF_IS_TRACKING_WIFI_ENABLED_FOR_TAG_DEFAULT = PREF_IS_BT_SCAN_STOP_BEFORE_START_ENABLED_KEY_DEFAULT;
    protected static final String PREF_IS_TRACKING_WIFI_ENABLED_FOR_TAG_KEY = "track_wifi_enabled_for_tag";

    protected static final Boolean PREF_IS_GEOFENCING_ENABLED_FOR_TAG_DEFAULT = PREF_IS_TRACKING_WIFI_ENABLED_FOR_TAG_DEFAULT;
    protected static final String PREF_IS_GEOFENCING_ENABLED_FOR_TAG_KEY = "geofencing_enabled_for_tag";

    /**
     * Public and resolves to false through the legacy and persistent tracking-location defaults,
     * back to PREF_ENABLE_PHONE_ONLY_LIVE_TRACKING_DEFAULT and PREF_SERVICE_FOREGROUND_DEFAULT.
     */
    public static final Boolean PREF_IS_FLEET_USER_DEFAULT = PREF_IS_TRACKING_LOCATION_ENABLED_IN_LEGACY_SCAN_MODE_DEFAULT;

    public static final Boolean PREF_IS_DEDUPLICATE_FUSED_LOCATION_ENABLED_DEFAULT = PREF_IS_FLEET_USER_DEFAULT;

    protected static final Boolean PREF_IS_TRIP_END_ACTIVE_IDLE_SKIPPED_DEFAULT = PREF_IS_GEOFENCING_ENABLED_FOR_TAG_DEFAULT;
    protected static final String PREF_IS_TRIP_END_ACTIVE_IDLE_SKIPPED_KEY = "is_trip_end_active_idle_skipped";

    protected static final Boolean PREF_IGNORE_DUPLICATE_UAT_DEFAULT = PREF_IS_DEDUPLICATE_FUSED_LOCATION_ENABLED_DEFAULT;
    protected static final String PREF_IGNORE_DUPLICATE_UAT_KEY = "enable_ignore_duplicate_uat";

    protected static final Boolean PREF_TAG_SEND_KEEPALIVE_DEFAULT = PREF_IS_TRIP_END_ACTIVE_IDLE_SKIPPED_DEFAULT;
    protected static final String PREF_TAG_SEND_KEEPALIVE_KEY = "tag_send_keepalive";

    /**
     * Resolves to false. isDriveDetectionAllowedByServer is true unless the merged config stores
     * true here.
     */
    protected static final Boolean PREF_DISABLE_AUTO_DETECT_DEFAULT = PREF_IGNORE_DUPLICATE_UAT_DEFAULT;
    protected static final String PREF_DISABLE_AUTO_DETECT_KEY = "disable_auto_detect";

    protected static final Boolean PREF_IGNORE_LATE_GATT_DISCONNECT_DEFAULT = PREF_TAG_SEND_KEEPALIVE_DEFAULT;
    protected static final String PREF_IGNORE_LATE_GATT_DISCONNECT_KEY = "ignore_late_gatt_disconnect";

    protected static final Boolean PREF_STORE_LOCATION_LOCALLY_ENABLED_DEFAULT = PREF_IGNORE_LATE_GATT_DISCONNECT_DEFAULT;
    protected static final String PREF_STORE_LOCATION_LOCALLY_ENABLED_KEY = "store_location_locally";

    protected static final Boolean PREF_ENABLE_S3_DOWNLOAD_RESULT_DEFAULT = PREF_STORE_LOCATION_LOCALLY_ENABLED_DEFAULT;
    protected static final String PREF_ENABLE_S3_DOWNLOAD_RESULT_KEY = "s3_download_trip_results";

    protected static final Boolean PREF_TOGGLE_BLUETOOTH_FORCE_ON_DEFAULT = PREF_IS_DELETE_TRIP_AFTER_UPLOAD_DEFAULT;
    protected static final String PREF_TOGGLE_BLUETOOTH_FORCE_ON_KEY = "toggle_bluetooth_force_on";

    protected static final Boolean PREF_ENABLE_NETWORK_ENV_LOGGING_DEFAULT = PREF_ENABLE_S3_DOWNLOAD_RESULT_DEFAULT;
    protected static final String PREF_ENABLE_NETWORK_ENV_LOGGING_KEY = "enable_network_env_logging";

    protected static final Boolean PREF_ENABLE_BT_SCAN_PASSIVE_BURST_RESTART_DEFAULT = PREF_ENABLE_NETWORK_ENV_LOGGING_DEFAULT;
    protected static final String PREF_ENABLE_BT_SCAN_PASSIVE_BURST_RESTART_KEY = "enable_bt_scan_passive_burst_restart";

    protected static final Boolean PREF_ENABLE_BT8_SCAN_ONLY_DEFAULT = PREF_ENABLE_BT_SCAN_PASSIVE_BURST_RESTART_DEFAULT;
    protected static final String PREF_ENABLE_BT8_SCAN_ONLY_KEY = "enable_bt8_scan_only";

    @Deprecated
    protected static final Boolean PREF_ENABLE_STILLNESS_DETECTOR_DEFAULT = PREF_ENABLE_BT8_SCAN_ONLY_DEFAULT;
    @Deprecated
    protected static final String PREF_ENABLE_STILLNESS_DETECTOR_KEY = "enable_stillness_detector";

    protected static final Boolean PREF_ENABLE_AGGRESSIVE_TAG_SCAN_RESTARTS_DEFAULT = PREF_TOGGLE_BLUETOOTH_FORCE_ON_DEFAULT;
    protected static final String PREF_ENABLE_AGGRESSIVE_TAG_SCAN_RESTARTS_KEY = "enable_aggressive_tag_scan_restarts";

    protected static final Boolean PREF_ENABLE_WIFI_LOGGING_DEFAULT = PREF_ENABLE_STILLNESS_DETECTOR_DEFAULT;
    protected static final String PREF_ENABLE_WIFI_LOGGING_KEY = "enable_wifi_logging";

    protected static final Boolean PREF_EXP_JAVA_SENSOR_COLLECTION_DEFAULT = PREF_ENABLE_AGGRESSIVE_TAG_SCAN_RESTARTS_DEFAULT;
    protected static final String PREF_EXP_JAVA_SENSOR_COLLECTION_KEY = "exp_java_sensor_collection";

    protected static final Boolean PREF_ENABLE_TAG_MULE_MODE_DEFAULT = PREF_EXP_JAVA_SENSOR_COLLECTION_DEFAULT;
    protected static final String PREF_ENABLE_TAG_MULE_MODE_KEY = "feature_flag_RET-198_enable_tag_mule";

    protected static final Boolean PREF_ENABLE_TAG_MULE_BACKGROUND_RESTRICTED_DEFAULT = PREF_ENABLE_TAG_MULE_MODE_DEFAULT;
    protected static final String PREF_ENABLE_TAG_MULE_BACKGROUND_RESTRICTED_KEY = "enable_tag_mule_background_restricted";

    protected static final Boolean PREF_FILTERENGINE_CLOCK_JUMP_CONTROL_ENABLED_DEFAULT = PREF_ENABLE_WIFI_LOGGING_DEFAULT;
    protected static final String PREF_FILTERENGINE_CLOCK_JUMP_CONTROL_ENABLED_KEY = "filterengine_clock_jump_control_enabled";

    /**
     * A primitive int code passed to DriveDetectorType.getEnum when nothing is stored. The name
     * lacks the PREF prefix, so only setActiveDriveDetector changes the key.
     */
    protected static final int ACTIVE_DRIVE_DETECTOR_DEFAULT = 0;
    protected static final String ACTIVE_DRIVE_DETECTOR_KEY = "active_drive_detector";

    protected static final Boolean PREF_B_INFRACTION_ENABLED_DEFAULT = PREF_ENABLE_TAG_MULE_BACKGROUND_RESTRICTED_DEFAULT;
    protected static final String PREF_B_INFRACTION_ENABLED_KEY = "b_infraction_enabled";

    protected static final Boolean PREF_B_AUDIO_MODE_INFRACTION_ENABLED_DEFAULT = PREF_B_INFRACTION_ENABLED_DEFAULT;
    protected static final String PREF_B_AUDIO_MODE_INFRACTION_ENABLED_KEY = "b_audio_mode_infraction_enabled";

    /**
     * Stored as the enum constant's name string, so getDefaults treats this key as a String
     * setting, and server or override values must be Strings.
     */
    protected static final String PREF_PHONE_ONLY_DRIVE_DETECTOR_TYPE_DEFAULT = PhoneOnlyDriveDetectorType.UNIFIED.name();
    protected static final String PREF_PHONE_ONLY_DRIVE_DETECTOR_TYPE_KEY = "phone_only_drive_detector_type";

    protected static final Boolean PREF_USE_TRANSPORT_LE_FOR_CONNECT_GATT_DEFAULT = PREF_FILTERENGINE_CLOCK_JUMP_CONTROL_ENABLED_DEFAULT;
    protected static final String PREF_USE_TRANSPORT_LE_FOR_CONNECT_GATT_KEY = "use_transport_le_for_connect_gatt";

    protected static final Boolean PREF_TAG_RESUME_PHONE_CONNECTION_ENABLED_DEFAULT = PREF_USE_TRANSPORT_LE_FOR_CONNECT_GATT_DEFAULT;
    protected static final String PREF_TAG_RESUME_PHONE_CONNECTION_ENABLED_KEY = "tag_resume_phone_connection_enabled";

    protected static final Boolean PREF_LENIENT_SCAN_MATCHING_DEFAULT = PREF_TAG_RESUME_PHONE_CONNECTION_ENABLED_DEFAULT;
    protected static final String PREF_LENIENT_SCAN_MATCHING_KEY = "lenient_scan_matching";

    protected static final Boolean PREF_ENABLE_TAG_SCAN_LOCATION_DEFAULT = PREF_B_AUDIO_MODE_INFRACTION_ENABLED_DEFAULT;
    protected static final String PREF_ENABLE_TAG_SCAN_LOCATION_KEY = "enable_tag_scan_location";

    protected static final Boolean PREF_USE_APPONLY_DRIVE_DETECTOR_AS_MOVEMENT_DETECTOR_DEFAULT = PREF_ENABLE_TAG_SCAN_LOCATION_DEFAULT;
    protected static final String PREF_USE_APPONLY_DRIVE_DETECTOR_AS_MOVEMENT_DETECTOR_KEY = "use_apponly_drive_detector_as_movement_detector";

    protected static final Boolean PREF_ENABLE_FOREVER_RUNNING_IMPACT_MANAGER_DEFAULT = PREF_LENIENT_SCAN_MATCHING_DEFAULT;
    protected static final String PREF_ENABLE_FOREVER_RUNNING_IMPACT_MANAGER_KEY = "enable_forever_running_impact_manager";

    protected static final Boolean PREF_ENABLE_WAKELOCK_AMBIGOUS_DEFAULT = PREF_ENABLE_FOREVER_RUNNING_IMPACT_MANAGER_DEFAULT;
    protected static final String PREF_ENABLE_WAKELOCK_AMBIGOUS_KEY = "enable_wakelock_ambigous";

    protected static final Boolean PREF_ENABLE_WAKELOCK_FE_RECORDING_RATE_HIGH_DEFAULT = PREF_ENABLE_WAKELOCK_AMBIGOUS_DEFAULT;
    protected static final String PREF_ENABLE_WAKELOCK_FE_RECORDING_RATE_HIGH_KEY = "enable_wakelock_fe_recording_rate_high";

    protected static final Boolean PREF_ENABLE_WAKELOCK_PASSIVE_BURST_DEFAULT = PREF_ENABLE_WAKELOCK_FE_RECORDING_RATE_HIGH_DEFAULT;
    protected static final String PREF_ENABLE_WAKELOCK_PASSIVE_BURST_KEY = "enable_wakelock_passive_burst";

    protected static final Boolean PREF_ENABLE_WAKELOCK_RECORDING_DEFAULT = PREF_ENABLE_WAKELOCK_PASSIVE_BURST_DEFAULT;
    protected static final String PREF_ENABLE_WAKELOCK_RECORDING_KEY = "enable_wakelock_recording";

    protected static final Boolean PREF_ENABLE_WAKELOCK_FE_RECORDING_RATE_LOW_DEFAULT = PREF_ENABLE_WAKELOCK_RECORDING_DEFAULT;
    protected static final String PREF_ENABLE_WAKELOCK_FE_RECORDING_RATE_LOW_KEY = "enable_wakelock_fe_recording_rate_low";



    /**
     * The process-wide singleton. It is read and replaced only inside static synchronized methods,
     * so all access goes through the class lock.
     */
    private static Configuration instance = null;

    private final DeviceIdProvider deviceIdProvider;
    /**
     * A raw Provider, resolved on first use in setUploadOnWifiOnly and cast there to
     * DeviceEventsManagerInterface. Through createConfiguration it wraps fetchDeviceEventsManager,
     * so no manager is looked up while this class is being constructed.
     */
    private final Provider deviceEventsHolder;

    /**
     * our SDK version
     */
    final String sdkVersion;

    /**
     * the application context
     */
    private final Context appContext;

    /**
     * The most recent preferences object.
     */
    private final SharedPreferences prefs;
    /**
     * Holds values that must survive config rewrites: API key, endpoint, app version and code,
     * release mode and component-name pairs. writeConfig only edits prefs, so nothing here is
     * touched by server or override config.
     */
    private final SharedPreferences persistedPrefs;

    protected static final String VERSION_KEY = "app_version";
    protected static final String VERSION_CODE_KEY = "app_version_code";
    protected static final String V1APIKEY_KEY = "api_key";
    /**
     * APIKEY_KEY and V1APIKEY_KEY hold the same literal. A key written through either constant, as
     * initApiKeyFromManifest does with V1APIKEY_KEY, is read back by getApiKey.
     */
    protected static final String APIKEY_KEY = "api_key";
    protected static final String V1APIKEY_DEFAULT = "";
    protected static final String APIKEY_DEFAULT = "";
    protected static final String TAG_DEFAULT_UUID_KEY = "tag_default_uuid";
    protected static final String SERVER_ENDPOINT_KEY = "server_base_url";
    /**
     * When this key is absent, isReleaseMode returns true. customizeServiceConfiguration writes
     * it, and migrateToPersistentPrefs moves it here from prefs.
     */
    protected static final String IS_SERVICE_RELEASE_MODE = "is_drivewell_service_release";

    /**
     * Not PREF-prefixed, so only setRunServiceInBackground writes it. When true, it vetoes
     * foreground running in isRunningServiceInForegroundPreferred.
     */
    protected static final String RUN_SERVICE_IN_BACKGROUND = "run_service_in_background";

    protected static final String PREF_AUDIO_STATE_LOGGING_LEVEL_KEY = "audio_state_logging_level";
    protected static final String PREF_AUDIO_STATE_LOGGING_LEVEL_DEFAULT = "1";

    /**
     * PREF keys with no matching DEFAULT constant, like this one, get an empty String in the
     * getDefaults map. They therefore behave as String settings: server values are stored as
     * given, and overrides must be Strings.
     */
    protected static final String PREF_VALID_COUNTRY_CSV_KEY = "valid_country_csv";

    protected static final String PREF_MAX_SECONDS_NETWORK_CAN_BE_BLOCKED_KEY = "max_seconds_network_can_be_blocked";
    protected static final String PREF_MAX_SECONDS_NETWORK_CAN_BE_BLOCKED_KEY_DEFAULT = "120";

    protected static final String PREF_MIN_FAILURE_COUNT_TO_BLOCK_NETWORK_KEY = "min_failure_count_to_block_network";
    protected static final String PREF_MIN_FAILURE_COUNT_TO_BLOCK_NETWORK_KEY_DEFAULT = "10";

    protected static final String PREF_TAG_COMPANY_CSV_KEY = "tag_company_id_csv";
    protected static final String PREF_TAG_COMPANY_ID_CACHE_DURATION_KEY = "tag_company_id_cache_duration";
    protected static final String PREF_TAG_COMPANY_ID_CACHE_DURATION_DEFAULT = "14400000";
    protected static final String PREF_TAG_MULE_COMPANY_CSV_KEY = "tag_mule_company_id_csv";
    protected static final String PREF_MAX_VIEW_LOCATIONS_KEY = "max_view_locations";
    protected static final String PREF_MAX_VIEW_LOCATIONS_DEFAULT = "250";
    protected static final String PREF_BT_SCAN_MIN_RESTART_INTERVAL_SECONDS_KEY = "bt_scan_min_restart_interval_seconds";
    protected static final String PREF_BT_SCAN_MIN_RESTART_INTERVAL_SECONDS_DEFAULT = "1200";

    protected static final String PREF_BT_SCAN_BG_SERVICE_MAX_API_LEVEL_KEY = "bt_scan_bg_service_max_api_level";
    protected static final String PREF_BT_SCAN_BG_SERVICE_MAX_API_LEVEL_DEFAULT = "23";

    protected static final String PREF_BT_AUTO_MAC_PREFIX_CSV_KEY = "bt_auto_mac_prefix_csv";
    protected static final String PREF_BT_AUTO_MAC_PREFIX_CSV_DEFAULT = "0C:29:8F,4C:FC:AA,54:F8:F0,98:ED:5C,DC:44:27:1";

    protected static final String PREF_TAG_BLACK_LIST_TIME_GENERAL_FAILURE_KEY = "tag_black_list_time_for_general_failure_seconds";
    protected static final String PREF_TAG_BLACK_LIST_TIME_GENERAL_FAILURE_DEFAULT = "600";
    protected static final String PREF_TAG_BLACK_LIST_TIME_SERVER_REJECTION_SECONDS_KEY = "tag_black_list_time_for_server_rejection_seconds";
    protected static final String PREF_TAG_BLACK_LIST_TIME_SERVER_REJECTION_SECONDS_DEFAULT = "600";

    protected static final String PREF_TAG_ACTIVATION_SCANNING_TIMEOUT_SEC_KEY = "tag_activation_scanning_timeout_seconds";
    protected static final String PREF_TAG_ACTIVATION_SCANNING_TIMEOUT_SEC_DEFAULT = "8";

    protected static final String PREF_TAG_ACTIVATION_NEGATIVE_INDICATION_TIMEOUT_SECONDS_KEY = "tag_activation_negative_indication_timeout_seconds";
    protected static final String PREF_TAG_ACTIVATION_NEGATIVE_INDICATION_TIMEOUT_SECONDS_DEFAULT = "0";

    public static final String PREF_NUMBER_DAY_TO_KEEP_TRIP_KEY = "number_days_to_keep_trip";
    public static final String PREF_NUMBER_DAY_TO_KEEP_TRIP_DEFAULT = "30";

    protected static final String PREF_IS_RESTARTABLE_MAX_MINUTES_KEY = "is_restartable_max_minutes";
    protected static final String PREF_IS_RESTARTABLE_MAX_MINUTES_DEFAULT = "10";

    /**
     * The server-side foreground flag. It pairs with PREF_SERVICE_FOREGROUND_DEFAULT, declared
     * earlier, which resolves to false, and initServiceForeground copies it into the user setting
     * the first time.
     */
    protected static final String PREF_SERVICE_FOREGROUND_KEY = "run_service_foreground";

    protected static final String PREF_SERVICE_FOREGROUND_MEMORY_CLASS_MAX_KEY = "run_service_foreground_memory_class_max";
    /**
     * The threshold initServiceForeground compares with ActivityManager.getMemoryClass when no
     * server flag is stored. A memory class below this value selects foreground.
     */
    protected static final String PREF_SERVICE_FOREGROUND_MEMORY_CLASS_MAX_DEFAULT = "128";

    protected static final String PREF_DRIVE_DETECTOR_B_E_KEY = "drive_detector_b_e";
    protected static final String PREF_DRIVE_DETECTOR_B_S_KEY = "drive_detector_b_s";
    protected static final String PREF_DRIVE_DETECTOR_S_THR_E_KEY = "drive_detector_s_thr_e";
    protected static final String PREF_DRIVE_DETECTOR_S_THR_S_KEY = "drive_detector_s_thr_s";

    protected static final String PREF_DRIVE_DETECTOR_Z_STILL_KEY = "drive_detector_z_still";
    protected static final String PREF_DRIVE_DETECTOR_W_STILL_U_KEY = "drive_detector_w_still_u";
    protected static final String PREF_DRIVE_DETECTOR_W_STILL_D_KEY = "drive_detector_w_still_d";
    protected static final String PREF_DRIVE_DETECTOR_W_ON_FOOT_KEY = "drive_detector_w_on_foot";
    protected static final String PREF_DRIVE_DETECTOR_W_ON_BICYCLE_KEY = "drive_detector_w_on_bicycle";
    protected static final String PREF_DRIVE_DETECTOR_W_UNKNOWN_KEY = "drive_detector_w_unknown";
    protected static final String PREF_DRIVE_DETECTOR_W_TILTING_KEY = "drive_detector_w_tilting";
    protected static final String PREF_DRIVE_DETECTOR_C_MIN_IN_VEHICLE_KEY = "drive_detector_c_min_in_vehicle";

    protected static final String PREF_DRIVE_DETECTOR_MIN_BATTERY_LEVEL_TO_START_DRIVE_KEY = "drive_detector_min_battery_level_to_start_drive";
    protected static final String PREF_DRIVE_DETECTOR_MIN_BATTERY_LEVEL_TO_START_DRIVE_DEFAULT = "10";

    protected static final String PREF_DRIVE_DETECTOR_STOP_IF_NO_LOCATION_MS_KEY = "drive_detector_stop_if_no_location_ms_key";
    protected static final String PREF_DRIVE_DETECTOR_STOP_IF_NO_LOCATION_MS_DEFAULT = "300000";

    protected static final String PREF_DRIVE_DETECTOR_STOP_IF_SPEED_LESS_THAN_KEY = "drive_detector_stop_if_speed_less_than";
    protected static final String PREF_DRIVE_DETECTOR_STOP_IF_SPEED_LESS_THAN_DEFAULT = "1";

    protected static final String PREF_STOP_IF_RECENT_DISTANCE_LESS_THAN_X_METERS_KEY = "drive_detector_stop_if_recent_distance_less_than_x_meters";
    protected static final String PREF_STOP_IF_RECENT_DISTANCE_LESS_THAN_X_METERS_DEFAULT = "50";

    protected static final String PREF_DRIVE_DETECTOR_STARTMONITOR_TIMEOUT_KEY = "drive_detector_startmonitor_timeout_key";
    protected static final String PREF_DRIVE_DETECTOR_STARTMONITOR_TIMEOUT_DEFAULT = "120000";

    protected static final String PREF_DRIVE_DETECTOR_STARTMONITOR_S_THR_KEY = "drive_detector_startmonitor_s_thr";
    protected static final String PREF_DRIVE_DETECTOR_STARTMONITOR_S_THR_DEFAULT = "30";

    protected static final String PREF_DRIVE_DETECTOR_STARTMONITOR_GPS_CHECKDUR_KEY = "drive_detector_startmonitor_gps_checkdur";
    protected static final String PREF_DRIVE_DETECTOR_STARTMONITOR_GPS_CHECKDUR_DEFAULT = "60000";

    protected static final String PREF_DRIVE_DETECTOR_TRAFFICMONITOR_S_THR_KEY = "drive_detector_trafficmonitor_s_thr";
    protected static final String PREF_DRIVE_DETECTOR_TRAFFICMONITOR_S_THR_DEFAULT = "50";

    protected static final String PREF_DRIVE_DETECTOR_TRAFFICMONITOR_GPSSPD_THR_KEY = "drive_detector_trafficmonitor_gpsspd_thr";
    protected static final String PREF_DRIVE_DETECTOR_TRAFFICMONITOR_GPSSPD_THR_DEFAULT = "2";

    protected static final String PREF_DRIVE_DETECTOR_TRAFFICMONITOR_GPSSPD_NONZERO_THR_KEY = "drive_detector_trafficmonitor_gpsspd_nonzero_thr";
    protected static final String PREF_DRIVE_DETECTOR_TRAFFICMONITOR_GPSSPD_NONZERO_THR_DEFAULT = "3";

    protected static final String PREF_DRIVE_DETECTOR_TRAFFICMONITOR_RAMP_THR_KEY = "drive_detector_trafficmonitor_ramp_thr";
    protected static final String PREF_DRIVE_DETECTOR_TRAFFICMONITOR_RAMP_THR_DEFAULT = "25000";

    protected static final String PREF_DRIVE_DETECTOR_WIFI_LOSS_DISTANCE_KEY = "drive_detector_wifi_loss_distance";
    protected static final String PREF_DRIVE_DETECTOR_WIFI_LOSS_DISTANCE_DEFAULT = "250";

    protected static final String PREF_DRIVE_DETECTOR_B_S_DEFAULT = "30";
    protected static final String PREF_DRIVE_DETECTOR_B_E_DEFAULT = "90";
    protected static final String PREF_DRIVE_DETECTOR_S_THR_S_DEFAULT = "60";
    protected static final String PREF_DRIVE_DETECTOR_S_THR_E_DEFAULT = "150";

    protected static final String PREF_DRIVE_DETECTOR_Z_STILL_DEFAULT = "90";
    protected static final String PREF_DRIVE_DETECTOR_W_STILL_U_DEFAULT = "0.5";
    protected static final String PREF_DRIVE_DETECTOR_W_STILL_D_DEFAULT = "-0.1";
    protected static final String PREF_DRIVE_DETECTOR_W_ON_FOOT_DEFAULT = "0.8";
    protected static final String PREF_DRIVE_DETECTOR_W_ON_BICYCLE_DEFAULT = "0.2";
    protected static final String PREF_DRIVE_DETECTOR_W_UNKNOWN_DEFAULT = "0.2";
    protected static final String PREF_DRIVE_DETECTOR_W_TILTING_DEFAULT = "0.1";
    protected static final String PREF_DRIVE_DETECTOR_C_MIN_IN_VEHICLE_DEFAULT = "1";

    protected static final String PREF_SVR_SUPPRESS_PERIOD_KEY = "svr_suppress_period";
    protected static final String PREF_SVR_SUPPRESS_PERIOD_DEFAULT = "900000";

    protected static final String PREF_SVR_LOCATION_TIMEOUT_KEY = "svr_location_timeout";
    protected static final String PREF_SVR_LOCATION_TIMEOUT_DEFAULT = "120000";

    public static final String PREF_REMOTE_LOGGING_ENDPOINT_KEY = "remote_logging_base_url";
    public static final String PREF_REMOTE_LOGGING_ENDPOINT_DEFAULT = "https://mobile-log.example";

    protected static final String PREF_CONFIG_VERSION_KEY = "config_version";
    /**
     * setServerConfiguration requires this key's value to parse as an integer when the key is
     * present and throws otherwise. Without the key, it only logs a warning.
     */
    protected static final String PREF_CONFIG_VERSION_DEFAULT = "1";

    protected static final String PREF_CONFIG_TAG_KEY = "config_tag";
    protected static final String PREF_CONFIG_TAG_DEFAULT = "cmt";

    protected static final String PREF_NEGOTIATION_COMMAND_KEY = "negotiation_command";

    protected static final String PREF_PHANTOM_CLASSIFIER_VERSION_KEY = "phantom_classifier_version";
    protected static final String PREF_PHANTOM_CLASSIFIER_VERSION_DEFAULT = "2";

    protected static final String PREF_MAX_DELAY_BETWEEN_FAILED_TAG_CONNECTIONS_KEY = "max_delay_between_failed_tag_connections_ms";
    protected static final String PREF_MAX_DELAY_BETWEEN_FAILED_TAG_CONNECTIONS_DEFAULT = "10000";

    protected static final String PREF_TAG_IMPACT_BUFFER_HISTORY_SECONDS_KEY = "tag_impact_buffer_history_seconds";
    protected static final String PREF_TAG_IMPACT_BUFFER_HISTORY_SECONDS_DEFAULT = "35";
    protected static final String PREF_PHONE_IMPACT_BUFFER_HISTORY_SECONDS_KEY = "phone_impact_buffer_history_seconds";
    protected static final String PREF_PHONE_IMPACT_BUFFER_HISTORY_SECONDS_DEFAULT = "35";
    protected static final String PREF_PHONE_IMPACT_DURATION_SECONDS_KEY = "phone_impact_duration_seconds";
    protected static final String PREF_PHONE_IMPACT_DURATION_SECONDS_DEFAULT = "180";
    protected static final String PREF_CRASH_DETECTOR_APP_NOTIFICATION_POLICY_KEY = "crash_detector_app_notification_policy";
    protected static final String PREF_CRASH_DETECTOR_APP_NOTIFICATION_POLICY_DEFAULT = "backend_verified_only";
    protected static final String PREF_CRASH_DETECTOR_SIMULTANEOUS_CRASHES_POLICY_KEY = "phone_impact_behavior_in_tag_mode";
    protected static final String PREF_CRASH_DETECTOR_SIMULTANEOUS_CRASHES_POLICY_DEFAULT = "suppress_phone_impacts";
    protected static final String PREF_AUTOMATIC_LOCATION_POST_PERIOD_MS_KEY = "automatic_location_post_period_ms";
    protected static final String PREF_AUTOMATIC_LOCATION_POST_PERIOD_MS_DEFAULT = "-1";
    protected static final String PREF_TOGGLE_BLUETOOTH_ON_SCAN_FAILED_INTERVAL_KEY = "toggle_bluetooth_on_scan_failed_interval_ms";
    protected static final String PREF_TOGGLE_BLUETOOTH_ON_SCAN_FAILED_INTERVAL_DEFAULT = "-1";
    protected static final String PREF_MAX_APP_FOREGROUND_ELAPSED_KEY = "max_app_foreground_elapsed";
    protected static final String PREF_MAX_APP_FOREGROUND_ELAPSED_DEFAULT = "0";
    public static final String PREF_DEVICE_LOG_FORMAT_KEY = "device_log_format";
    public static final String PREF_DEVICE_LOG_FORMAT_DEFAULT = "raw";
    public static final String PREF_CLOG_TIME_BEFORE_SHIP_MS_KEY = "clog_time_before_ship_msecs";
    /**
     * 1000 * 60 * 60 * 6 is 21600000, so the string stored as the default is "21600000".
     */
    public static final String PREF_CLOG_TIME_BEFORE_SHIP_MS_DEFAULT = "" + (1000 * 60 * 60 * 6); // 6 hours

    protected static final String PREF_MAX_RETAINED_DEVICE_EVENTS_KEY = "max_retained_device_events";
    protected static final String PREF_MAX_RETAINED_DEVICE_EVENTS_DEFAULT = "1000";

    protected static final String PREF_DATAMANAGER_CONFIG_UPDATE_DELAY_MSECS_KEY = "datamanager_config_update_delay";
    protected static final String PREF_DATAMANAGER_CONFIG_UPDATE_DELAY_MSECS_DEFAULT = "43200000"; // twelve hours

    protected static final String PREF_IMPACT_TIMER_EXTENSION_SECONDS_KEY = "impact_timer_extension_seconds";
    protected static final String PREF_IMPACT_TIMER_EXTENSION_SECONDS_DEFAULT = "120";

    @Deprecated
    protected static final String PREF_PASSIVE_BURST_ALLOWED_API_VERSIONS_KEY = "passive_burst_allowed_api_versions_csv";
    @Deprecated
    protected static final String PREF_PASSIVE_BURST_ALLOWED_API_VERSIONS_DEFAULT = "29";

    protected static final String PREF_PASSIVE_BURST_DURATION_MS_KEY = "passive_burst_duration_ms";
    protected static final String PREF_PASSIVE_BURST_DURATION_MS_DEFAULT = "120000";

    protected static final String PREF_PASSIVE_BURST_MIN_INTERVAL_MS_KEY = "passive_burst_min_interval_ms";
    protected static final String PREF_PASSIVE_BURST_MIN_INTERVAL_MS_DEFAULT = "3600000";

    protected static final String PREF_SENSORFLOW_CONFIG_JSON_KEY = "sensorflow_config_json";
    protected static final String PREF_SENSORFLOW_CONFIG_JSON_DEFAULT = "";

    protected static final String PREF_FILTERENGINE_RAW_MODE_TRIP_PERCENTAGE_KEY = "filterengine_raw_mode_trip_percentage";
    protected static final String PREF_FILTERENGINE_RAW_MODE_TRIP_PERCENTAGE_DEFAULT = "0";

    protected static final String PREF_LOG_MEMORY_USAGE_SEC_KEY = "memory_usage_log_interval_sec";
    protected static final String PREF_LOG_MEMORY_USAGE_SEC_DEFAULT = "0";

    protected static final String PREF_FILTERENGINE_CONFIG_JSON_KEY = "filterengine_config_json";
    protected static final String PREF_FILTERENGINE_CONFIG_JSON_DEFAULT = "";

    protected static final String PREF_JSON_STREAM_MAX_FILE_SIZE_KEY = "json_stream_max_file_size";
    protected static final String PREF_JSON_STREAM_MAX_FILE_SIZE_DEFAULT = "4194304"; // 4 mb

    protected static final String PREF_JSON_STREAM_MAX_AGE_FORCE_UPLOAD_KEY = "json_stream_max_age_force_upload";
    protected static final String PREF_JSON_STREAM_MAX_AGE_FORCE_UPLOAD_DEFAULT = "259200000"; // 3 days

    protected static final String PREF_GPS_FAILURE_MIN_TRIP_DURATION_SEC_KEY = "gps_failure_min_trip_duration_sec";
    protected static final String PREF_GPS_FAILURE_MIN_TRIP_DURATION_SEC_DEFAULT = "240";

    protected static final String PREF_GPS_FAILURE_COVERAGE_PCT_KEY = "gps_failure_coverage_pct";
    protected static final String PREF_GPS_FAILURE_COVERAGE_PCT_DEFAULT = "50";

    protected static final String PREF_ACCELEROMETER_SAMPLING_RATE_KEY = "accelerometer_sampling_rate";
    protected static final String PREF_ACCELEROMETER_SAMPLING_RATE_DEFAULT = "-1";

    protected static final String PREF_ACCEL_GYRO_SAMPLE_RATE_HZ_KEY = "accel_gyro_sample_rate_hz";
    protected static final String PREF_ACCEL_GYRO_SAMPLE_RATE_HZ_DEFAULT = "-1";

    protected static final String PREF_ACTIVE_IDLE_NOTIFICATION_DELAY_MS_KEY = "active_idle_notification_delay";
    protected static final String PREF_ACTIVE_IDLE_NOTIFICATION_DELAY_MS_DEFAULT = "11000";

    protected static final String PREF_PUSH_DRIVE_TAG_STATUS_TICK_FREQUENCY_SECONDS_KEY = "push_drive_tag_status_tick_frequency_seconds";
    protected static final String PREF_PUSH_DRIVE_TAG_STATUS_TICK_FREQUENCY_SECONDS_DEFAULT = "30";

    protected static final String PREF_PUSH_START_TICK_FREQUENCY_SECONDS_KEY = "push_drive_start_tick_frequency_seconds";
    protected static final String PREF_PUSH_START_TICK_FREQUENCY_SECONDS_DEFAULT = "30";

    protected static final String PREF_RSSI_THRESHOLD_FOR_WIFI_CONNECTION_HEALTH_KEY = "rssi_threshold_for_wifi_connection_health";
    protected static final String PREF_RSSI_THRESHOLD_FOR_WIFI_CONNECTION_HEALTH_DEFAULT = "-70";

    protected static final String PREF_TAG_CONN_DELAY_LOW_BATTERY_OR_NO_LOCATION_MILLIS_KEY = "tag_conn_delay_no_location_or_low_battery_millis";
    protected static final String PREF_TAG_CONN_DELAY_LOW_BATTERY_OR_NO_LOCATION_MILLIS_DEFAULT = "0";
    protected static final String PREF_TAG_CONN_DELAY_MULE_MODE_MILLIS_KEY = "tag_mule_conn_delay_millis";
    protected static final String PREF_TAG_CONN_DELAY_MULE_MODE_MILLIS_DEFAULT = "0";
    protected static final String PREF_TAG_CONN_DELAY_NOT_ON_POLICY_MILLIS_KEY = "tag_conn_delay_not_on_policy_millis";
    protected static final String PREF_TAG_CONN_DELAY_NOT_ON_POLICY_MILLIS_DEFAULT = "0";
    protected static final String PREF_TAG_CONN_DELAY_PRIMARY_DRIVER_MILLIS_KEY = "tag_conn_delay_primary_driver_millis";
    protected static final String PREF_TAG_CONN_DELAY_PRIMARY_DRIVER_MILLIS_DEFAULT = "0";
    protected static final String PREF_TAG_CONN_DELAY_RESET_MILLIS_KEY = "tag_conn_delay_reset_millis";
    protected static final String PREF_TAG_CONN_DELAY_RESET_MILLIS_DEFAULT = "120000";
    protected static final String PREF_TAG_CONN_DELAY_SECONDARY_DRIVER_MILLIS_KEY = "tag_conn_delay_secondary_driver_millis";
    protected static final String PREF_TAG_CONN_DELAY_SECONDARY_DRIVER_MILLIS_DEFAULT = "0";

    protected static final String PREF_TAG_ENCRYPTION_MODE_KEY = "tag_encryption_mode";
    protected static final String PREF_TAG_ENCRYPTION_MODE_DEFAULT = "optional_encrypt";

    protected static final String PREF_TAG_KEEP_ALIVE_PERIOD_KEY = "tag_keep_alive_period";
    protected static final String PREF_TAG_KEEP_ALIVE_PERIOD_DEFAULT = "60000";

    protected static final String PREF_TAG_MULE_IGNORE_RECONNECT_SECONDS_KEY = "tag_mule_ignore_reconnect_seconds";
    protected static final String PREF_TAG_MULE_IGNORE_RECONNECT_SECONDS_DEFAULT = "3600";

    protected static final String PREF_TAG_MULE_MAX_BYTES_PER_DAY_KEY = "tag_mule_max_bytes_per_day";
    protected static final String PREF_TAG_MULE_MAX_BYTES_PER_DAY_DEFAULT = "2097152";

    protected static final String PREF_TAG_SENSED_TIMEOUT_MS_KEY = "tag_sensed_timeout_ms";
    protected static final String PREF_TAG_SENSED_TIMEOUT_MS_DEFAULT = "30000";

    protected static final String PREF_TAG_TRIP_WAIT_END_MAX_DELAY_KEY = "tag_trip_wait_end_max_delay";
    protected static final String PREF_TAG_TRIP_WAIT_END_MAX_DELAY_DEFAULT = "600000";

    protected static final String PREF_WIFI_MAX_LOGGED_AP_NUM_KEY = "wifi_max_logger_ap_num";
    protected static final String PREF_WIFI_MAX_LOGGED_AP_NUM_DEFAULT = "5";


    /**
     * Called with the app context, two preference stores, the device id source and a lazy
     * device-events provider. The four setup calls at the end read and write both stores, so the
     * preferences must be usable before construction.
     */
    public AppConfiguration(final Context context, final SharedPreferences prefs,
                            final SharedPreferences persistedPrefs, final DeviceIdProvider deviceIdProvider,
                            final Provider deviceEventsHolder)
    {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to the passed context.
        this.appContext = context.getApplicationContext();
        this.prefs = prefs;
        this.persistedPrefs = persistedPrefs;
        this.deviceIdProvider = deviceIdProvider;
        this.deviceEventsHolder = deviceEventsHolder;
        // The SDK version comes from the string resource R.string.sdk_version_tag, read once and
        // returned as is by getSdkVersion.
        sdkVersion = context.getString(R.string.sdk_version_tag);

        // Migration runs first. initApiKeyFromManifest only checks persistedPrefs, so a key still
        // sitting in prefs would otherwise be overwritten by the manifest value. checkAppVersion
        // also reads the version keys from persistedPrefs.
        migrateToPersistentPrefs();
        checkAppVersion();
        initApiKeyFromManifest();
        // Runs last and reads only prefs. It seeds the user foreground setting once, from a server
        // flag if one is already present.
        initServiceForeground();
    }

    /**
     * Builds the instance on the first call and returns it unchanged afterwards. Later calls
     * ignore the context and preference arguments, so the stores chosen on the first call stay in
     * use.
     */
    private static synchronized Configuration createConfiguration(final Context context,
                                                                  final SharedPreferences prefs,
                                                                  final SharedPreferences persistedPrefs)
    {
        if (instance == null) {
            // Checked only before the first construction. Once an instance exists, including one
            // installed through setConfiguration, this check is skipped.
            Sdk.throwIfNotInitialized();
            // The method reference wraps fetchDeviceEventsManager as the Provider, so
            // SdkComponentImpl is asked for the events manager only when setUploadOnWifiOnly runs.
            instance = new AppConfiguration(context, prefs, persistedPrefs,
                    SdkComponentImpl.getInstance().getDeviceIdProvider(), AppConfiguration::fetchDeviceEventsManager);
        }
        return instance;
    }

    /**
     * String -> Object map of defaults by analysing _DEFAULT and _KEY fields.
     */
    private HashMap<String, Object> getDefaults() {
        // getDeclaredFields returns only fields declared on AppConfiguration itself. Constants
        // added in a subclass are never part of the defaults map.
        Field[] fields = AppConfiguration.class.getDeclaredFields();
        Object defVal;
        String key;

        HashMap<String, Object> results = new HashMap<>();

        // map each protected or public static final PREF_*KEY field name to its key
        HashMap<String, String> shortToKey = new HashMap<>();
        Pattern pLookKey = Pattern.compile("^(PREF.*)KEY$");
        for (Field f : fields) {
            int modifiers = f.getModifiers();
            // The modifiers must equal exactly protected|static|final or public|static|final.
            // Private or package-private constants are skipped even when their names match.
            // Annotations such as @Deprecated do not change modifiers, so deprecated keys stay in
            // the map.
            if ((modifiers == (Modifier.PROTECTED | Modifier.STATIC | Modifier.FINAL))
                    || (modifiers == (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL))) {
                Matcher m = pLookKey.matcher(f.getName());
                if (m.find()) {
                    try {
                        String n = f.getName();
                        key = (String) (f.get(null));
                        CLog.v("Configuration", "a2s:" + n + "->" + key);
                        shortToKey.put(n, key);
                        // Each key first gets an empty String. Keys with no matching DEFAULT field
                        // keep it, which makes them String settings for setConfigurationDefaults
                        // and writeConfig.
                        results.put(key, "");
                    } catch (Exception e) {
                        CLog.e("Configuration", "getDefaults", e);
                    }
                }
            }
        }

        // careful: this relies on the _KEY matching the _DEFAULT name, but the ordering in the file is not important
        Pattern pLookDef = Pattern.compile("^(PREF.*)DEFAULT$");
        for (Field f : fields) {
            Matcher m = pLookDef.matcher(f.getName());
            if (m.find()) {
                try {
                    // The default's name minus DEFAULT, plus KEY, must be a field name captured in
                    // the first loop. For example PREF_RECORD_PRESSURE_DEFAULT looks up
                    // PREF_RECORD_PRESSURE_KEY and gets "sensor_pressure_enabled".
                    key = shortToKey.get(m.group(1) + "KEY");
                    Class<?> fieldType = f.getType();
                    if (boolean.class.equals(fieldType)) {
                        results.put(key, f.getBoolean(null));
                    } else if (int.class.equals(fieldType)) {
                        results.put(key, f.getInt(null));
                    } else if (long.class.equals(fieldType)) {
                        results.put(key, f.getLong(null));
                    } else {
                        // Boolean and String default constants land here as objects. The map
                        // therefore holds a Boolean for switches and a String for everything else,
                        // and callers branch on that type.
                        defVal = f.get(null);
                        results.put(key, defVal);
                    }
                } catch (Exception e) {
                    CLog.e("Configuration", "getDefaults", e);
                }
            }
        }

        return results;
    }

    /**
     * Copies every entry whose value is a String, string Set, Integer, Long, Float or Boolean.
     * Entries of any other type are skipped. Nothing is removed from dst first, so existing keys
     * not in src stay.
     */
    @Deprecated
    public static void copySharedPreferences(SharedPreferences src, SharedPreferences.Editor dst) {
        for (Map.Entry<String, ?> e : src.getAll().entrySet()) {
            Object v = e.getValue();
            String key = e.getKey();

            if (v instanceof String) {
                dst.putString(key, (String) v);
            } else if (v instanceof Set) {
                dst.putStringSet(key, (Set<String>) v);
            } else if (v instanceof Integer) {
                dst.putInt(key, (Integer) v);
            } else if (v instanceof Long) {
                dst.putLong(key, (Long) v);
            } else if (v instanceof Float) {
                dst.putFloat(key, (Float) v);
            } else if (v instanceof Boolean) {
                dst.putBoolean(key, (Boolean) v);
            }
        }
        // One apply commits all puts together. The caller owns dst and should not apply it again.
        dst.apply();
    }

    /**
     * Initializes the user foreground setting once: from PREF_SERVICE_FOREGROUND_KEY if that key is set,
     * otherwise from the device memory class.
     */
    private void initServiceForeground() {
        // Runs only while the user setting is missing, so a choice stored by
        // setUserPreferenceForServiceForeground is never overwritten on later constructions.
        if (!prefs.contains(SERVICE_FOREGROUND_USER_SETTING)) {
            boolean foreground;
            if (prefs.contains(PREF_SERVICE_FOREGROUND_KEY)) {
                // A server flag already stored in prefs takes precedence over the memory
                // heuristic.
                foreground = prefs.getBoolean(PREF_SERVICE_FOREGROUND_KEY, PREF_SERVICE_FOREGROUND_DEFAULT);
            } else {
                ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                int memClass = am.getMemoryClass(); // heap space in MB per-app

                int foregroundThresh = Sp.getPreferenceAsPositiveInteger(prefs, 128, PREF_SERVICE_FOREGROUND_MEMORY_CLASS_MAX_KEY
                        , PREF_SERVICE_FOREGROUND_MEMORY_CLASS_MAX_DEFAULT);
                // Example: a memory class of 96 against the default threshold of 128 gives 96 <
                // 128, so foreground is true; a memory class of 256 gives false.
                foreground = memClass < foregroundThresh;
                CLog.i("Configuration", "initServiceForeground " + foreground + " " + memClass + "/" + foregroundThresh);
            }
            // The result goes under the user key, not the server key, so a later server config
            // change to PREF_SERVICE_FOREGROUND_KEY does not alter it.
            prefs.edit().putBoolean(SERVICE_FOREGROUND_USER_SETTING, foreground).apply();
        }
    }

    private static DeviceEventsManagerInterface fetchDeviceEventsManager() {
        return SdkComponentImpl.getInstance().getDeviceEventsManager();
    }

    /**
     * Get the current configuration for this application's sdk.
     *
     * @param context the context
     * @return the sdk configuration.
     */
    public static Configuration getConfiguration(final Context context) {
        // Uses Sp.get and Sp.getPersisted for the two stores, but only the first call's stores are
        // kept, as createConfiguration shows.
        return createConfiguration(context, Sp.get(context), Sp.getPersisted(context));
    }

    @Override
    public boolean canShowToasts() {
        // The key is written only by enableToasts and defaults to false.
        return prefs.getBoolean("CAN_SHOW_TOASTS", false);
    }

    /**
     * Applies a ServiceConfiguration to persistedPrefs through one editor. An invalid endpoint or
     * a bad component name throws before apply, so none of the staged edits from that call are
     * saved. A changed endpoint triggers refreshConfig after the save.
     */
    public void customizeServiceConfiguration(final ServiceConfiguration serviceConfiguration) {
        CLog.v("Configuration", "customizeService " + serviceConfiguration);

        SharedPreferences.Editor editor = persistedPrefs.edit();

        final String oldCmtApiKey = persistedPrefs.getString(APIKEY_KEY, null);
        final String newCmtApiKey = serviceConfiguration.getCmtApiKey();
        // A null key leaves the stored key as it is, so callers cannot clear the API key through
        // this path.
        if (newCmtApiKey == null || newCmtApiKey.equals(oldCmtApiKey)) {
            CLog.v("Configuration", "setCmtApiKey: unchanged");
        } else {
            editor.putString(APIKEY_KEY, newCmtApiKey);
            CLog.i("Configuration", "customizeService: API key " + StringUtils.getShortenedString(newCmtApiKey)
                    + "->" + StringUtils.getShortenedString(newCmtApiKey));
        }

        // save release mode to be used later
        boolean priorMode = persistedPrefs.contains(IS_SERVICE_RELEASE_MODE) ?
                persistedPrefs.getBoolean(IS_SERVICE_RELEASE_MODE, false) : !serviceConfiguration.isReleaseMode();
        // When no mode is stored, priorMode is set to the opposite of the requested mode, so this
        // comparison differs and the mode is written on the first call. After that, it is written
        // only when it changes.
        if (priorMode != serviceConfiguration.isReleaseMode()) {
            editor.putBoolean(IS_SERVICE_RELEASE_MODE, serviceConfiguration.isReleaseMode());
        }

        String endpoint = serviceConfiguration.getEndpoint();
        boolean sdkRestartRequired = false;
        // An empty or null endpoint throws IllegalArgumentException, even when an endpoint is
        // already stored.
        if (!(endpoint == null || endpoint.isEmpty())) { // the new endpoint must be valid
            StringBuilder sb = new StringBuilder();

            String oldEndpoint = persistedPrefs.getString(SERVER_ENDPOINT_KEY, null);
            if (!endpoint.equals(oldEndpoint)) {
                editor.putString(SERVER_ENDPOINT_KEY, endpoint);
                sb.append("Endpoint=").append(endpoint);
                // Only a changed endpoint sets this flag. An unchanged one leaves the builder
                // empty and nothing is logged.
                sdkRestartRequired = true;
            }
            if (sb.length() > 0) {
                CLog.i("Configuration", "customizeService " + sb.toString());
            }
        } else {
            throw new IllegalArgumentException("Invalid endpoint: " + endpoint);
        }

        // Either call can throw IllegalArgumentException for a class or package that can't be
        // found, which also discards the staged API key, mode and endpoint edits.
        putComponentName(serviceConfiguration.getTripRecordingService(), "TRIP_RECORDING_SERVICE", editor);
        putComponentName(serviceConfiguration.getAnomalyReceiver(), "ANOMALY_RECEIVER", editor);

        editor.apply();

        // The refresh broadcast is sent after apply, so the new endpoint is already visible in
        // persistedPrefs when the config fetch is triggered.
        if (sdkRestartRequired) {
            refreshConfig(appContext);
        }
    }

    @Override
    public boolean doesServiceRunInBackground() {
        return prefs.getBoolean(RUN_SERVICE_IN_BACKGROUND, false);
    }

    /**
     * On app update, stores the new version in the persisted preferences and requests a config fetch
     * that clears the cache first.
     */
    public void checkAppVersion() {
        // Compares the installed package's versionName and versionCode with those stored. On the
        // first run the stored code is -1, so any real code differs and the branch runs.
        String appVersion = "";
        int appVersionCode = 0;

        try {
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            appVersion = pInfo.versionName;
            appVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException nnfe) {
            CLog.v("Configuration", "NameNotFoundException " + nnfe.getMessage());
        }

        String currentVersion = persistedPrefs.getString(VERSION_KEY, "");
        int currentVersionCode = persistedPrefs.getInt(VERSION_CODE_KEY, -1);
        CLog.v("Configuration", "currentVersion=" + currentVersion
                + " prefsNull=" + (prefs == null)
                + " appVersion=" + appVersion
        );
        CLog.v("Configuration", "currentVersionCode=" + currentVersionCode
                + " appVersionCode=" + appVersionCode
        );


        // Either difference triggers the update. A null versionName skips the name test, but a
        // changed code still triggers it. Example: stored 3.1 (31) and installed 3.2 (32) updates
        // both keys.
        if ((appVersion != null && !appVersion.equals(currentVersion)) || appVersionCode != currentVersionCode) {
            SharedPreferences.Editor editor = persistedPrefs.edit();
            editor.putString(VERSION_KEY, appVersion);
            editor.putInt(VERSION_CODE_KEY, appVersionCode);

            CLog.i("Configuration", "updated saved app version " + currentVersion + " (" + currentVersionCode
                    + ") -> " + appVersion + " (" + appVersionCode + ")");

            editor.apply();

            // Asks for a fetch with the cache-clear extra set and periodic fetch not requested.
            // This runs after the new version is applied, so it happens once per upgrade.
            fetchConfig(appContext, false, true);
        }
    }

    @Override
    public void enableToasts(final boolean setToasts) {
        prefs.edit().putBoolean("CAN_SHOW_TOASTS", setToasts).apply();
    }

    @Override
    public void enableVerboseLogcat(final boolean setVerbose) {
        CLog.enableVerboseLogcat(setVerbose);
    }

    /**
     * Stores the API key from the manifest meta-data unless a key is already stored.
     */
    public void initApiKeyFromManifest() {
        // Any stored key wins over the manifest, including one set earlier through
        // customizeServiceConfiguration or moved by migrateToPersistentPrefs.
        if (persistedPrefs.contains(APIKEY_KEY)) {
            CLog.v("Configuration", "initApiKeyFromManifest: not overriding existing key");
        } else {
            try {
                String pkgName = appContext.getPackageName();
                PackageManager pkgMan = appContext.getPackageManager();
                ApplicationInfo appInfo = pkgMan.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data, and that case is
                // treated like a missing key.
                String cmtApiKey = appInfo.metaData != null
                        ? appInfo.metaData.getString("com.talvario.api_key") : null;
                if (cmtApiKey != null) {
                    // Written under V1APIKEY_KEY, which holds the same literal as APIKEY_KEY, so
                    // getApiKey and hasApiKey see it.
                    persistedPrefs.edit().putString(V1APIKEY_KEY, cmtApiKey).apply();
                } else {
                    CLog.i("Configuration", "Manifest did not contain com.talvario.api_key");
               }
            } catch (PackageManager.NameNotFoundException nnfe) {
                CLog.e("Configuration", "Failed to find package", nnfe);
            }
        }
    }

    /**
     * Moves the API key, endpoint, component-name pairs and release mode from prefs to
     * persistedPrefs. It is skipped once persistedPrefs has a key and prefs does not. A fresh
     * install with no key anywhere runs the else branch on every construction, but it finds
     * nothing to move.
     */
    public void migrateToPersistentPrefs() {
        if (persistedPrefs.contains(APIKEY_KEY) && !prefs.contains(APIKEY_KEY)) {
            CLog.v("Configuration", "migrateToPersistentPrefs: already upgraded");
        } else {
            SharedPreferences.Editor e1 = persistedPrefs.edit();
            SharedPreferences.Editor e2 = prefs.edit();
            String[] keys = { APIKEY_KEY, SERVER_ENDPOINT_KEY };
            String v;
            for (String key : keys) {
                // Only String values are moved. A key absent from prefs is left alone in both
                // stores.
                v = prefs.getString(key, null);
                if (v != null) {
                    e1.putString(key, v);
                    CLog.v("Configuration", key + " was migrated to persistent preferences");
                    e2.remove(key);
                }
            }

            keys = new String[] { "TRIP_RECORDING_SERVICE", "ANOMALY_RECEIVER", "PUSH_MESSAGE_NOTIFICATION_OPEN_ACTIVITY" };
            for (String key : keys) {
                // Each component is stored as two keys, the name plus _CLASS and the name plus
                // _PACKAGE. The pair moves when the _CLASS key exists, and both halves are removed
                // from prefs together.
                String keyClass = key +"_CLASS", keyPackage = key + "_PACKAGE";
                if (prefs.contains(keyClass)) {
                    String v1 = prefs.getString(keyClass, null);
                    String v2 = prefs.getString(keyPackage, null);
                    e1.putString(keyClass, v1);
                    e1.putString(keyPackage, v2);
                    e2.remove(keyClass);
                    e2.remove(keyPackage);
                }
            }

            if (prefs.contains(IS_SERVICE_RELEASE_MODE)) {
                e1.putBoolean(IS_SERVICE_RELEASE_MODE, prefs.getBoolean(IS_SERVICE_RELEASE_MODE, false));
                e2.remove(IS_SERVICE_RELEASE_MODE);
            }

            // The persisted edits are applied before the removals, so each value already sits in
            // the new store when it leaves the old one.
            e1.apply();
            e2.apply();
        }
    }

    @Override
    public DriveDetectorType getActiveDriveDetector() {
        // Reads the integer code, 0 when unset, and converts it with DriveDetectorType.getEnum.
        // setActiveDriveDetector writes the matching code with getCode.
        return DriveDetectorType.getEnum(prefs.getInt(ACTIVE_DRIVE_DETECTOR_KEY
                , ACTIVE_DRIVE_DETECTOR_DEFAULT));
    }

    @Override
    public void setOverrideTagUuid(byte[] uuidBytes) {
        // Handles four cases. If nothing is stored and null is passed, nothing happens. If a value
        // is stored and null is passed, it is removed. Otherwise the bytes are Base64-encoded and
        // written only if the encoding differs from what is stored.
        String original = prefs.getString(TAG_DEFAULT_UUID_KEY, null);
        if (original == null && uuidBytes == null) {
            // do nothing
        } else if (original != null && uuidBytes == null) {
            prefs.edit().remove(TAG_DEFAULT_UUID_KEY).apply();
            CLog.i("Configuration", "setDefaultTagUuid: changed to default");
        } else {
            // Base64.DEFAULT is used both here and in getOverrideTagUuid, so the stored string
            // decodes back to the same bytes and the unchanged check compares like with like.
            String asStr = Base64.encodeToString(uuidBytes, Base64.DEFAULT);
            if (asStr.equals(original)) {
                CLog.d("Configuration", "setDefaultTagUuid: unchanged");
            } else {
                prefs.edit().putString(TAG_DEFAULT_UUID_KEY, asStr).apply();
                CLog.i("Configuration", "setDefaultTagUuid " + String.valueOf(asStr));
            }
        }
    }

    @Override
    public String getApiKey() {
        // Falls back to the empty default and logs an error, but still returns the empty value
        // instead of throwing; hasApiKey relies on that value.
        String cmtKey = persistedPrefs.getString(APIKEY_KEY, APIKEY_DEFAULT);
        if (APIKEY_DEFAULT.equals(cmtKey)) {
            CLog.e("Configuration", "getApiKey: API Key is empty");
        }
        return cmtKey;
    }

    @Override
    public String getAppVersion() {
        String version = persistedPrefs.getString(VERSION_KEY, null);
        if (version == null) {
            CLog.e("Configuration", "getAppVersion: Unexpected null");
        }
        return version;
    }

    @Override
    public String getDeviceID() {
        return deviceIdProvider.getDeviceId();
    }

    @Override
    public String getEndpoint() {
        return persistedPrefs.getString(SERVER_ENDPOINT_KEY, null);
    }

    @Override
    public int getMinBatteryLevelToStartTrip() {
        return Sp.getPreferenceAsPositiveInteger(prefs, 10, PREF_DRIVE_DETECTOR_MIN_BATTERY_LEVEL_TO_START_DRIVE_KEY
                , PREF_DRIVE_DETECTOR_MIN_BATTERY_LEVEL_TO_START_DRIVE_DEFAULT);
    }

    @Override
    public byte[] getOverrideTagUuid() {
        String override = prefs.getString(TAG_DEFAULT_UUID_KEY, null);
        return override == null ? null : Base64.decode(override, Base64.DEFAULT);
    }

    @Override
    public String getProdVersionOrDev() {
        String v = persistedPrefs.getString(VERSION_KEY, "");
        // In release mode, returns the bare version. Otherwise it prefixes the stored token.
        // Example: not release, no token stored, version 2.3, returns "prod-2.3".
        return isReleaseMode() ? v : persistedPrefs.getString(PREF_AWS_TOKEN_KEY, PREF_AWS_TOKEN_DEFAULT) + "-" + v;
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public List<Short> getTagCompanyIds() {
        return Sp.getCsvPreferenceAsListOfShorts(prefs, PREF_TAG_COMPANY_CSV_KEY);
    }

    @Override
    public TagEncryptionMode getTagEncryptionMode() {
        // Only the exact strings "always_encrypt" and "optional_encrypt" are recognized. Any other
        // stored value, including a different case, maps to NEVER. With nothing stored, the
        // default gives OPTIONAL.
        String dec = prefs.getString(PREF_TAG_ENCRYPTION_MODE_KEY, PREF_TAG_ENCRYPTION_MODE_DEFAULT);
        if ("always_encrypt".equals(dec)) {
            return TagEncryptionMode.ALWAYS;
        } else if ("optional_encrypt".equals(dec)) {
            return TagEncryptionMode.OPTIONAL;
        }
        return TagEncryptionMode.NEVER;
    }

    @Override
    public Set<String> getValidCountries() {
        // Returns null when the key was never set, so callers can tell "no restriction configured"
        // apart from a configured list.
        if (prefs.contains(PREF_VALID_COUNTRY_CSV_KEY)) {
            return Sp.getCsvPreferenceAsSetOfStrings(prefs, PREF_VALID_COUNTRY_CSV_KEY);
        }
        return null;
    }

    @Override
    public int getVersionCode() {
        return persistedPrefs.getInt(VERSION_CODE_KEY, 0);
    }

    @Override
    public boolean hasApiKey() {
        // Both default constants hold the same literal, so this is false exactly when getApiKey
        // returned its fallback. It also logs the same error getApiKey logs.
        return !V1APIKEY_DEFAULT.equals(getApiKey());
    }

    @Override
    public boolean isCustomDriveIdEnabled() {
        return prefs.getBoolean(PREF_ENABLE_CUSTOM_DRIVE_ID_KEY, PREF_ENABLE_CUSTOM_DRIVE_ID_DEFAULT);
    }

    @Override
    public boolean isDriveDetectionAllowedByClient() {
        return prefs.getBoolean(ENABLE_ANY_DRIVE_DETECTION_KEY, ENABLE_ANY_DRIVE_DETECTION_DEFAULT);
    }

    @Override
    public boolean isDriveDetectionAllowedByServer() {
        // True when the key is absent or holds false. Only a merged config value of true blocks
        // detection.
        return !prefs.contains(PREF_DISABLE_AUTO_DETECT_KEY)
                || !prefs.getBoolean(PREF_DISABLE_AUTO_DETECT_KEY, PREF_DISABLE_AUTO_DETECT_DEFAULT);
    }

    @Override
    public boolean isFleetUser() {
        return prefs.getBoolean(PREF_IS_FLEET_USER_KEY, PREF_IS_FLEET_USER_DEFAULT);
    }

    @Override
    public boolean isLogcatVerbose() {
        return CLog.isLogcatVerbose();
    }

    @Override
    public boolean isManualRecordEnabled() {
	return prefs.getBoolean(PREF_ENABLE_MANUAL_RECORD_KEY, PREF_ENABLE_MANUAL_RECORD_DEFAULT);
    }

    @Override
    @Deprecated
    public boolean isNoLoEnabled() {
        // Returns false whatever is stored under the NoLo keys. The two methods below and
        // setNoLoEnabledByClient do the same, so those keys have no effect through this class.
        return false;
    }

    @Override
    @Deprecated
    public boolean isNoLoEnabledByClient() {
        return false;
    }

    @Override
    @Deprecated
    public boolean isNoLoEnabledByServer() {
        return false;
    }

    @Override
    public boolean isRecordBicycleTrips() {
        return prefs.getBoolean(RECORD_BICYCLE_KEY, RECORD_BICYCLE_DEFAULT);
    }

    @Override
    public boolean isReleaseMode() {
        // Defaults to true, so an SDK that never called customizeServiceConfiguration behaves as
        // release, and getProdVersionOrDev returns the bare version.
        return persistedPrefs.getBoolean(IS_SERVICE_RELEASE_MODE, true);
    }

    @Override
    public boolean isRunningServiceInForegroundPreferred() {
        boolean configSaysForeground = prefs.getBoolean(PREF_SERVICE_FOREGROUND_KEY, PREF_SERVICE_FOREGROUND_DEFAULT);
        boolean userPrefSaysForeground = prefs.getBoolean(SERVICE_FOREGROUND_USER_SETTING, false);
        boolean userConfig = doesServiceRunInBackground();

        CLog.v("Configuration", "isRunningServiceInForegroundPreferred server=" + configSaysForeground + " user=" + userPrefSaysForeground
                + " bgPref=" + userConfig);
        // The background preference vetoes everything else. Otherwise either the server flag or
        // the user setting selects foreground. Example: server false, user true, background false
        // gives true; background true gives false regardless.
        return !userConfig && (configSaysForeground || userPrefSaysForeground);
    }

    @Override
    public boolean isServiceForegroundForced() {
        return prefs.getBoolean(PREF_SERVICE_FOREGROUND_KEY, PREF_SERVICE_FOREGROUND_DEFAULT);
    }

    @Override
    public boolean isSvrEnabled() {
        // When TagUtils reports the service beacon enabled, the result is false whatever both
        // flags say. setSvrEnabledByClient refuses to enable the client flag in the same case.
        if (TagUtils.isServiceBeaconEnabled(appContext)) {
            return false;
        } else {
            // Both sides must agree. The server flag defaults to false and the client flag to
            // true, so the server has to switch it on.
            return isSvrEnabledByServer() && isSvrEnabledByClient();
        }
    }

    @Override
    public boolean isSvrEnabledByClient() {
        return prefs.getBoolean(USER_ENABLE_SVR_KEY, USER_ENABLE_SVR_DEFAULT);
    }

    @Override
    public boolean isSvrEnabledByServer() {
        return prefs.getBoolean(PREF_ENABLE_SVR_KEY, PREF_ENABLE_SVR_DEFAULT);
    }

    @Override
    public boolean isUploadOnWifiOnly() {
        // Read only for the debug log; the result depends only on the stored value or the false
        // default.
        boolean keyExists = prefs.contains(ENABLE_UPLOAD_ON_WIFI_ONLY_KEY);
        boolean val = prefs.getBoolean(ENABLE_UPLOAD_ON_WIFI_ONLY_KEY, ENABLE_UPLOAD_ON_WIFI_ONLY_DEFAULT);
        CLog.d("Configuration", "isUploadOnWifiOnly: keyExists=" + keyExists + "wiFiOnly=" + val);
        return val;
    }

    @Override
    public boolean isUserPreferenceServiceForeground() {
        return prefs.getBoolean(SERVICE_FOREGROUND_USER_SETTING, false);
    }

    @Override
    public boolean setActiveDriveDetector(DriveDetectorType detector) {
        // Setting the detector that is already active returns true without writing or
        // broadcasting.
        if (detector == getActiveDriveDetector()) {
            CLog.v("Configuration", "setActiveDriveDetector already active=" + detector);
        } else {
            // TAG and EXTERNAL_WITH_TAG need Bluetooth LE. If TagUtils.deviceSupportsBTLE says no,
            // the method throws CmtRuntimeException before anything is stored.
            if ((detector == DriveDetectorType.TAG || detector == DriveDetectorType.EXTERNAL_WITH_TAG)
                    && !TagUtils.deviceSupportsBTLE(appContext)) {
                throw new CmtRuntimeException("Bluetooth Low Energy not supported or missing Bluetooth Permissions");
            }
            CLog.i("Configuration", "setActiveDriveDetector " + detector);
            // Writes through Sp.get() as the integer code from DriveDetectorType.getCode, the form
            // getActiveDriveDetector decodes, then notifies local listeners.
            Sp.get().edit().putInt(ACTIVE_DRIVE_DETECTOR_KEY, DriveDetectorType.getCode(detector)).apply();
            broadcastConfigurationChanged();
        }
        // Returns true in every path that doesn't throw, so the result carries no information;
        // failure is reported only by the exception.
        return true;
    }

    public void setComponentNameForPushNotification(ComponentName componentName) {
        SharedPreferences.Editor editor = persistedPrefs.edit();
        putComponentName(componentName, "PUSH_MESSAGE_NOTIFICATION_OPEN_ACTIVITY", editor);
        editor.apply();
    }

    @Override
    public void setConfigurationDefaults(HashMap<String, Object> defaultSettings, boolean enableRemoteConfig) {
        // A null map throws before remote config or stored overrides are changed. An empty map
        // clears all overrides.
        if (defaultSettings == null) {
            throw new RuntimeException("setConfigurationDefaults: overrides cannot be null");
        }

        CLog.d("Configuration", "setConfigurationDefaults");
        // Acts only when the requested state differs from the stored one. Disabling stores false
        // and wipes the saved server config file, so the next writeConfig merges app overrides
        // alone. Enabling removes the key so the default true applies again.
        if (enableRemoteConfig != prefs.getBoolean(ENABLE_REMOTE_CONFIG_KEY, ENABLE_REMOTE_CONFIG)) {
            if (!enableRemoteConfig) {
                prefs.edit().putBoolean(ENABLE_REMOTE_CONFIG_KEY, enableRemoteConfig).apply();
                appContext.getSharedPreferences("cmt_sdk_server_config", Context.MODE_PRIVATE).edit().clear().apply();
                CLog.i("Configuration", "Remote config disabled");
            } else {
                prefs.edit().remove(ENABLE_REMOTE_CONFIG_KEY).apply();
            }
        }

        HashMap<String, Object> actualizedOverrides = new HashMap<String, Object>();
        HashMap<String, Object> defaults = getDefaults();
        // Keys are preference strings, not constant names. Unknown keys are logged and skipped.
        // Known keys with a null value, or with a null default such as aws_region, are also
        // skipped.
        for (String k : defaultSettings.keySet()) {
            if (defaults.containsKey(k)) {
                if (defaultSettings.get(k) != null && defaults.get(k) != null) {
                    // The override must be the exact class of the default. Example:
                    // number_days_to_keep_trip has default "30", so an Integer 45 is rejected and
                    // the String "45" is accepted; Boolean switches need a Boolean.
                    if (defaults.get(k).getClass().equals(defaultSettings.get(k).getClass())) {
                        CLog.v("Configuration", "override " + k + "->" + defaultSettings.get(k));
                        actualizedOverrides.put(k, defaultSettings.get(k));
                    } else {
                        CLog.w("Configuration", "Ignoring config " + k + "->" + defaultSettings.get(k)
                                + " - class error. Expecting " + defaults.get(k).getClass()
                                + ",  supplied " + defaultSettings.get(k).getClass()
                        );
                    }
                } else {
                    CLog.w("Configuration", "Unexpected value for key " + k + " overrides=" + defaultSettings.get(k)
                            + " defaults=" + defaults.get(k));
                }
            } else {
                CLog.w("Configuration", "Ignoring unknown key " + k + "->" + defaultSettings.get(k));
            }
        }

        // The app config file is cleared before the accepted overrides are written, so each call
        // replaces the whole set. A key omitted in a later call disappears and is removed from
        // prefs unless server config supplies it.
        writeMapToPrefs(appContext.getSharedPreferences("cmt_sdk_app_config", Context.MODE_PRIVATE), actualizedOverrides, true);

        // recalc total cfg
        writeConfig("override");
    }

    @Override
    public void setDriveDetectionAllowedByClient(boolean newValue, String requester) {
        // Compares with the stored value or the true default, so a repeated call writes and
        // broadcasts nothing.
        boolean oldValue = prefs.getBoolean(ENABLE_ANY_DRIVE_DETECTION_KEY, ENABLE_ANY_DRIVE_DETECTION_DEFAULT);
        if (newValue != oldValue) {
            CLog.i("Configuration", "setDriveDetectionAllowedByClient: " + oldValue + "->" + newValue + " reason=" + requester);
            SharedPreferences.Editor spe = prefs.edit();
            spe.putBoolean(ENABLE_ANY_DRIVE_DETECTION_KEY, newValue);
            spe.apply();
            // Sent after apply, so receivers reading isDriveDetectionAllowedByClient see the new
            // value.
            broadcastConfigurationChanged();
        } else {
            CLog.v("Configuration", "setDriveDetectionAllowedByClient already current value " + newValue);
       }
    }

    @Override
    public void setRecordBicycleTrips(boolean enabled) {
        if (isRecordBicycleTrips() != enabled) { // do nothing if no change
            CLog.i("Configuration", "setRecordBicycleTrips " + enabled);
            SharedPreferences.Editor spe = prefs.edit();
            spe.putBoolean(RECORD_BICYCLE_KEY, enabled);
            spe.apply();
            broadcastConfigurationChanged();
        } else {
            CLog.d("Configuration", "setRecordBicycleTrips already " + enabled);
        }
    }

    @Override
    public void setRunServiceInBackground(boolean bgPreferred) {
        // Only the stored flag changes; no broadcast is sent.
        // isRunningServiceInForegroundPreferred reads it on its next call.
        if (bgPreferred == prefs.getBoolean(RUN_SERVICE_IN_BACKGROUND, false)) {
            CLog.v("Configuration", "setRunServiceInBackground already " + bgPreferred);
            return;
        }

        CLog.i("Configuration", "setRunServiceInBackground changing to " + bgPreferred);
        prefs.edit().putBoolean(RUN_SERVICE_IN_BACKGROUND, bgPreferred).apply();
    }

    @Override
    @Deprecated
    public void setNoLoEnabledByClient(boolean newValue) {
    }

    @Override
    public void setServerConfiguration(HashMap<String, String> newConfig) {
        CLog.d("Configuration", "setServerConfiguration");

        // A missing version only logs a warning. A present but non-integer value throws before
        // anything is saved, so the stored server config stays as it was.
        if (!newConfig.containsKey(PREF_CONFIG_VERSION_KEY)) {
            CLog.w("Configuration", "Missing version key");
        } else {
            try {
                Integer.parseInt(newConfig.get(PREF_CONFIG_VERSION_KEY));
            } catch (NumberFormatException nfe) {
                CLog.e("Configuration", "Config version not integer");
                throw new RuntimeException("Value of " + PREF_CONFIG_VERSION_KEY
                        + " key must be an integer.", nfe);
            }
        }

        HashMap<String, Object> defaults = getDefaults();
        HashMap<String, Object> actualizedNewConfig = new HashMap<>();
        // Only keys known to getDefaults are kept. Example: {config_version "2",
        // enable_impact_alert "on", max_view_locations "300", foo "x"} keeps the first three, with
        // enable_impact_alert as TRUE, and logs foo as dropped.
        for (String k : newConfig.keySet()) {
            if (defaults.containsKey(k)) {
                Object o = defaults.get(k);
                // Keys whose default is not a Boolean, including those with an empty or null
                // default, keep the raw String from the server.
                if (!(o instanceof Boolean)) {
                    actualizedNewConfig.put(k, newConfig.get(k));
                    CLog.d("Configuration", "[" + k + "->S:" + newConfig.get(k) + "]");
                } else {
                    Boolean b;
                    // The match is case-sensitive, so "TRUE", "1" or "yes" all become false, as
                    // does a null value.
                    if (newConfig.get(k) != null) {
                        // only "true" and "on" enable; anything else is false
                        b = "true".equals(newConfig.get(k)) || "on".equals(newConfig.get(k))
                                ? Boolean.TRUE
                                : ("false".equals(newConfig.get(k)) || "off".equals(newConfig.get(k))
                                ? Boolean.FALSE
                                : Boolean.FALSE);
                    } else {
                        b = Boolean.FALSE;
                    }
                    actualizedNewConfig.put(k, b);
                    CLog.d("Configuration", "[" + k + "->B:" + b + "]");
                }
            } else {
                CLog.d("Configuration", "[X:" + k + "]");
            }
        }

        // Clearing first means the saved server config always equals the latest server response.
        // Keys missing from this response are removed from prefs by writeConfig unless app
        // overrides supply them.
        writeMapToPrefs(appContext.getSharedPreferences("cmt_sdk_server_config", Context.MODE_PRIVATE), actualizedNewConfig, true);

        writeConfig("server");
    }

    @Override
    public void setSvrEnabledByClient(boolean enableSvr) {
        // A request equal to the stored value, or to the true default when nothing is stored,
        // returns without writing or pinging.
        if (enableSvr == isSvrEnabledByClient()) {
            CLog.v("Configuration", "setSvrEnabledByClient: already " + enableSvr);
            return;
        }
        // Only enabling is blocked while the service beacon is enabled. Disabling is always
        // stored.
        if (enableSvr && TagUtils.isServiceBeaconEnabled(appContext)) {
            CLog.w("Configuration", "SVR is incompatible with neverForLocation flag and cannot be enabled");
            return;
        }
        CLog.v("Configuration", "setSvrEnabledByClient: changed " + enableSvr);
        prefs.edit().putBoolean(USER_ENABLE_SVR_KEY, enableSvr).apply();
        // Wakes BtScanBootstrapper after the flag is saved, so it sees the new client setting.
        BtScanBootstrapper.get().ping();
    }

    @Override
    public void setUploadOnWifiOnly(boolean uploadOnWifiOnly) {
        // isUploadOnWifiOnly also logs, so each call here writes one debug line even when nothing
        // changes.
        if (isUploadOnWifiOnly() == uploadOnWifiOnly) {
            CLog.v("Configuration", "setUploadOnWifiOnly: already " + uploadOnWifiOnly);
        } else {
            CLog.i("Configuration", "setUploadOnWifiOnly: " + uploadOnWifiOnly);
            prefs.edit().putBoolean(ENABLE_UPLOAD_ON_WIFI_ONLY_KEY, uploadOnWifiOnly).apply();
            ((DeviceEventsManagerInterface) deviceEventsHolder.get()).record(uploadOnWifiOnly
                    ? DeviceEvent.UPLOAD_WIFI_ONLY_ON : DeviceEvent.UPLOAD_WIFI_ONLY_OFF);

            // reschedule the tick upload under the new policy
            TickUploader.get(appContext).cancelTickUpload("Configuration");
            // Cancelling before scheduling makes sure only one pending tick upload exists, built
            // under the new wifi setting.
            TickUploader.get(appContext).scheduleTickUpload("Configuration");
        }
    }

    @Override
    public void setUserPreferenceForServiceForeground(boolean useForeground) {
        if (useForeground == prefs.getBoolean(SERVICE_FOREGROUND_USER_SETTING, false)) {
            CLog.v("Configuration", "setUserPreferenceForServiceForeground already " + useForeground);
            return;
        }

        CLog.i("Configuration", "setUserPreferenceForServiceForeground changing to " + useForeground);
        prefs.edit().putBoolean(SERVICE_FOREGROUND_USER_SETTING, useForeground).apply();
    }

    public static synchronized Configuration getConfiguration() {
        // Throws IllegalArgumentException until getConfiguration(Context) or setConfiguration has
        // stored an instance.
        if (AppConfiguration.instance == null) {
            throw new IllegalArgumentException("Must use getConfiguration(Context) at least once before using this method.");
        }

        return AppConfiguration.instance;
    }

    // merge app config and server config (server values win) and write the known keys into the prefs
    private void writeConfig(String cfgType) {
        // App overrides go in first and server entries overwrite them. Example: app "300" and
        // server "400" for max_view_locations gives "400"; app "300" alone gives "300".
        HashMap<String, Object> allConfigSettings = new HashMap<>();

        Map<String, ?> serverCfg = appContext.getSharedPreferences("cmt_sdk_server_config", Context.MODE_PRIVATE).getAll();
        Map<String, ?> appCfg = appContext.getSharedPreferences("cmt_sdk_app_config", Context.MODE_PRIVATE).getAll();

        for (HashMap.Entry<String, ?> e : appCfg.entrySet()) {
            allConfigSettings.put(e.getKey(), e.getValue());
        }
        for (HashMap.Entry<String, ?> e : serverCfg.entrySet()) {
            allConfigSettings.put(e.getKey(), e.getValue());
        }

        StringBuilder sb = new StringBuilder();

        HashMap<String, Object> defaults = getDefaults();
        SharedPreferences.Editor editor = prefs.edit();
        // Walks the known keys only, so entries in either file that getDefaults doesn't list never
        // reach prefs.
        for (HashMap.Entry<String, Object> e : defaults.entrySet()) {
            String k = e.getKey();
            try {
                if (allConfigSettings.containsKey(k)) {
                    sb.append(" [");
                    sb.append(k);
                    sb.append("=>");
                    // Values of keys beginning with nolog are replaced in the log summary, though
                    // they are still written.
                    if (k.startsWith("nolog")) {
                        sb.append("--nolog-value-suppressed--");
                    } else {
                        sb.append(allConfigSettings.get(k));
                    }
                    sb.append("]");
                    // The type comes from the default. A stored value of another type makes the
                    // cast throw inside the try, which logs it and leaves that key as it was while
                    // the others are still written.
                    if (e.getValue() instanceof Boolean) {
                        editor.putBoolean(k, (Boolean) (allConfigSettings.get(k)));
                    } else {
                        editor.putString(k, (String) (allConfigSettings.get(k)));
                    }
                } else  if (prefs.contains(k)) {
                    sb.append(" [X ");
                    sb.append(k);
                    sb.append("]");
                    CLog.d("Configuration", "key " + k + " no longer overridden");
                    editor.remove(k); // override has been removed
                }
            } catch (Exception x) {
                CLog.e("Configuration", "writeConfig key=" + k, x);
            }
        }
        editor.apply();

        CLog.i("Configuration", "config " + cfgType + " " + sb.toString());

    }

    /**
     * Rewrites one preference file from a map, choosing the put method by the value's runtime
     * type. Anything not matched falls through to putString with a cast.
     */
    private void writeMapToPrefs(SharedPreferences pref, HashMap<String, Object> map, boolean clearFirst)
    {
        SharedPreferences.Editor e = pref.edit();
        if (clearFirst) {
            // Editor clears are applied before the puts no matter where clear is called, so the
            // file ends up holding exactly the map's entries.
            e.clear();
        }
        for (HashMap.Entry<String, Object> me : map.entrySet()) {
            String k = me.getKey();
            Object v = me.getValue();

            if (v instanceof Boolean) {
                e.putBoolean(k, (Boolean) v);
            } else if (v instanceof Integer) {
                e.putInt(k, (Integer) v);
            } else if (v instanceof Long) {
                e.putLong(k, (Long) v);
            } else if (v instanceof Double) {
                e.putFloat(k, (Float) v);
            } else {
                e.putString(k, (String) v);
            }
        }
        e.apply();
    }

    private void broadcastConfigurationChanged() {
        // Sent through LocalBroadcastManager, so only receivers registered in this process get it.
        Intent broadcastIntent = new Intent("com.talvario.action.CONFIGURATION_CHANGED");
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(broadcastIntent);
    }

    private void putComponentName(final ComponentName componentName, final String key, SharedPreferences.Editor editor) {
        // Reads the stored pair first, so only changed halves are staged on the caller's editor.
        // The caller must apply it.
        String vCls = persistedPrefs.getString(key+"_CLASS", null), vPkg = persistedPrefs.getString(key+"_PACKAGE", null);
        String nCls = null, nPkg = null;

        if (componentName != null) {
            nCls = componentName.getClassName();
            nPkg = componentName.getPackageName();

            try {
                // The class must be loadable and its package known to Package.getPackage. Either
                // failure throws IllegalArgumentException, leaving the caller's editor unapplied.
                Class.forName(nCls);
            } catch (ClassNotFoundException cnfe) {
                throw new IllegalArgumentException("ClassNotFoundException", cnfe);
            }

            Package p = Package.getPackage(nPkg);
            if (p == null) {
                throw new IllegalArgumentException("Package Not Found: " + nPkg);
            }
        } else {
            // A null component clears the stored pair, except for the trip recording service,
            // which returns here without staging anything.
            if ("TRIP_RECORDING_SERVICE".equals(key)) {
                // the trip recording service name is never cleared
                if (vCls == null && vPkg == null) {
                    CLog.i("Configuration", "Ignoring TRIP_RECORDING_SERVICE with null ComponentName");
                } else {
                    CLog.e("Configuration", "Refusing to clear TRIP_RECORDING_SERVICE " + vPkg + "/" + vCls);
                }
                return;
            }
        }

        boolean modified = false;

        // Each half is handled separately. A new value that differs is put; a null new value
        // removes a stored one. Example: null for ANOMALY_RECEIVER with both halves stored removes
        // both keys.
        if (nCls != null) {
            if (!nCls.equals(vCls)) {
                editor.putString(key + "_CLASS", nCls);
                modified = true;
            }
        } else {
            if (vCls != null) {
                editor.remove(key+"_CLASS");
                modified = true;
            }
        }

        if (nPkg != null) {
            if (!nPkg.equals(vPkg)) {
                editor.putString(key + "_PACKAGE", nPkg);
                modified = true;
            }
        } else {
            if (vPkg != null) {
                editor.remove(key+"_PACKAGE");
                modified = true;
            }
        }

        if (modified) {
            CLog.i("Configuration", "setComponentName " + key + " -> " + nPkg + "/" + nCls);
        }
    }

    public static void refreshConfig(Context context) {
        // Requests a fetch without starting periodic fetching and without clearing the cache
        // first.
        fetchConfig(context, false, false);
    }

    /**
     * Asks the AuthReceiver to fetch the server configuration.
     */
    public static void fetchConfig(Context context, boolean registerReceivers, boolean clearAppCfg) {
        Intent startIntent = new Intent("com.talvario.action.ACTION_FETCH_CONFIG");
        // setClassName targets AuthReceiver in this app's own package, so the broadcast goes only
        // to that receiver.
        startIntent.setClassName(context.getPackageName(), AuthReceiver.class.getName());
        startIntent.putExtra("com.talvario.extra.EXTRA_START_PERIODIC_FETCH", registerReceivers);
        startIntent.putExtra("com.talvario.extra.EXTRA_CLEAR_CACHE_BEFORE_FETCH", clearAppCfg);
        // Fire-and-forget. Any fetch and the following setServerConfiguration happen later,
        // outside this call.
        context.sendBroadcast(startIntent);
    }

    public static synchronized void setConfiguration(Configuration config) {
        // Replacing an existing instance only logs a warning. Holders of the old reference keep
        // using it, and a null argument makes getConfiguration() throw again.
        if (AppConfiguration.instance != null) {
            CLog.w("Configuration", "Replacing configuration");
        }

        AppConfiguration.instance = config;
    }

}
