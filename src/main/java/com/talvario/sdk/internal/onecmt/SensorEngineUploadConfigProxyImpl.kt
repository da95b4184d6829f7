/*
 * Pushes the current upload settings from InternalConfiguration to the tick file upload manager on
 * request.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.config.toSensorEngineUploadConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SensorEngineUploadConfigProxyImpl(
    private val coroutineScope: CoroutineScope,
    private val internalConfig: InternalConfiguration,
    private val tickFileUploadManager: SensorEngineTickFileUploadManager,
) : SensorEngineUploadConfigProxy {
    override fun refresh() {
        // refresh returns at once and the update runs in a coroutine. Completion order of
        // overlapping calls depends on the scope, and nothing runs if the scope is cancelled.
        coroutineScope.launch {
            // The configuration is read when the coroutine runs, not when refresh is called.
            tickFileUploadManager.updateConfig(internalConfig.toSensorEngineUploadConfiguration())
        }
    }
}
