package app.sensor

import android.Manifest
import android.app.Service
import android.content.pm.ServiceInfo
import com.dratetec.mobilesdk.sensorengine.internal.ProcessImportance

/**
 * Resolves the foreground-service type a service may start with now: the types its manifest entry
 * declares (none before Android 10), less the location type when location may not be used. From
 * Android 14 a location foreground service needs a location permission and, unless background
 * location is granted, a process in the foreground.
 */
internal class ForegroundEligibility(
    private val permissionChecker: StringPredicate,
    private val buildInfo: BuildInfo,
    private val importanceProvider: ProcessImportanceProvider,
    private val serviceInfoLookup: ServiceInfoLookup,
) : ServiceIdResolver {

    override fun resolveId(service: Service): Int {
        if (buildInfo.sdkVersion < 29) return 0
        val declared = serviceInfoLookup.getServiceInfo(service.javaClass).foregroundServiceType
        if (declared and ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION == 0 || !buildInfo.isAndroid14OrLater()) {
            return declared
        }
        val locationGranted = permissionChecker.test(Manifest.permission.ACCESS_FINE_LOCATION) ||
            permissionChecker.test(Manifest.permission.ACCESS_COARSE_LOCATION)
        val inForeground = importanceProvider.getSettings() in
            listOf(ProcessImportance.FOREGROUND, ProcessImportance.FOREGROUND_SERVICE)
        val locationAllowed = locationGranted &&
            (inForeground || permissionChecker.test(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
        return if (locationAllowed) declared else declared and ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION.inv()
    }
}
