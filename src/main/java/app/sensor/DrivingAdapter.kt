/*
 * Builds several unrelated results from two untyped fields, `first` and `second`, which are filled
 * by one of four constructors. Each method casts those fields to the types that one particular
 * constructor stores, so which methods can be called depends on which constructor built the
 * instance. The pairs are: `ConfigProvider2` plus `SensorChecker` for `findSession`, `BuildInfo`
 * plus `StringPredicate` for `getPermission`, and `FilterEngineTimeProvider` plus a Gson instance
 * for `toEventData`. `FilterEngineTimeProvider` plus `UnmatchedActivitiesTracker` serves
 * `toActivityType`.
 */
package app.sensor

import android.Manifest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dratetec.mobilesdk.sensorengine.internal.LocationPermissionLevel
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.DetectedActivityType
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticEvent
import java.io.StringWriter

internal class DrivingAdapter : PermissionProvider, SessionLookup, TupleSerializer {

    /**
     * Holds the first constructor argument. Its real type depends on the constructor used, and
     * every method casts it back to that type.
     */
    val first: Any
    val second: Any

    constructor(currentConfigProvider: ConfigProvider2, sensorChecker: SensorChecker) {
        first = currentConfigProvider
        second = sensorChecker
    }

    /**
     * Needs the `BuildInfo`/`StringPredicate` constructor. If the build reports no location
     * support, the result is UNKNOWN. Otherwise fine location is tested before coarse, so holding
     * both permissions gives PRECISE.
     */
    override fun getPermission(): LocationPermissionLevel {
        val permissionChecker = second as StringPredicate
        return if ((first as BuildInfo).supportsLocation())
            when {
                permissionChecker.test(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationPermissionLevel.PRECISE
                permissionChecker.test(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationPermissionLevel.APPROXIMATE
                else -> LocationPermissionLevel.DENIED
            }
        else LocationPermissionLevel.UNKNOWN
    }

    /**
     * Needs the `ConfigProvider2`/`SensorChecker` constructor. It produces a driving state that is
     * neither wakeful nor foreground, built from five candidate collectors.
     */
    override fun findSession(params: StateConfigParams): ConfiguredState {

        val config = (first as ConfigProvider2).currentConfig()

        // Collectors
        val collectorConfigurations = filterByConfig(
            setOf(
                BatteryConfiguration(),
                LocationTupleConfiguration(),
                GyroscopeConfiguration(),
                TickWritingConfig(),
                UserAccelerationConfiguration()
            ), config
        )
        // Narrows the collectors in order: first `filterByConfig`, then `filterByConfiguration`
        // with the same config, then removal of collectors whose sensors the checker reports
        // unavailable.
        val collectorConfigurationsFiltered =
            SensorFilterUtils.applySensorAvailabilityFilter(
                filterByConfiguration( collectorConfigurations, config)
                , second as SensorChecker
            )

        // Processors
        val processorConfigurations = setOf(
            FilterEngineStateConfiguration(1, 4, true),
            DefaultSingleton.Instance,
            Cache,
            DefaultSensorConfig
        )

        // The trailing lambda forwards each data item to `nextState`, which serves as this state's
        // transition function.
        return ConfiguredState(
            "AAOS_DRIVING",
            collectorConfigurationsFiltered,
            processorConfigurations,
            params,
            true,
            false,
            false
        ) { nextState(it) }
    }

    fun toEventData(event: SensorEngineExternalDiagnosticEvent): EventData {
        val key = event.key
        // Parses the event's string value into a Gson JSON object. This uses the Gson stored by
        // the single-argument constructor.
        val value = (second as Gson).fromJson(event.value, com.google.gson.JsonObject::class.java)
        val eventMillis = event.eventMillis
        // Stamps the event with the filter engine's clock next to the event's own millisecond
        // time.
        val filterEngineMillis = filterEngineTimeMillis(first as FilterEngineTimeProvider)
        return EventData(key, value, eventMillis, filterEngineMillis)
    }

    /**
     * Code 6 has no entry. It falls to the else branch with every other unknown code, so for
     * example 6 or 9 is reported to the tracker and mapped to UNMATCHED.
     */
    fun toActivityType(activityType: Int): DetectedActivityType =
        when (activityType) {
            0 -> DetectedActivityType.IN_VEHICLE
            1 -> DetectedActivityType.ON_BICYCLE
            2 -> DetectedActivityType.ON_FOOT
            3 -> DetectedActivityType.STILL
            4 -> DetectedActivityType.UNKNOWN
            5 -> DetectedActivityType.TILTING
            7 -> DetectedActivityType.WALKING
            8 -> DetectedActivityType.RUNNING
            else -> {
                (second as UnmatchedActivitiesTracker).track(activityType)
                DetectedActivityType.UNMATCHED
            }
        }

    /**
     * Builds an instance for `toEventData`. The second slot gets a default Gson created here.
     */
    constructor(filterEngineTimeProvider: FilterEngineTimeProvider) {
        first = filterEngineTimeProvider
        second = GsonBuilder().create()
    }

    constructor(filterEngineTimeProvider: FilterEngineTimeProvider, unmatchedActivitiesTracker: UnmatchedActivitiesTracker) {
        first = filterEngineTimeProvider
        second = unmatchedActivitiesTracker
    }

    constructor(buildMaster: BuildInfo, permissionChecker: StringPredicate) {
        first = buildMaster
        second = permissionChecker
    }
}
