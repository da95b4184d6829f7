package com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact

import kotlinx.coroutines.flow.Flow

/**
 * Gives access to the impacts the SensorEngine detects.
 */
interface SensorEngineImpactManager {
    /**
     * Each emitted flow is one impact sequence, carrying the impact data of that sequence.
     */
    val impactSequences: Flow<Flow<SensorEngineImpactData>>
}
