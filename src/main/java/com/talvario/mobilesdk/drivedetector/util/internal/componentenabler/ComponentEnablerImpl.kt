/*
 * Turns this app's own manifest receivers and services on or off through the package manager. It
 * can change one component by class name, or every component whose name contains a given package
 * string, minus listed classes. Each change uses DONT_KILL_APP, so the running process is not
 * killed.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.componentenabler

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.talvario.mobilesdk.drivedetector.util.tminternal.componentenabler.ComponentEnabler

class ComponentEnablerImpl(
    private val context: Context,
    private val packageManager: PackageManager,
) : ComponentEnabler {

    override fun enableComponent(component: String, enabled: Boolean) {
        // ComponentName with this context binds the class name to this app's package, so only this
        // app's components can be changed.
        val serviceComponent = ComponentName(context, component)
        val enabledState = when {
            enabled -> PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else -> PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        }
        packageManager.setComponentEnabledSetting(
            serviceComponent,
            enabledState,
            PackageManager.DONT_KILL_APP
        )
    }

    override fun enableComponents(
        libraryPackageName: String,
        enabled: Boolean,
        exceptions: List<Class<*>>,
    ) {

        // get declared components from package info
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_SERVICES or PackageManager.GET_RECEIVERS or PackageManager.MATCH_DISABLED_COMPONENTS
        )

        // MATCH_DISABLED_COMPONENTS also lists components that are already disabled, so a later
        // enable call finds them again. The arrays can be null when none are declared.
        val receiverNames = (packageInfo.receivers ?: emptyArray())
            .map { receiver -> receiver.name }

        val servicesNames = (packageInfo.services ?: emptyArray())
            .map { service -> service.name }

        // Matching uses a substring test, so the string "a.b" also matches "x.a.bc.Recv".
        // Exceptions are skipped only when the class name matches exactly.
        val declaredComponentNames = receiverNames + servicesNames

        // filter app level components that aren't from library
        val componentsNames = declaredComponentNames.filter { component ->
            component.contains(libraryPackageName)
        }

        // filter exceptions from our list of components
        val filteredComponents = componentsNames.filter { component ->
            exceptions.any { it.name == component }.not()
        }

        // enable/disable components
        filteredComponents.forEach { component -> enableComponent(component, enabled) }

    }
}
