/*
 * Keeps TimedStringStore recorders and handles metric calls asynchronously. logEvent registers a
 * recorder. logMessage and logTimed each launch a coroutine on a Default-dispatcher scope that is
 * given this registry and the metric data, so callers return before that work runs.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ListenerBroadcastLambda
import com.dratetec.mobilesdk.sensorengine.internal.PerSinkDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MetricsRecorderRegistry : MetricsLogger {

    override fun logMessage(metricName: String) {
        scope.launch {
            PerSinkDispatcher(
                this@MetricsRecorderRegistry,
                metricName
            ).dispatch()
        }
    }

    override fun logTimed(metricName: String, msDuration: Long) {
        scope.launch(block = ListenerBroadcastLambda(this, metricName, msDuration))
    }

    override fun logEvent(recorder: TimedStringStore) {
        recorders.add(recorder)
    }

    /**
     * Recorders stay in registration order and are never removed here; registering the same one
     * twice keeps both.
     */
    val recorders = mutableListOf<TimedStringStore>()
    /**
     * Nothing here cancels this scope, so launched work is independent of the calling coroutine.
     */
    val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
}
