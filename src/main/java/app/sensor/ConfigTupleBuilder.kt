/*
 * Builds a ConfigTuple snapshot on each call, reading every provider afresh and keeping no state
 * between calls. The timestamp comes from the microsecond source, converted to milliseconds, and
 * that same value also picks the timezone offset, so both describe one instant. The effective
 * configuration is copied into a new map after a "config_version" entry. Device fields come from
 * BuildMaster, and the readiness label and the two permission flags come from the current
 * recording profile.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.ConfigTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DeviceTuple
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

internal class ConfigTupleBuilder(
    private val timeProvider: InfractionTimeSource,
    private val filterEngineTimeProvider: MicrosValue,
    private val versionInfo: DeviceIdentifiers,
    private val appVersionProvider: VersionProvider,
    private val buildMaster: BuildMaster,
    private val currentConfigProvider: RecordingConfigurationProvider,
    private val sessionProvider: SessionInfoSource,
    private val sdkConfiguration: EffectiveConfigProvider
) : ConfirmationState {
    override fun getConfigTuple(): ConfigTuple {
        val time = microsToMillis(filterEngineTimeProvider)
        val effectiveConfig = buildMap<String, Any?> {
            put("config_version", "1")
            // Entries are put after "config_version", so a key of that name in the effective
            // configuration replaces the "1".
            sdkConfiguration.getEffectiveConfig().value.forEach { (key, value) ->
                put(key, value)
            }
        }
        // A null session token is sent as "UNKNOWN".
        val rawSessionToken: String = sessionProvider.sessionToken ?: "UNKNOWN"
        val timezoneOffsetInMillis = timeProvider.getTimezoneOffset(time)
        // The sign is taken from the raw offset and the hours and minutes from its absolute value;
        // for example, -19800000 ms is 330 minutes, which gives 5 hours and 30 minutes, formatted
        // as "-05:30", while zero gives "+00:00".
        val totalMinutes = TimeUnit.MILLISECONDS.toMinutes(abs(timezoneOffsetInMillis).toLong())
        val timezoneOffsetString = "${if (timezoneOffsetInMillis < 0) "-" else "+"}${String.format(
                Locale.US,
                "%02d:%02d",
                totalMinutes.let { TimeUnit.MINUTES.toHours(it) },
                totalMinutes.let { it % ONE_HOUR_IN_MINUTES })}"
        val appVersionName: String = versionInfo.versionName
        val deviceTuple =
            DeviceTuple(
                manufacturer = buildMaster.getManufacturer(),
                model = buildMaster.getModel(),
                hardware = buildMaster.getHardware(),
                brand = buildMaster.getBrand(),
                device = buildMaster.getDevice(),
                fingerprint = buildMaster.getFingerprint(),
                buildId = buildMaster.getBuildId(),
                sdkInt = buildMaster.getSdkInt().toString(),
                product = buildMaster.getProduct(),
                codename = buildMaster.getCodename(),
                sdkVersion = appVersionProvider.getVersion()
            )
        val readinessString =
            when (currentConfigProvider.getProfile().readiness.ordinal) {
                0 -> "b"
                1 -> "unified"
                else -> throw NoWhenBranchMatchedException()
            }
        // The permission booleans are encoded as 1 for true and 0 for false.
        val isSessionStartPermission = if (currentConfigProvider.getProfile().sessionStartPermitted) 1 else 0
        val isSessionEndPermission = if (currentConfigProvider.getProfile().sessionEndPermitted) 1 else 0

        return ConfigTuple(
            effectiveConfig = effectiveConfig,
            session_token = rawSessionToken,
            tzOffset = timezoneOffsetString,
            appVersion = appVersionName,
            device = deviceTuple,
            timestamp = time,
            sdkReadiness = readinessString,
            isSessionStartPermitted = isSessionStartPermission,
            isSessionEndPermitted = isSessionEndPermission
        )
    }

    companion object {
        /**
         * Holds 60, the divisor that splits the offset's total minutes into hours and remaining
         * minutes.
         */
        @JvmField
        val ONE_HOUR_IN_MINUTES = TimeUnit.HOURS.toMinutes(1)
    }
}
