/*
 * Works out which foreground service types the service may start with, as a bit mask. getFgsTypes
 * reads the service's manifest entry and ORs three checks for the location, connected-device and
 * special-use types. Each check returns its type constant only when the manifest declares that
 * type and the matching permissions are held, and 0 otherwise, so the mask is 0 when nothing
 * qualifies. Connected-device and special-use can only be added on Android 34 or newer.
 */
package com.talvario.mobilesdk.fgs.internal

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.pm.ServiceInfo
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportanceInfo
import com.talvario.mobilesdk.appstate.tminternal.appimportance.isForeground
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.manifestinfo.ManifestInfo
import com.talvario.mobilesdk.drivedetector.util.tminternal.manifestinfo.hasForegroundServiceType
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker

@SuppressLint("InlinedApi")
internal class FgsTypeGetterImpl
    (
    private val permissionChecker: PermissionChecker,
    private val buildVersion: BuildVersion,
    private val appImportanceInfo: AppImportanceInfo,
    private val manifestInfo: ManifestInfo
) : FgsTypeGetter {

    private fun anyGranted(permissionList: List<String>): Boolean {
        // An empty list counts as not granted.
        if (permissionList.isEmpty()) return false
        return permissionList.any { permissionChecker.hasPermission(it) }
    }

    private fun isEligibleToAccessForegroundOnlyPermission(): Boolean {
        // Fallback for location when background location is not granted: an app in the foreground
        // may still use foreground-only location.
        return appImportanceInfo.appImportance.isForeground
    }

    private fun hasBackgroundLocationPermission(): Boolean {
        val permissionNames = listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        return anyGranted(permissionNames)
    }

    private fun hasRequiredLocationPermission(): Boolean {
        val requiredLocationPermissions = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        return anyGranted(requiredLocationPermissions)
    }

    override fun getFgsTypes(service: Service): Int {
        val serviceInfo = manifestInfo.getServiceInfo(service.javaClass)
        // Example: on Android 34, a manifest declaring location and special use, with
        // FOREGROUND_SERVICE_LOCATION, fine location and a foreground app but no
        // FOREGROUND_SERVICE_SPECIAL_USE, gives LOCATION or 0 or 0, which is just the location
        // type.
        return connectedDeviceFlag(serviceInfo) or
                locationFlag(serviceInfo) or
                specialUseFlag(serviceInfo)
    }

    private fun locationFlag(service: ServiceInfo): Int {
        val hasLocationFlag = service.hasForegroundServiceType(
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        )
        // Below Android 34 the FOREGROUND_SERVICE_LOCATION grant is not checked, so only the
        // manifest type decides this value.
        val hasLocationPermission = hasLocationFlag && (!buildVersion.isAndroid34OrNewer() ||
                permissionChecker.hasPermission(Manifest.permission.FOREGROUND_SERVICE_LOCATION))
        // All of these are required: the manifest type, FOREGROUND_SERVICE_LOCATION (on Android 34
        // or newer), coarse or fine location, and either background location or a foreground app.
        if (
            hasLocationFlag &&
            hasLocationPermission &&
            hasRequiredLocationPermission() &&
            (hasBackgroundLocationPermission() ||
                    isEligibleToAccessForegroundOnlyPermission())
        ) {
            return ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        }
        return 0
    }

    private fun hasConnectedDevicePermission(): Boolean {
        // Any single one of these grants is enough; none of them is required in particular.
        return anyGranted(
            listOf(
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
                Manifest.permission.NFC,
                Manifest.permission.TRANSMIT_IR,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.UWB_RANGING
            )
        )
    }

    private fun connectedDeviceFlag(serviceInfo: ServiceInfo): Int {
        // Before Android 34 this type is never added, even when the manifest declares it;
        // FOREGROUND_SERVICE_CONNECTED_DEVICE and one device permission are both needed.
        if (
            buildVersion.isAndroid34OrNewer() &&
            serviceInfo.hasForegroundServiceType(
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            ) &&
            permissionChecker.hasPermission(
                Manifest.permission.FOREGROUND_SERVICE_CONNECTED_DEVICE
            ) &&
            hasConnectedDevicePermission()
        ) {
            return ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        }
        return 0
    }

    private fun specialUseFlag(serviceInfo: ServiceInfo): Int {
        // Same Android 34 gate; here the only permission checked is
        // FOREGROUND_SERVICE_SPECIAL_USE.
        if (
            buildVersion.isAndroid34OrNewer() &&
            serviceInfo.hasForegroundServiceType(
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            ) &&
            anyGranted(
                listOf(
                    Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE
                )
            )
        ) {
            return ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        }
        return 0
    }
}
