package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager

/**
 * Receives the filter engine's outputs, set through SensorEngineFilterEngineManager.setListener.
 */
interface FilterEngineListener {
    /**
     * Called when another engine instance is detected; the answer is handed back to the engine.
     */
    fun onDuplicateEngineDetected(): Boolean

    fun onEngineEvent(eventType: Int, eventValue: Int)

    fun onPhoneImpactEvent(impactEvent: String)

    fun onTagImpactEvent(impactEvent: String)
}
