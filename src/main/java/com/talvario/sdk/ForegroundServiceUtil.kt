/*
 * Computes the foreground service type bitmask that a CmtService should start with. A type is
 * included only when the service's manifest entry declares it and the matching runtime permissions
 * are granted. guessBestForegroundServiceTypes reads the ServiceInfo from the PackageManager, then
 * ORs together three checks, for location, connected device and special use, each of which returns
 * its type flag or 0. The has...Type helpers test the declared flags and anyPermissionGranted
 * tests the runtime grants, so a type missing on either side adds nothing, and the result can be
 * 0.
 */
package com.talvario.sdk

import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import com.talvario.sdk.types.AppImportance
import com.talvario.sdk.util.BatteryOptimizationUtils
import androidx.core.app.ActivityCompat

internal object ForegroundServiceUtil {
    /**
     * sdkVersion defaults to the device's API level and can be overridden; it only affects the
     * connected-device check. getServiceInfo throws NameNotFoundException when no manifest entry
     * matches the service's own class.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(PackageManager.NameNotFoundException::class)
    fun guessBestForegroundServiceTypes(
        service: CmtService,
        sdkVersion: Int = Build.VERSION.SDK_INT,
    ): Int {
        val componentName = ComponentName(service, service.javaClass)
        val serviceInfo = service.packageManager.getServiceInfo(componentName, 0)
        // Example: a service that declares location and connectedDevice, running on API 31 with
        // fine and background location granted but no Bluetooth permission, gets
        // FOREGROUND_SERVICE_TYPE_LOCATION only.
        return (locationServiceTypeIfGranted(serviceInfo, service)
                or connectedDeviceTypeIfGranted(sdkVersion, serviceInfo, service)
                or specialUseTypeIfGranted(serviceInfo, service))
    }

    private fun hasServiceType(serviceInfo: ServiceInfo, serviceType: Int): Boolean {
        // Masks the declared flags with the requested type and requires every requested bit, so a
        // multi-bit type would need all of its bits declared.
        val hasServiceType = serviceType and serviceInfo.foregroundServiceType
        return hasServiceType == serviceType
    }

    private fun hasLocationServiceType(serviceInfo: ServiceInfo): Boolean {
        return hasServiceType(serviceInfo, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
    }

    private fun hasConnectedDeviceType(serviceInfo: ServiceInfo): Boolean {
        return hasServiceType(serviceInfo, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
    }

    private fun hasSpecialUseServiceType(serviceInfo: ServiceInfo): Boolean {
        return hasServiceType(serviceInfo, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
    }

    /**
     * Either one of these two grants is enough for the connected-device type.
     */
    private val bluetoothPermissions = listOf(
        "android.permission.BLUETOOTH_CONNECT",
        "android.permission.BLUETOOTH_SCAN",
    )

    private fun anyPermissionGranted(permissions: List<String>, service: CmtService): Boolean {
        // Checks every permission before calling any; an empty list returns false.
        val permissionChecks = permissions.map { ActivityCompat.checkSelfPermission(service, it) }
        return permissionChecks.any { it == PackageManager.PERMISSION_GRANTED }
    }

    private fun hasLocationPermissions(service: CmtService): Boolean {
        val permissions =
            listOf("android.permission.ACCESS_COARSE_LOCATION",
                   "android.permission.ACCESS_FINE_LOCATION")
        return anyPermissionGranted(permissions, service)
    }

    private fun hasBackgroundLocationPermission(service: CmtService): Boolean {
        val permissions = listOf("android.permission.ACCESS_BACKGROUND_LOCATION")
        return anyPermissionGranted(permissions, service)
    }

    private fun isForegroundImportance(importance: AppImportance): Boolean {
        return listOf(AppImportance.FOREGROUND, AppImportance.FOREGROUND_SERVICE).contains(importance)
    }

    private fun isAppImportanceForeground(): Boolean {
        val appImportance = BatteryOptimizationUtils.getAppImportance()
        return isForegroundImportance(appImportance)
    }

    private fun specialUseTypeIfGranted(serviceInfo: ServiceInfo, service: CmtService): Int {
        return if (hasSpecialUseServiceType(serviceInfo)) {
            val permissions =
                listOf("android.permission.FOREGROUND_SERVICE_SPECIAL_USE")
            if (anyPermissionGranted(permissions, service)) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            } else 0
        } else 0
    }

    private fun locationServiceTypeIfGranted(serviceInfo: ServiceInfo, service: CmtService): Int {
        // Location needs the declared type and coarse or fine permission, plus either background
        // location or the app currently being at FOREGROUND or FOREGROUND_SERVICE importance.
        return if (hasLocationServiceType(serviceInfo)
            && hasLocationPermissions(service)
            && (hasBackgroundLocationPermission(service) || isAppImportanceForeground())
        ) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        } else 0
    }

    private fun connectedDeviceTypeIfGranted(
        sdkVersion: Int,
        serviceInfo: ServiceInfo,
        service: CmtService,
    ): Int {
        // Below Build.VERSION_CODES.S (API 31) this type is never added, even when it is declared
        // and permitted.
        return if (hasConnectedDeviceType(serviceInfo) && sdkVersion >= Build.VERSION_CODES.S
            && anyPermissionGranted(bluetoothPermissions, service)
        ) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        } else {
            0
        }
    }
}
