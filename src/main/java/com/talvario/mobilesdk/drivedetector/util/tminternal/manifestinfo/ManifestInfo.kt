/*
 * Looks up the manifest's ServiceInfo for a given Service subclass; by its signature the result is
 * never null.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.manifestinfo

import android.app.Service
import android.content.pm.ServiceInfo

/**
 * What the app's manifest declares.
 */
interface ManifestInfo {
    fun <T : Service> getServiceInfo(clazz: Class<T>): ServiceInfo
}
