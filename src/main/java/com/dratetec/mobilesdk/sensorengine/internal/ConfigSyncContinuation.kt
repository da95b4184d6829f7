/*
 * Carries suspension state for owner.syncConfig. Each resume stores the incoming value in result,
 * sets the sign bit of label and calls syncConfig again with this object, so label 1 becomes
 * -2147483647. The source, config, state and params slots are not read or written in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.EngineConfiguration
import app.sensor.RestartingSensorEngine
import app.sensor.SensorEngineSettingsFactory
import java.util.Map
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ConfigSyncContinuation(
    val owner: RestartingSensorEngine,
    cont: ContinuationImpl?
): ContinuationImpl(cont) {
    
    var result: Any? = null
    var source: RestartingSensorEngine? = null
    var config: SensorEngineSettingsFactory? = null
    var state: EngineConfiguration? = null
    var params: Map<*, *>? = null
    var label: Int = 0
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // sign bit marks the call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return owner.syncConfig(this)
    }
}
