/*
 * Lists Android permissions as required or optional, choosing them by the device's API level.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck

import android.Manifest
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.permission.tminternal.RequiredPermissionManager

/**
 * Both lists are computed once, when the object is built, from the injected build version.
 */
class RequiredPermissionManagerImpl(
    private val buildVersion: BuildVersion,
) : RequiredPermissionManager {
    // Background location exists from Android 10 (API 29); before it, fine location alone is required.
    override val requiredPermissions: List<String> = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    ).let { if (buildVersion.isAndroid29OrNewer()) it else it - Manifest.permission.ACCESS_BACKGROUND_LOCATION }
    /**
     * Activity recognition is always optional; API 31 or 32 adds BLUETOOTH_CONNECT to it, and API
     * 33 or newer adds POST_NOTIFICATIONS as well.
     */
    override val optionalPermissions: List<String> = buildList {
        add(Manifest.permission.ACTIVITY_RECOGNITION)
        if (buildVersion.isAndroid31OrNewer()) add(Manifest.permission.BLUETOOTH_CONNECT)
        if (buildVersion.isAndroid33OrNewer()) add(Manifest.permission.POST_NOTIFICATIONS)
    }
}
