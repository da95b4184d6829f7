package com.talvario.sdk.internal.onecmt

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine
import kotlinx.coroutines.flow.Flow

/**
 * A [SensorEngine] that also reports whether it was last enabled.
 */
interface SensorEngineExt : SensorEngine {
    val enabled: Flow<Boolean>
}
