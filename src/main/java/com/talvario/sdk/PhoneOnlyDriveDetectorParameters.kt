/*
 * Holds the tuning values for phone-only drive detection as public fields, each fixed once at
 * construction from an explicit argument or, failing that, through an Sp helper given the
 * preferences, the field's key, a typed default from the companion and a string fallback. The
 * companion keeps one process-wide instance, built lazily from the preferences Sp.get returns for
 * a context, so every caller of get shares the same values. Because values are read only when an
 * object is built, later preference edits reach only objects constructed afterwards.
 */
package com.talvario.sdk

import android.content.Context
import android.content.SharedPreferences
import com.talvario.sdk.util.Sp

/**
 * Tuning parameters of the phone-only drive detector. Each value not passed explicitly is read
 * from the shared preferences, falling back to its default.
 */
class PhoneOnlyDriveDetectorParameters(
        preferences: SharedPreferences? = null,
        @JvmField val S_THR_S: Float = Sp.getPreferenceAsFloat(preferences, S_THR_S_DEFAULT, "drive_detector_s_thr_s", "60"),
        @JvmField val B_S: Float = Sp.getPreferenceAsFloat(preferences, B_S_DEFAULT, "drive_detector_b_s", "30"),
        @JvmField val C_MIN_IN_VEHICLE: Int = Sp.getPreferenceAsPositiveInteger(preferences, C_MIN_IN_VEHICLE_DEFAULT, "drive_detector_c_min_in_vehicle", "1"),
        @JvmField val STARTMONITOR_S_THR: Float = Sp.getPreferenceAsFloat(preferences, STARTMONITOR_S_DEFAULT, "drive_detector_startmonitor_s_thr", "30"),
        @JvmField val S_THR_E: Float = Sp.getPreferenceAsFloat(preferences, S_THR_E_DEFAULT, "drive_detector_s_thr_e", "150"),
        @JvmField val B_E: Float = Sp.getPreferenceAsFloat(preferences, B_E_DEFAULT, "drive_detector_b_e", "90"),
        @JvmField val W_STILL_U: Float = Sp.getPreferenceAsFloat(preferences, W_STILL_U_DEFAULT, "drive_detector_w_still_u", "0.5"),
        @JvmField val Z_STILL: Float = Sp.getPreferenceAsFloat(preferences, Z_STILL_DEFAULT, "drive_detector_z_still", "90"),
        @JvmField val W_STILL_D: Float = Sp.getPreferenceAsFloat(preferences, W_STILL_D_DEFAULT, "drive_detector_w_still_d", "-0.1"),
        @JvmField val W_ON_FOOT: Float = Sp.getPreferenceAsFloat(preferences, W_ON_FOOT_DEFAULT, "drive_detector_w_on_foot", "0.8"),
        @JvmField val W_ON_BICYCLE: Float = Sp.getPreferenceAsFloat(preferences, W_ON_BICYCLE_DEFAULT, "drive_detector_w_on_bicycle", "0.2"),
        @JvmField val W_TILTING: Float = Sp.getPreferenceAsFloat(preferences, W_ON_TILTING_DEFAULT, "drive_detector_w_tilting", "0.1"),
        @JvmField val W_UNKNOWN: Float = Sp.getPreferenceAsFloat(preferences, W_ON_UNKNOWN_DEFAULT, "drive_detector_w_unknown", "0.2"),
        @JvmField val TRAFFICMONITOR_S_THR: Float = Sp.getPreferenceAsFloat(preferences, TRAFFICMONITOR_S_DEFAULT, "drive_detector_trafficmonitor_s_thr", "50"),
        @JvmField val TRAFFICMONITOR_RAMP_THR: Int = Sp.getPreferenceAsPositiveInteger(preferences, TRAFFICMONITOR_RAMP_DEFAULT, "drive_detector_trafficmonitor_ramp_thr", "25000"),
        @JvmField val TRAFFICMONITOR_GPSSPD_THR: Float = Sp.getPreferenceAsFloat(preferences, TRAFFICMONITOR_GPSSPD_THR_DEFAULT, "drive_detector_trafficmonitor_gpsspd_thr", "2"),
        @JvmField val TRAFFICMONITOR_GPSSPD_NONZERO_THR: Int = Sp.getPreferenceAsPositiveInteger(preferences, TRAFFICMONITOR_GPSSPD_NONZERO_DEFAULT, "drive_detector_trafficmonitor_gpsspd_nonzero_thr", "3"),
        @JvmField val STOP_IF_NO_LOCATION_MS: Long = Sp.getPreferenceAsLong(preferences, STOP_IF_NO_LOCATION_MS_DEFAULT, "drive_detector_stop_if_no_location_ms_key", "300000"),
        @JvmField val STOP_IF_RECENT_DISTANCE_LESS_THAN_X_METERS: Int = Sp.getPreferenceAsPositiveInteger(preferences, STOP_IF_RECENT_DISTANCE_LESS_THAN_X_METERS_DEFAULT, "drive_detector_stop_if_recent_distance_less_than_x_meters", "50"),
        @JvmField val STOP_IF_SPEED_LESS_THAN: Float = Sp.getPreferenceAsFloat(preferences, STOP_IF_SPEED_LESS_THAN_DEFAULT, "drive_detector_stop_if_speed_less_than", "1"),
        @JvmField val USE_PHANTOM_DETECTION: Boolean = Sp.getBooleanPreference(preferences, "drive_detector_use_phantom_detection", AppConfiguration.PREF_DRIVE_DETECTOR_USE_PHANTOM_DETECTION_DEFAULT),
        @JvmField val SUPPRESS_ON_UNCHANGED_WIFI: Boolean = Sp.getBooleanPreference(preferences, "drive_detector_suppress_on_unchanged_wifi", AppConfiguration.PREF_DRIVE_DETECTOR_SUPPRESS_ON_UNCHANGED_WIFI_DEFAULT),
        @JvmField val WIFI_LOSS_DISTANCE: Float = Sp.getPreferenceAsFloat(preferences, WIFI_LOSS_DISTANCE_DEFAULT, "drive_detector_wifi_loss_distance", "250"),
        @JvmField val ALLOW_BT_AUTO_PHANTOMS: Boolean = Sp.getBooleanPreference(preferences, "allow_bt_auto_phantoms", AppConfiguration.PREF_ALLOW_BT_AUTO_PHANTOMS_DEFAULT),
        @JvmField val PHANTOM_CLASSIFIER_VERSION: Int = Sp.getPreferenceAsPositiveInteger(preferences, PHANTOM_CLASSIFIER_VERSION_DEFAULT, "phantom_classifier_version", "2"),
        @JvmField val ALLOW_GPS_BURST_WITH_TILTING: Boolean = Sp.getBooleanPreference(preferences, "drive_detector_allow_gps_burst_with_tilting", AppConfiguration.PREF_DRIVE_DETECTOR_ALLOW_GPS_BURST_WITH_TILTING_DEFAULT),
        @JvmField val IS_BT_AUTO_SUPPRESSIBLE: Boolean = Sp.getBooleanPreference(preferences, "is_bt_auto_suppressible", AppConfiguration.PREF_IS_BT_AUTO_SUPPRESSIBLE_DEFAULT)) {

    // Constants here serve either as the typed fallbacks handed to Sp in the constructor or as
    // fixed values with no preference key, which the constructor cannot override.
    companion object {
        const val AIRPLANE_SPEED_METERS_PER_SECOND: Float = 90.0f
        /**
         * Names ending in MS are millisecond durations and the SPEED names are meters per second;
         * these sit beside the keyed defaults but no constructor parameter reads them.
         */
        const val ASSUME_STILL_AFTER_MS_DEFAULT: Long = 299000L
        const val BIKING_OR_SLOW_CAR_SPEED_METERS_PER_SECOND: Float = 5.36f
        /**
         * Every constant named after a constructor field carries the same value as the string
         * fallback next to that field's key, for example B_E_DEFAULT 90.0f with "90"; changing one
         * without the other lets the two fallbacks disagree.
         */
        const val B_E_DEFAULT: Float = 90.0f
        const val B_S_DEFAULT: Float = 30.0f
        const val CAR_DRIVING_SPEED: Float = 8.94f
        const val C_MIN_IN_VEHICLE_DEFAULT: Int = 1
        const val GPS_INTERSAMPLE_TIME_DEFAULT: Int = 2000
        const val IGNORE_WALK_SPEED_DEFAULT: Float = 11.0f
        const val IN_DRIVE_ACTIVITY_CHECK_MS_DEFAULT: Long = 180000L
        const val MIN_DISTANCE_FROM_PHANTOM_DEFAULT: Float = 100.0f
        const val MIN_TIME_SINCE_PHANTOM_DEFAULT: Long = 1800000L
        const val NETLOC_OVERRIDE_GOOGLE_PLAY_DELAY_SEC_DEFAULT: Int = 120
        const val PERIODIC_CHECK_MS_DEFAULT: Long = 300000L
        /**
         * Passed to getPreferenceAsPositiveInteger, so it follows the same path as the other Int
         * fields rather than the float helper.
         */
        const val PHANTOM_CLASSIFIER_VERSION_DEFAULT: Int = 2
        const val RECENT_GPS_WINDOW_DEFAULT: Long = 300000L
        const val STARTMONITOR_GPSSPD_NONZERO_THR_DEFAULT: Int = 3
        const val STARTMONITOR_GPSSPD_THR_DEFAULT: Float = 3.0f
        const val STARTMONITOR_GPS_CHECKDUR_DEFAULT: Long = 30000L
        const val STARTMONITOR_GPS_INTERSAMPLE_DEFAULT: Int = 1000
        const val STARTMONITOR_S_DEFAULT: Float = 30.0f
        const val STARTMONITOR_TIMEOUT_DEFAULT: Int = 120000
        const val STOP_IF_NO_LOCATION_MS_DEFAULT: Long = 300000L
        const val STOP_IF_RECENT_DISTANCE_LESS_THAN_X_METERS_DEFAULT: Int = 50
        const val STOP_IF_SPEED_LESS_THAN_DEFAULT: Float = 1.0f
        const val S_THR_E_DEFAULT: Float = 150.0f
        const val S_THR_S_DEFAULT: Float = 60.0f
        const val TRAFFICMONITOR_GPSSPD_NONZERO_DEFAULT: Int = 3
        const val TRAFFICMONITOR_GPSSPD_THR_DEFAULT: Float = 2.0f
        const val TRAFFICMONITOR_GPS_CHECKDUR_DEFAULT: Int = 20000
        /**
         * Paired with the key drive_detector_trafficmonitor_ramp_thr and the string "25000" for
         * the Int field TRAFFICMONITOR_RAMP_THR.
         */
        const val TRAFFICMONITOR_RAMP_DEFAULT: Int = 25000
        const val TRAFFICMONITOR_S_DEFAULT: Float = 50.0f
        const val WIFI_LOSS_DISTANCE_DEFAULT: Float = 250.0f
        const val W_ON_BICYCLE_DEFAULT: Float = 0.2f
        const val W_ON_FOOT_DEFAULT: Float = 0.8f
        /**
         * Read for the W_TILTING field even though its name says ON_TILTING, so a search by field
         * name will not find it.
         */
        const val W_ON_TILTING_DEFAULT: Float = 0.1f
        const val W_ON_UNKNOWN_DEFAULT: Float = 0.2f
        /**
         * The only negative default among the weights; like the others it is read through
         * getPreferenceAsFloat.
         */
        const val W_STILL_D_DEFAULT: Float = -0.1f
        const val W_STILL_U_DEFAULT: Float = 0.5f
        const val Z_STILL_DEFAULT: Float = 90.0f

        /**
         * Shared instance for the process; it stays unset until the first get, and reading a
         * lateinit before assignment throws, hence the isInitialized checks.
         */
        private lateinit var INSTANCE: PhoneOnlyDriveDetectorParameters

        /**
         * Returns the shared parameters, building them on first use from the preferences that
         * Sp.get gives for this context.
         */
        @JvmStatic
        fun get(context: Context): PhoneOnlyDriveDetectorParameters {
            // Fast path: once the instance exists, calls return it without taking the lock.
            if (!::INSTANCE.isInitialized) {
                synchronized(this) {
                    // Checked again under the lock so that two threads passing the first check
                    // together still construct only one instance.
                    if (!::INSTANCE.isInitialized) {
                        // Only the preferences are passed, so every field takes its
                        // preference-or-default value; the context matters only on this first
                        // call, and later calls with another context return this same object.
                        INSTANCE = PhoneOnlyDriveDetectorParameters(Sp.get(context))
                    }
                }
            }

            return INSTANCE
        }
    }
}
