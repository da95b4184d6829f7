package com.dratetec.mobilesdk.sensorengine.tminternal

import app.sensor.SensorEngineApi

/**
 * Internal API of the Sensor Engine.
 */
object TmInternalApi {

    /**
     * Reading debugInfo before initialize throws UninitializedPropertyAccessException.
     */
    internal lateinit var component: SensorEngineApi

    internal fun initialize(component: SensorEngineApi) {
        this.component = component
    }

    /**
     * Returns a [DebugInfo] created by the initialized component.
     */
    val debugInfo: DebugInfo by lazy {
        // This is computed once, from the component present at first access.
        component.getDebugInfo()
    }
}
