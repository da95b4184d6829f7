/*
 * Holds a running state built from integers emitted on triggerFlow, and starts status polling when
 * a wakeup arrives.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.IntSumFunction
import com.dratetec.mobilesdk.sensorengine.internal.StatusPollingCoroutine
import com.dratetec.mobilesdk.sensorengine.internal.WakeupReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

internal class RecordingStateHolder(private val scope: CoroutineScope) : ActivityListener {

    val triggerFlow = MutableSharedFlow<Int>()

    /**
     * scan starts from 0 and folds each trigger into the previous value with IntSumFunction.
     * shareIn with Eagerly and replay 1 starts collecting at once and gives late subscribers the
     * latest value.
     */
    private val stateFlow =
        triggerFlow.scan(0, IntSumFunction()::invoke)
            .shareIn(scope, SharingStarted.Eagerly, 1)

    override fun getFlow() = stateFlow

    override fun setListener(trigger: WakeupReason) {
        // Each wakeup launches a new StatusPollingCoroutine in scope; polling runs asynchronously,
        // so the log line is written before it finishes.
        val poll = StatusPollingCoroutine(this)
        scope.launch { poll.run() }
        SharedLogger.d(RecordingStateHolder::class.java.simpleName, "Wakeup triggered", hashMapOf("trigger" to trigger.toString()), null)
    }
}
