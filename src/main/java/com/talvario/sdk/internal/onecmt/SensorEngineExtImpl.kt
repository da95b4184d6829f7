/*
 * Wraps a SensorEngine, delegating all its members, and mirrors the last enable request into a
 * flow that starts as false.
 */
package com.talvario.sdk.internal.onecmt

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SensorEngineExtImpl(
    private val sensorEngine: SensorEngine
) : SensorEngineExt, SensorEngine by sensorEngine {


    override suspend fun enableSensorEngine(enable: Boolean) {
        sensorEngine.enableSensorEngine(enable)
        // Set only after the engine call returns, so if that call throws, the flow keeps its
        // previous value.
        enabledState.value = enable
    }

    private val enabledState = MutableStateFlow(false)

    override val enabled: Flow<Boolean>
        get() = enabledState.asStateFlow()
}
