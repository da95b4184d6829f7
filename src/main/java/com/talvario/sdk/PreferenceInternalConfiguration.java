/*
 * Exposes the SDK's internal tunables by reading each one from a SharedPreferences store and
 * falling back to a built-in default when the key is absent. Most getters look up a single key
 * each time they are called and keep nothing between calls, so a value written to the store is
 * seen on the next call. Numeric settings go through the Sp helpers, which receive both a typed
 * default and the same default as a string. Several getters then convert seconds to milliseconds
 * or clamp the result, and several enum settings fall back to a fixed constant when the stored
 * name is unknown. A second preferences store holds component class and package names, looked up
 * by getComponentName.
 */
package com.talvario.sdk;

import android.content.ComponentName;
import android.content.SharedPreferences;

import com.talvario.sdk.clog.LogFormat;
import com.talvario.sdk.internal.types.CrashDetectorAppNotificationPolicy;
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy;
import com.talvario.sdk.internal.types.PhoneOnlyDriveDetectorType;
import com.talvario.sdk.internal.util.StringUtils;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.Sp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Internal implementation of {@link InternalConfiguration} which reads settings from shared
 * preferences and includes corresponding default values.
 */
public final class PreferenceInternalConfiguration implements InternalConfiguration {

    /**
     * Main settings store; nearly every getter reads from it, and none of them writes to it.
     */
    private final SharedPreferences preferences;
    /**
     * Separate store consulted only by getComponentName, holding each component as two entries,
     * name + "_CLASS" and name + "_PACKAGE".
     */
    private final SharedPreferences componentPrefs;

    /**
     * Creates an instance of this class using the given settings and component name
     * {@link SharedPreferences}.
     */
    public PreferenceInternalConfiguration(SharedPreferences preferences,
                                           SharedPreferences componentPrefs) {
        // Both stores are kept as given; each getter queries them on every call, so no setting
        // value is cached in this object.
        this.preferences = preferences;
        this.componentPrefs = componentPrefs;
    }

    @Override
    public boolean areAutomaticLocationUpdatesEnabled() {
        // Derived setting with no key of its own: enabled only when the post delay period is
        // positive, so the default of -1 and an explicit 0 both leave automatic updates off.
        return getAutomaticLocationPostDelayPeriod() > 0;
    }

    @Override
    public int getAccelerometerSamplingRate() {
        String pref;
        String defaultValue = "-1";
        // The typed default is parsed from the same string passed as the string default, so the
        // two can't drift apart; both are -1 here.
        int prefAsInt = Integer.parseInt(defaultValue);
        pref = "accelerometer_sampling_rate";
        // Argument order for the Sp numeric readers (integer, long, positive integer, float) is
        // store, typed default, key, string default, and every such call in this class follows it.
        return Sp.getPreferenceAsInteger(preferences, prefAsInt, pref, defaultValue);
    }

    @Override
    public boolean getAmbiguousWakelockEnabled() {
        String pref = "enable_wakelock_ambigous";
        // SharedPreferences.getBoolean returns the AppConfiguration default only when the key is
        // absent; if the key holds a non-boolean value, Android throws ClassCastException.
        return preferences.getBoolean(pref, AppConfiguration.PREF_ENABLE_WAKELOCK_AMBIGOUS_DEFAULT);
    }

    @Override
    public int getAudioStateLoggingLevel() {
        String pref;
        String defaultValue = "1";
        int prefAsInt = 1;
        pref = "audio_state_logging_level";
        // Default level 1 applies when the key is unset; the int and string defaults are separate
        // literals here and must be kept equal by hand.
        return Sp.getPreferenceAsInteger(preferences, prefAsInt, pref, defaultValue);
    }

    @Override
    public long getAutomaticLocationPostDelayPeriod() {
        String pref;
        String defaultValue = "-1";
        long prefAsLong = -1;
        pref = "automatic_location_post_period_ms";
        // The result is returned as is, including zero or negative values;
        // areAutomaticLocationUpdatesEnabled treats anything not above 0 as off.
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public String getAwsToken() {
        String pref = "aws_token";
        // Plain string read; when the key is absent the fixed literal default is returned, and a
        // stored value is returned without any validation.
        return preferences.getString(pref, "prod");
    }

    @Override
    public Set<String> getBtAutoMacPrefixSet() {
        String pref = "bt_auto_mac_prefix_csv";
        // The default is a single comma-separated string, used only when the key is absent; a
        // stored value replaces it entirely rather than adding to it.
        String csv = preferences.getString(pref, "0C:29:8F,4C:FC:AA,54:F8:F0,98:ED:5C,DC:44:27:1");
        // StringUtils turns the CSV text into a Set, so an entry repeated in the list can appear
        // only once in the result.
        return StringUtils.INSTANCE.parseStringToSetOfStrings(csv);
    }

    @Override
    public int getBtScanBackgroundServiceMaxApiLevel() {
        String pref;
        String defaultValue = "23";
        int prefAsInt = 23;
        pref = "bt_scan_bg_service_max_api_level";
        // The positive-integer reader is used here, with 23 as both the typed and the string
        // default.
        return Sp.getPreferenceAsPositiveInteger(preferences,
                prefAsInt,
                pref,
                defaultValue);
    }

    @Override
    public long getBtScanMinRestartIntervalMs() {
        String pref;
        String defaultValue = "1200";
        // 20 * 60 = 1200 seconds, matching the string default.
        long prefAsLong = 20 * 60;
        pref = "bt_scan_min_restart_interval_seconds";
        long seconds = Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
        // Stored in seconds but returned in milliseconds: the 1200 s default becomes 1,200,000 ms.
        // A negative stored value stays negative after scaling.
        return seconds * 1000;
    }

    @Override
    public ComponentName getComponentName(String name) {
        // Both lookups default to null, so a missing entry is detected below rather than silently
        // replaced with a fallback.
        String className = componentPrefs.getString(name + "_CLASS", null);
        String pkgName = componentPrefs.getString(name + "_PACKAGE", null);
        // A ComponentName is built only when both halves exist; a class present without its
        // package, or the reverse, counts as missing.
        if (className != null && pkgName != null) {
            return new ComponentName(pkgName, className);
        }
        // Only the trip recording service gets an error log on a miss; other names return null
        // silently. The log text shows whichever half was found and the word null for a missing
        // half.
        if ("TRIP_RECORDING_SERVICE".equals(name)) {
            CLog.e("InternalConfiguration", "getComponentName " + name +
                    " returning null. " + pkgName + "/" + className);
        }
        // Callers must handle null, which is returned whenever either entry is absent.
        return null;
    }

    @Override
    public List<Short> getConnectableTagCompanyIds() {
        // Each CSV key is parsed by Sp into shorts; the first list seeds a HashSet so the second
        // can be merged into it.
        Set<Short> csv = new HashSet<>(Sp.getCsvPreferenceAsListOfShorts(preferences,
                "tag_company_id_csv"));

        // merge both lists; the set keeps each company id only once
        csv.addAll(Sp.getCsvPreferenceAsListOfShorts(preferences, "tag_mule_company_id_csv"));

        // Copied into a new ArrayList to satisfy the List return type; HashSet iteration order is
        // unspecified, so callers should not rely on element order. Example: lists 5,7 and 7,9
        // yield three ids.
        return new ArrayList<>(csv);
    }

    @Override
    public CrashDetectorAppNotificationPolicy getCrashDetectorClientNotificationPolicy() {
        try {
            // Enum.valueOf needs the exact constant name, case included; the default string names
            // the fallback constant, so an unset key and an unparsable value give the same policy.
            return CrashDetectorAppNotificationPolicy.valueOf(
                    preferences.getString("crash_detector_app_notification_policy",
                            "backend_verified_only"));
        } catch (IllegalArgumentException e) {
            // Reached when the stored string names no constant of the enum, for example a
            // differently cased or misspelled value.
            return CrashDetectorAppNotificationPolicy.backend_verified_only;
        }
    }

    @Override
    public CrashDetectorSimultaneousCrashesPolicy getCrashDetectorSimultaneousCrashesPolicy() {
        try {
            // The value is stored under the phone impact behavior key and must exactly match a
            // CrashDetectorSimultaneousCrashesPolicy constant name.
            return CrashDetectorSimultaneousCrashesPolicy.valueOf(
                    preferences.getString("phone_impact_behavior_in_tag_mode",
                            "suppress_phone_impacts"));
        } catch (IllegalArgumentException e) {
            // Same constant as the default string, so an unknown stored value behaves like an
            // unset key.
            return CrashDetectorSimultaneousCrashesPolicy.suppress_phone_impacts;
        }
    }

    @Override
    public DriveDetectorType getDriveDetectorType() {
        // Stored as an int code and mapped through DriveDetectorType.getEnum, with 0 used when the
        // key is absent; Android's getInt throws ClassCastException if the key holds a non-int
        // value.
        return DriveDetectorType.getEnum(preferences.getInt("active_drive_detector", 0));
    }

    @Override
    public long getDriveStartTickFrequencyMs() {
        String pref;
        String defaultValue = "30";
        long prefAsLong = 30;
        pref = "push_drive_start_tick_frequency_seconds";
        long seconds = Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
        // Positive values below 30 are raised to 30, so 10 becomes 30 and then 30000 ms. Zero and
        // negative values skip the clamp and pass through scaled, so 0 gives 0 and -5 gives -5000.
        if (seconds > 0 && seconds < 30) {
            seconds = 30;
        }
        // Seconds to milliseconds; the default 30 gives 30000.
        return seconds * 1000;
    }

    @Override
    public boolean getFeRecordingRateHighWakelockEnabled() {
        String pref = "enable_wakelock_fe_recording_rate_high";
        // The high and low recording-rate wakelocks have separate keys and separate
        // AppConfiguration defaults, so each is toggled independently.
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_WAKELOCK_FE_RECORDING_RATE_HIGH_DEFAULT);
    }

    @Override
    public boolean getFeRecordingRateLowWakelockEnabled() {
        String pref = "enable_wakelock_fe_recording_rate_low";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_WAKELOCK_FE_RECORDING_RATE_LOW_DEFAULT);
    }

    @Override
    public String getFilterEngineConfigJsonTree() {
        String pref = "filterengine_config_json";
        // JSON is returned as raw text with an empty default; parsing it is left to the caller.
        return preferences.getString(pref, "");
    }

    @Override
    public long getGpsBurstCoolOffMs() {
        // The int from the positive-integer reader widens to long; 120000 is passed both as an int
        // and as a string, read from the start-monitor timeout key.
        return Sp.getPreferenceAsPositiveInteger(preferences,
                120000,
                "drive_detector_startmonitor_timeout_key",
                "120000");
    }

    @Override
    public long getGpsBurstDurationMs() {
        String pref;
        String defaultValue = "60000";
        long prefAsLong = 60000L;
        pref = "drive_detector_startmonitor_gps_checkdur";
        // Returned as stored, with no unit conversion; the default is 60000.
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public int getGpsFailureCoveragePct() {
        String pref;
        String defaultValue = "50";
        int prefAsInt = 50;
        pref = "gps_failure_coverage_pct";
        // Default 50; this method enforces no upper bound of 100 on the percentage.
        return Sp.getPreferenceAsPositiveInteger(preferences, prefAsInt, pref, defaultValue);
    }

    @Override
    public int getGpsFailureMinTripDurationSec() {
        String pref;
        String defaultValue = "240";
        int prefAsInt = 240;
        // Default 240, read with the positive-integer reader and returned without unit conversion.
        pref = "gps_failure_min_trip_duration_sec";
        return Sp.getPreferenceAsPositiveInteger(preferences, prefAsInt, pref, defaultValue);
    }

    @Override
    public boolean getIgnoreOsReportedLowBattery() {
        String pref = "drive_detector_ignore_os_reported_low_battery";
        // Unlike most flags in this class, this one goes through Sp.getBooleanPreference instead
        // of SharedPreferences.getBoolean; the default still comes from AppConfiguration.
        return Sp.getBooleanPreference(preferences,
                pref,
                AppConfiguration.PREF_DRIVE_DETECTOR_IGNORE_OS_REPORTED_LOW_BATTERY_DEFAULT);
    }

    @Override
    public long getImpactAlertLifespan() {
        // Fixed value with no preference key, so it can't be changed through the settings store.
        return 300000L;
    }

    @Override
    public int getImpactTimerExtensionSeconds() {
        // Default 120 is passed inline as both the int and the string literal.
        return Sp.getPreferenceAsPositiveInteger(preferences,
                120,
                "impact_timer_extension_seconds",
                "120");
    }

    @Override
    public long getMaxDelayBetweenFailedTagConnections() {
        String pref;
        String defaultValue = "10000";
        long prefAsLong = 10000L;
        pref = "max_delay_between_failed_tag_connections_ms";
        // Default 10000, read as a long and returned unscaled.
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public int getMaxRetainedDeviceEvents() {
        String pref;
        String defaultValue = "1000";
        int prefAsInt = 1000;
        pref = "max_retained_device_events";
        // Plain integer reader, not the positive one, so this method does not filter out a zero or
        // negative stored count.
        return Sp.getPreferenceAsInteger(preferences, prefAsInt, pref, defaultValue);
    }

    @Override
    public long getMaxTickUploadFileSize() {
        String pref;
        String defaultValue = "4194304";
        // Long.parseLong of the string default gives 4194304, which is 4 * 1024 * 1024; parsing
        // the string keeps both defaults equal.
        long prefAsLong = Long.parseLong(defaultValue);
        pref = "json_stream_max_file_size";
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public long getMaximumSecondsNetworkCanBeBlocked() {
        String pref;
        String defaultValue = "120";
        long prefAsLong = 120L;
        pref = "max_seconds_network_can_be_blocked";
        // Default 120; returned as read, with no scaling to milliseconds.
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public long getMemoryUsageLoggingIntervalMs() {
        String pref;
        String defaultValue = "0";
        long prefAsLong = 0L;
        pref = "memory_usage_log_interval_sec";
        long seconds = Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
        // Negative values are clamped to 0 before scaling; the default 0 gives 0 ms, and a stored
        // 15 gives 15000 ms.
        if (seconds < 0) {
            seconds = 0;
        }
        return seconds * 1000;
    }

    @Override
    public int getMinimumFailureCountToBlockNetwork() {
        String pref;
        String defaultValue = "10";
        int prefAsInt = 10;
        pref = "min_failure_count_to_block_network";
        // Default threshold of 10, read with the plain integer reader.
        return Sp.getPreferenceAsInteger(preferences, prefAsInt, pref, defaultValue);
    }

    @Override
    public long getMuleIgnoreReconnectMs() {
        String pref;
        String defaultValue = "3600";
        // 60 * 60 = 3600 seconds, equal to the string default.
        long prefAsLong = 60 * 60;
        pref = "tag_mule_ignore_reconnect_seconds";
        long seconds = Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
        // Converted to milliseconds: the 3600 s default becomes 3,600,000 ms.
        return seconds * 1000;
    }

    @Override
    public long getMuleMaxBytesPerDay() {
        String pref;
        String defaultValue = "2097152";
        // 1024 * 1024 * 2 = 2097152 bytes, matching the string default; returned unscaled.
        long prefAsLong = 1024 * 1024 * 2;
        pref = "tag_mule_max_bytes_per_day";
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public List<Integer> getPassiveBurstAllowedApiVersions() {
        String pref;
        String defaultValue = "29";
        pref = "passive_burst_allowed_api_versions_csv";
        // The CSV reader takes only a string default and no typed one; here that default string
        // holds the single value 29.
        return Sp.getCsvPreferenceAsListOfIntegers(preferences, pref, defaultValue);
    }

    @Override
    public long getPassiveBurstDurationMs() {
        String pref;
        String defaultValue = "120000";
        // TimeUnit.MINUTES.toMillis(2) = 120000, the same as the string default.
        long prefAsLong = TimeUnit.MINUTES.toMillis(2L);
        pref = "passive_burst_duration_ms";
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public long getPassiveBurstMinIntervalMs() {
        String pref;
        String defaultValue = "3600000";
        // TimeUnit.MINUTES.toMillis(60) = 3600000, the same as the string default.
        long prefAsLong = TimeUnit.MINUTES.toMillis(60L);
        pref = "passive_burst_min_interval_ms";
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public boolean getPassiveBurstWakelockEnabled() {
        String pref = "enable_wakelock_passive_burst";
        // Each wakelock toggle in this class reads its own key with its own AppConfiguration
        // default; this one covers the passive burst.
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_WAKELOCK_PASSIVE_BURST_DEFAULT);
    }

    @Override
    public int getPhoneImpactBufferHistorySeconds() {
        String key = "phone_impact_buffer_history_seconds";
        String defaultVal = "35";
        // Integer.parseInt of the string default supplies the typed default 35, keeping the two in
        // step.
        return Sp.getPreferenceAsPositiveInteger(preferences,
                Integer.parseInt(defaultVal),
                key,
                defaultVal);
    }

    @Override
    public int getPhoneImpactDurationSeconds() {
        String key = "phone_impact_duration_seconds";
        String defaultVal = "180";
        // Same pattern as the buffer history getter above, with 180 as the default.
        return Sp.getPreferenceAsPositiveInteger(preferences,
                Integer.parseInt(defaultVal),
                key,
                defaultVal);
    }

    @Override
    public PhoneOnlyDriveDetectorType getPhoneOnlyDriveDetectorType() {
        // Stored as a type name string; converting it to the enum is left to
        // PhoneOnlyDriveDetectorType.safeValueOf.
        return PhoneOnlyDriveDetectorType.safeValueOf(preferences.getString("phone_only_drive_detector_type",
                AppConfiguration.PREF_PHONE_ONLY_DRIVE_DETECTOR_TYPE_DEFAULT));
    }

    @Override
    public float getRawModeTripPercentage() {
        String pref;
        String defaultValue = "0";
        float prefAsFloat = 0.0F;
        pref = "filterengine_raw_mode_trip_percentage";
        // Float reader with 0 as both the typed and the string default; no range check is applied
        // here.
        return Sp.getPreferenceAsFloat(preferences, prefAsFloat, pref, defaultValue);
    }

    @Override
    public boolean getRecordingWakelockEnabled() {
        String pref = "enable_wakelock_recording";
        return preferences.getBoolean(pref, AppConfiguration.PREF_ENABLE_WAKELOCK_RECORDING_DEFAULT);
    }

    @Override
    public LogFormat getRequestedDeviceLogFormat() {
        // Read as text with "raw" as the default, then matched to a LogFormat constant below.
        String pref = preferences.getString("device_log_format", "raw");
        LogFormat chosenFormat;

        try {
            // Uppercasing with Locale.US keeps the mapping independent of the device locale, so
            // "raw" becomes "RAW" even under locales with special case rules.
            chosenFormat = LogFormat.valueOf(pref.toUpperCase(Locale.US));
        } catch (Exception e) {
            CLog.e("InternalConfiguration", "Failed to parse device_log_format"); // NON-NLS
            // Any exception in parsing, including an unknown name, is logged and falls back to RAW
            // instead of reaching the caller.
            chosenFormat = LogFormat.RAW;
        }
        return chosenFormat;
    }

    @Override
    public int getRestartableTripMaxMinutes() {
        String pref;
        String defaultValue = "10";
        int prefAsInt = 10;
        pref = "is_restartable_max_minutes";
        // Default 10, read with the positive-integer reader.
        return Sp.getPreferenceAsPositiveInteger(preferences, prefAsInt, pref, defaultValue);
    }

    @Override
    public int getRssiThresholdForWifiConnectionHealth() {
        String pref;
        String defaultValue = "-70";
        // The typed default is parsed from "-70", so both defaults equal -70; the plain integer
        // reader is used here, and the default itself is negative.
        int prefAsInt = Integer.parseInt(defaultValue);
        pref = "rssi_threshold_for_wifi_connection_health";
        return Sp.getPreferenceAsInteger(preferences, prefAsInt, pref, defaultValue);
    }

    @Override
    public String getSensorFlowConfigJsonTree() {
        String pref = "sensorflow_config_json";
        // Same raw-JSON pattern as the filter engine getter, with an empty default.
        return preferences.getString(pref, "");
    }

    @Override
    public long getTagActivationScanningTimeoutSec() {
        String pref;
        String defaultValue = "8";
        long prefAsLong = 8L;
        pref = "tag_activation_scanning_timeout_seconds";
        // Default 8, returned in seconds with no conversion.
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public int getTagBlacklistTimeGeneralFailureSeconds() {
        String key = "tag_black_list_time_for_general_failure_seconds";
        String defaultVal = "600";
        // The typed default is the literal 600 while the string default sits in a local, so the
        // two must be kept equal by hand.
        return Sp.getPreferenceAsPositiveInteger(preferences,
                600,
                key,
                defaultVal);
    }

    @Override
    public int getTagBlacklistTimeServerRejectionSeconds() {
        String key = "tag_black_list_time_for_server_rejection_seconds";
        String defaultVal = "600";
        // Same 600 default as the general-failure blacklist time, under its own key.
        return Sp.getPreferenceAsPositiveInteger(preferences,
                600,
                key,
                defaultVal);
    }

    @Override
    public long getTagConnectionDelayLowBatteryOrNoLocation() {
        String key = "tag_conn_delay_no_location_or_low_battery_millis";
        String defaultVal = "0";
        // The int literal 0 widens to the long default, so the delay is 0 ms unless a value is
        // stored.
        return Sp.getPreferenceAsLong(preferences, 0, key, defaultVal);
    }

    @Override
    public long getTagConnectionDelayMuleModeMs() {
        String key = "tag_mule_conn_delay_millis";
        String defaultVal = "0";
        return Sp.getPreferenceAsLong(preferences, 0, key, defaultVal);
    }

    @Override
    public long getTagConnectionDelayNotOnPolicy() {
        String key = "tag_conn_delay_not_on_policy_millis";
        String defaultVal = "0";
        // Like the other zero-default delay getters, this reads a millisecond key and returns the
        // value with no clamp or conversion.
        return Sp.getPreferenceAsLong(preferences, 0, key, defaultVal);
    }

    @Override
    public long getTagConnectionDelayPrimaryDriver() {
        String key = "tag_conn_delay_primary_driver_millis";
        String defaultVal = "0";
        return Sp.getPreferenceAsLong(preferences, 0, key, defaultVal);
    }

    @Override
    public long getTagConnectionDelayResetMillis() {
        String key = "tag_conn_delay_reset_millis";
        String defaultVal = "120000";
        // 2 * 60 * 1000 = 120000 ms, equal to the string default.
        return Sp.getPreferenceAsLong(preferences, 2 * 60 * 1000, key, defaultVal);
    }

    @Override
    public long getTagConnectionDelaySecondaryDriver() {
        String key = "tag_conn_delay_secondary_driver_millis";
        String defaultVal = "0";
        return Sp.getPreferenceAsLong(preferences, 0, key, defaultVal);
    }

    @Override
    public int getTagImpactBufferHistorySeconds() {
        String key = "tag_impact_buffer_history_seconds";
        String defaultVal = "35";
        // Mirrors the phone buffer history getter: 35 by default, with the typed default parsed
        // from the string default.
        return Sp.getPreferenceAsPositiveInteger(preferences,
                Integer.parseInt(defaultVal),
                key,
                defaultVal);
    }

    @Override
    public long getTagKeepAlivePeriod() {
        String pref;
        String defaultValue = "60000";
        long prefAsLong = 60000L;
        pref = "tag_keep_alive_period";
        // Default 60000, read as a long and returned unscaled.
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public long getTagSensedTimeoutMs() {
        String pref;
        String defaultValue = "30000";
        long prefAsLong = 30000L;
        pref = "tag_sensed_timeout_ms";
        long value = Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
        // Zero or negative values are replaced by the 30000 default, so only positive values come
        // back; a stored -1 gives 30000.
        return (value > 0) ? value : prefAsLong;
    }

    @Override
    public long getTagStatusTickFrequencyMs() {
        String pref;
        String defaultValue = "30";
        long prefAsLong = 30;
        pref = "push_drive_tag_status_tick_frequency_seconds";
        long seconds = Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
        // Same clamp as the drive start tick: positive values under 30 become 30, so 5 gives 30000
        // ms, while 0 or negative values pass through scaled.
        if (seconds > 0 && seconds < 30) {
            seconds = 30;
        }
        return seconds * 1000;
    }

    @Override
    public long getToggleBluetoothOnScanFailedIntervalMs() {
        String pref;
        String defaultValue = "-1";
        long prefAsLong = -1L;
        pref = "toggle_bluetooth_on_scan_failed_interval_ms";
        // Default -1, returned as read with no conversion or clamp.
        return Sp.getPreferenceAsLong(preferences, prefAsLong, pref, defaultValue);
    }

    @Override
    public boolean isAggressiveTagScanningRestartsEnabled() {
        String pref = "enable_aggressive_tag_scan_restarts";
        // The default for this and every later flag comes from an AppConfiguration constant, used
        // only when the key is absent.
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_AGGRESSIVE_TAG_SCAN_RESTARTS_DEFAULT);
    }

    @Override
    public boolean isBAudioModeInfractionEnabled() {
        String pref = "b_audio_mode_infraction_enabled";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_B_AUDIO_MODE_INFRACTION_ENABLED_DEFAULT);
    }

    @Override
    public boolean isBInfractionEnabled() {
        String pref = "b_infraction_enabled";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_B_INFRACTION_ENABLED_DEFAULT);
    }

    @Override
    public boolean isBluetoothConnectedDevicesLogged() {
        String pref = "enable_bluetooth_devices_logging";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_BT_CONNECTED_DEVICE_LOGGING_NAME_DEFAULT);
    }

    @Override
    public boolean isBluetoothDeviceNameHashed() {
        String pref = "hash_bluetooth_device_name";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_HASH_BLUETOOTH_DEVICE_NAME_DEFAULT);
    }

    @Override
    public boolean isBluetoothForcedOn() {
        String pref = "toggle_bluetooth_force_on";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_TOGGLE_BLUETOOTH_FORCE_ON_DEFAULT);
    }

    @Override
    public boolean isBt8OnlyMode() {
        String pref = "enable_bt8_scan_only";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_BT8_SCAN_ONLY_DEFAULT);
    }

    @Override
    public boolean isBtAutoEnabled() {
        String pref = "enable_bt_auto";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_BT_AUTO_MODE_DEFAULT);
    }

    @Override
    public boolean isBtPassiveBurstRestartEnabled() {
        // The key is passed inline rather than through a local; the lookup is the same getBoolean
        // call as in the neighbouring flags.
        return preferences.getBoolean("enable_bt_scan_passive_burst_restart",
                AppConfiguration.PREF_ENABLE_BT_SCAN_PASSIVE_BURST_RESTART_DEFAULT);
    }

    @Override
    public boolean isBtPersistentScanEnabled() {
        String pref = "persistent_tag_scanning_enabled";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_PERSISTENT_TAG_SCANNING_ENABLED_DEFAULT);
    }

    @Override
    public boolean isBtScanStopBeforeStartEnabled() {
        String pref = "bt_scan_stop_before_start";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_BT_SCAN_STOP_BEFORE_START_ENABLED_KEY_DEFAULT);
    }

    @Override
    public boolean isBtScanWhileConnectedEnabled() {
        String pref = "bt_scan_while_connected_enabled";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_BT_SCAN_WHILE_CONNECTED_ENABLED_DEFAULT);
    }

    @Override
    public boolean isDeduplicateFusedLocationEnabled() {
        String pref = "enable_deduplicate_fused_location";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_DEDUPLICATE_FUSED_LOCATION_ENABLED_DEFAULT);
    }

    @Override
    public boolean isDeleteTripAfterUpload() {
        String pref = "set_trips_to_delete_after_upload";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_DELETE_TRIP_AFTER_UPLOAD_DEFAULT);
    }

    @Override
    public boolean isDuplicateServiceNotificationSkipped() {
        String pref = "is_dup_fgs_noti_skipped";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_DUPLICATE_FGS_NOTIFICATION_SKIPPED_DEFAULT);
    }

    @Override
    public boolean isFilterEngineClockJumpControlEnabled() {
        String pref = "filterengine_clock_jump_control_enabled";
        // Read through Sp.getBooleanPreference rather than getBoolean, with the AppConfiguration
        // constant passed as its default.
        return Sp.getBooleanPreference(preferences,
                pref,
                AppConfiguration.PREF_FILTERENGINE_CLOCK_JUMP_CONTROL_ENABLED_DEFAULT);
    }

    @Override
    public boolean isForeverRunningImpactManagerEnabled() {
        String pref = "enable_forever_running_impact_manager";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_FOREVER_RUNNING_IMPACT_MANAGER_DEFAULT);
    }

    @Override
    public boolean isFullHttpBodyLoggingEnabled() {
        String pref = "log_full_http_request_and_response_body";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_LOG_FULL_HTTP_REQUEST_RESPONSE_BODY_DEFAULT);
    }

    @Override
    public boolean isFullHttpHeaderLoggingEnabled() {
        String pref = "log_full_http_request_headers";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_LOG_FULL_HTTP_REQUEST_HEADERS_DEFAULT);
    }

    @Override
    public boolean isGeofencingEnabledForTag() {
        return preferences.getBoolean("geofencing_enabled_for_tag",
                AppConfiguration.PREF_IS_GEOFENCING_ENABLED_FOR_TAG_DEFAULT);
    }

    @Override
    public boolean isIgnoreDuplicateUatEnabled() {
        String pref = "enable_ignore_duplicate_uat";
        return preferences.getBoolean(pref, AppConfiguration.PREF_IGNORE_DUPLICATE_UAT_DEFAULT);
    }

    @Override
    public boolean isIgnoringLateGattDisconnect() {
        String pref = "ignore_late_gatt_disconnect";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IGNORE_LATE_GATT_DISCONNECT_DEFAULT);
    }

    @Override
    public boolean isImpactAlertEnabled() {
        return preferences.getBoolean("enable_impact_alert",
                AppConfiguration.PREF_ENABLE_IMPACT_ALERT_DEFAULT);
    }

    @Override
    public boolean isImpactAlertReportTicksMode() {
        String pref = "use_filterengine_impact_data";
        // Stored under the filter engine impact data key and read through Sp.getBooleanPreference.
        return Sp.getBooleanPreference(preferences,
                pref,
                AppConfiguration.PREF_USE_FILTERENGINE_IMPACT_DATA_DEFAULT);
    }

    @Override
    public boolean isJavaSideSensorCollectionEnabled() {
        String pref = "exp_java_sensor_collection";
        return Sp.getBooleanPreference(preferences,
                pref,
                AppConfiguration.PREF_EXP_JAVA_SENSOR_COLLECTION_DEFAULT);
    }

    @Override
    public boolean isLenientScanMatching() {
        String pref = "lenient_scan_matching";
        return preferences.getBoolean(pref, AppConfiguration.PREF_LENIENT_SCAN_MATCHING_DEFAULT);
    }

    @Override
    public boolean isLocationLoggingEnabled() {
        String pref = "enable_location_logging";
        return Sp.getBooleanPreference(preferences,
                pref,
                AppConfiguration.PREF_ENABLE_LOCATION_LOGGING_DEFAULT);
    }

    @Override
    public boolean isLoggingNetworkEnvironment() {
        return preferences.getBoolean("enable_network_env_logging",
                AppConfiguration.PREF_ENABLE_NETWORK_ENV_LOGGING_DEFAULT);
    }

    @Override
    public boolean isNoLoEnabled() {
        String pref = "enable_phone_only_no_location_trip_detection";
        // Stored under the phone-only no-location trip detection key, with its default from
        // AppConfiguration.
        return preferences.getBoolean(pref, AppConfiguration.PREF_ENABLED_NOLO_DEFAULT);
    }

    @Override
    public boolean isNullServiceNotificationAllowed() {
        String pref = "is_null_fgs_noti_allowed";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_NULL_FGS_NOTIFICATION_ALLOWED_DEFAULT);
    }

    @Override
    public boolean isPhoneOnlyLiveTrackingEnabled() {
        String key = "enable_phone_only_tracking";
        return preferences.getBoolean(key, AppConfiguration.PREF_ENABLE_PHONE_ONLY_LIVE_TRACKING_DEFAULT);
    }

    @Override
    public boolean isPhoneOnlySuppressOnWiFiEnabled() {
        String key = "suppress_phone_only_trips_on_wifi_connection";
        return preferences.getBoolean(key, AppConfiguration.PREF_SUPPRESS_PHONE_ONLY_ON_WIFI_CONNECTION_DEFAULT);
    }

    @Override
    public boolean isPhoneTelematicsLoggingEnabled() {
        String pref = "enable_phone_telematics_logging";
        return Sp.getBooleanPreference(preferences,
                pref,
                AppConfiguration.PREF_ENABLE_PHONE_TELEMATICS_LOGGING_DEFAULT);
    }

    @Override
    public boolean isS3DownloadEnabled() {
        return preferences.getBoolean("s3_download_trip_results",
                AppConfiguration.PREF_ENABLE_S3_DOWNLOAD_RESULT_DEFAULT);
    }

    @Override
    public boolean isSendingPhoneOnlyImpactsToServer() {
        String pref = "phone_impact_server_notification_enabled";
        return Sp.getBooleanPreference(preferences,
                pref,
                AppConfiguration.PREF_PHONE_IMPACT_SERVER_NOTIFICATION_ENABLED_DEFAULT);
    }

    @Override
    public boolean isStoringLocationLocallyEnabled() {
        String key = "store_location_locally";
        return preferences.getBoolean(key, AppConfiguration.PREF_STORE_LOCATION_LOCALLY_ENABLED_DEFAULT);
    }

    @Override
    public boolean isTagLiveTrackingEnabled() {
        String pref = "enable_post_tag_location";
        return preferences.getBoolean(pref, AppConfiguration.PREF_ENABLE_POST_TAG_LOCATION_DEFAULT);
    }

    @Override
    public boolean isTagMuleBackgroundRestrictedEnabled() {
        String pref = "enable_tag_mule_background_restricted";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_TAG_MULE_BACKGROUND_RESTRICTED_DEFAULT);
    }

    @Override
    public boolean isTagMuleModeEnabled() {
        String pref = "feature_flag_RET-198_enable_tag_mule";
        return preferences.getBoolean(pref, AppConfiguration.PREF_ENABLE_TAG_MULE_MODE_DEFAULT);
    }

    @Override
    public boolean isTagResumePhoneConnectionEnabled() {
        String pref = "tag_resume_phone_connection_enabled";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_TAG_RESUME_PHONE_CONNECTION_ENABLED_DEFAULT);
    }

    @Override
    public boolean isTagScanLocationEnabled() {
        String pref = "enable_tag_scan_location";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_ENABLE_TAG_SCAN_LOCATION_DEFAULT);
    }

    @Override
    public boolean isTrackingLocationInBackgroundEnabledInLegacyTagScanMode() {
        String pref = "track_loc_bkg_legacy_tag";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_TRACKING_LOCATION_ENABLED_IN_LEGACY_SCAN_MODE_DEFAULT);
    }

    @Override
    public boolean isTrackingLocationInBackgroundEnabledInPersistentTagScanMode() {
        String pref = "track_loc_bkg_persistent_tag";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_TRACKING_LOCATION_ENABLED_IN_PERSISTENT_SCAN_MODE_DEFAULT);
    }

    @Override
    public boolean isTrackingWifiEnabledForTag() {
        String pref = "track_wifi_enabled_for_tag";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_TRACKING_WIFI_ENABLED_FOR_TAG_DEFAULT);
    }

    @Override
    public boolean isTripEndActiveIdleSkipped() {
        String pref = "is_trip_end_active_idle_skipped";
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_IS_TRIP_END_ACTIVE_IDLE_SKIPPED_DEFAULT);
    }

    @Override
    public boolean isTripMetadataEnabled() {
        String pref = "enable_trip_metadata";
        return preferences.getBoolean(pref, AppConfiguration.PREF_ENABLE_TRIP_METADATA_DEFAULT);
    }

    @Override
    public boolean isTripRecordingWhenRidingBicycleEnabled() {
        // The default is AppConfiguration.RECORD_BICYCLE_DEFAULT, the one constant in this class
        // without the PREF_ prefix.
        return preferences.getBoolean("record_bicycle",
                AppConfiguration.RECORD_BICYCLE_DEFAULT);
    }

    @Override
    public boolean isWiFiLoggingEnabled() {
        String pref = "enable_wifi_logging";
        // Read through Sp.getBooleanPreference, like the location and phone telematics logging
        // flags.
        return Sp.getBooleanPreference(preferences,
                pref,
                AppConfiguration.PREF_ENABLE_WIFI_LOGGING_DEFAULT);
    }

    @Override
    public boolean useTransportLeForConnectGatt() {
        String pref = "use_transport_le_for_connect_gatt";
        // Like every toggle here, the key is read on each call, so a change written to the store
        // takes effect from the next call.
        return preferences.getBoolean(pref,
                AppConfiguration.PREF_USE_TRANSPORT_LE_FOR_CONNECT_GATT_DEFAULT);
    }
}
