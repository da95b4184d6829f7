package com.talvario.mobilesdk.drivedetector.util.tminternal.componentenabler

/**
 * Enables or disables manifest components of the app.
 */
interface ComponentEnabler {
    fun enableComponent(component: String, enabled: Boolean)

    fun enableComponents(className: String, enable: Boolean, exceptions: List<Class<*>> = emptyList())
}
