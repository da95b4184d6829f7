/*
 * Looks up the manifest ServiceInfo for a service class in the context's package, with no flags. A
 * service that is not declared makes PackageManager throw NameNotFoundException.
 */
package app.sensor

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo

class ServiceInfoResolver(
    private val packageManager: PackageManager,
    private val appContext: Context,
) : ServiceInfoLookup {

    override fun <T : android.app.Service> getServiceInfo(clazz: Class<T>): ServiceInfo {
        val name = ComponentName(appContext, clazz)
        return packageManager.getServiceInfo(name, 0)
    }
}
