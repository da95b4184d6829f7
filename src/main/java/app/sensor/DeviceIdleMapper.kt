package app.sensor

import android.content.Intent

/** Maps a broadcast to the current PowerManager device idle state. */
internal class DeviceIdleMapper(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val deviceContext: DozeStateObserver
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as Intent
        // The intent's contents are ignored. Each broadcast only triggers a fresh idle-mode read.
        downstream.emit(deviceContext.powerManager.isDeviceIdleMode())
    }
}
