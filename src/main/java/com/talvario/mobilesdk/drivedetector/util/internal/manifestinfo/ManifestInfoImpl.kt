/*
 * Looks up the manifest entry for one of this app's services by its class, querying the package
 * manager with no extra flags. A service that is not declared makes getServiceInfo throw
 * NameNotFoundException.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.manifestinfo

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import com.talvario.mobilesdk.drivedetector.util.tminternal.manifestinfo.ManifestInfo

internal class ManifestInfoImpl(
    private val packageManager: PackageManager,
    private val context: Context,
) : ManifestInfo {

    override fun <T : Service> getServiceInfo(clazz: Class<T>): ServiceInfo {
        val component = ComponentName(context, clazz)
        return packageManager.getServiceInfo(component, 0)
    }
}
