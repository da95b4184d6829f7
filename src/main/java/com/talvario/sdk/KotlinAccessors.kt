/*
 * Gathers preference key strings and their default values in one object so Java code can reach
 * them. Most boolean defaults are copied from AppConfiguration once, when the object initializes;
 * other defaults are getters evaluated on each read. The object also forwards a receiver bootstrap
 * call and declares a Hilt module that binds InternalConfiguration to its preference-backed
 * implementation.
 */
package com.talvario.sdk

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Exposes preference keys and their default values to Java callers.
 */
object KotlinAccessors {

    const val ACTIVE_IDLE_NOTIFICATION_DELAY_KEY = "active_idle_notification_delay"

    const val ANOMALY_RECEIVER = "ANOMALY_RECEIVER"

    const val SERVICE_FOREGROUND_KEY = "run_service_foreground"

    const val PREF_VALID_COUNTRY_CSV_KEY = "valid_country_csv"

    const val PREF_IS_FLEET_USER_KEY = "enable_off_duty_schedule"

    const val PHONE_ONLY_DRIVE_DETECTOR_TYPE_KEY = "phone_only_drive_detector_type"

    val useAppOnlyDriveDetectorAsMovementDetectorDefault: Boolean =
        AppConfiguration.PREF_USE_APPONLY_DRIVE_DETECTOR_AS_MOVEMENT_DETECTOR_DEFAULT

    val serviceForegroundDefault: Boolean = AppConfiguration.PREF_SERVICE_FOREGROUND_DEFAULT

    val isFleetUserDefault: Boolean = AppConfiguration.PREF_IS_FLEET_USER_DEFAULT

    const val USE_APPONLY_DRIVE_DETECTOR_AS_MOVEMENT_DETECTOR_KEY =
        "use_apponly_drive_detector_as_movement_detector"

    const val NULL_SERVICE_NOTIFICATION_ALLOWED_KEY = "is_null_fgs_noti_allowed"

    val nullServiceNotificationAllowedDefault: Boolean =
        AppConfiguration.PREF_IS_NULL_FGS_NOTIFICATION_ALLOWED_DEFAULT

    const val PREF_IS_DUPLICATE_SERVICE_NOTIFICATION_SKIPPED_KEY = "is_dup_fgs_noti_skipped"

    /** Decides whether a new notification is skipped when [CmtService] starts while one already exists. */
    val isDuplicateServiceNotificationSkippedDefault: Boolean =
        AppConfiguration.PREF_IS_DUPLICATE_FGS_NOTIFICATION_SKIPPED_DEFAULT

    /**
     * Computed on every read and always false, so unlike the AppConfiguration-backed defaults it
     * ignores configuration.
     */
    val serviceForegroundUserSettingDefault: Boolean
        get() = false

    /** Value - Int. */
    const val ACTIVE_DRIVE_DETECTOR_KEY = "active_drive_detector"

    /**
     * Always 0; it is the default for ACTIVE_DRIVE_DETECTOR_KEY, whose stored value is an Int.
     */
    val activeDriveDetectorDefault: Int
        get() = 0

    /**
     * Parses "11000" as an Int and wraps it as 11000 milliseconds, which is 11 seconds.
     */
    val activeIdleNotificationDelayDefault: Duration =
        "11000".toInt().toDuration(DurationUnit.MILLISECONDS)

    /**
     * Reads AppConfiguration on each access instead of caching it at initialization like the
     * boolean defaults above.
     */
    val phoneOnlyDriveDetectorTypeDefault: String
        get() = AppConfiguration.PREF_PHONE_ONLY_DRIVE_DETECTOR_TYPE_DEFAULT

    /** Value - boolean. */
    const val SERVICE_FOREGROUND_USER_SETTING_KEY = "run_service_foreground_user_setting"

    @JvmStatic
    fun internalBgTripReceiverBootstrap(trigger: String, context: Context) {
        BgTripReceiver.bootstrap(trigger, context)
    }

    /**
     * Installed in the singleton component, so any injection of InternalConfiguration resolves to
     * PreferenceInternalConfiguration.
     */
    @Module
    @InstallIn(SingletonComponent::class)
    abstract class AccessorModule {

        @Binds
        abstract fun bindInternalConfiguration(
            configuration: PreferenceInternalConfiguration,
        ): InternalConfiguration
    }
}
