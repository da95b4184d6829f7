package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate

/**
 * Lets the caller set the driving state by hand.
 */
interface SensorEngineManualStateManager {
    /**
     * Requests the given manual state, DRIVING or NOT_DRIVING.
     */
    fun requestState(state: ManualState)
}
