/*
 * Checks a service's foreground service type flags against a requested bitmask.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.manifestinfo

import android.content.pm.ServiceInfo

fun ServiceInfo.hasForegroundServiceType(serviceType: Int): Boolean {
    // Every requested bit must be set, so a zero serviceType always returns true.
    return (serviceType and foregroundServiceType) == serviceType
}
