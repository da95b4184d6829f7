package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.IntSumFunction
import com.dratetec.mobilesdk.sensorengine.internal.StatusPollingCoroutine
import com.dratetec.mobilesdk.sensorengine.internal.WakeupTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

internal class RecordingStateHolder(private val scope: CoroutineScope) : ActivityListener {

    /**
     * No buffer is set, so emit suspends until every subscriber has received the value.
     */
    val triggerFlow = MutableSharedFlow<Unit>()

    /**
     * A replay of 1 lets a late collector get the latest shared value immediately.
     */
    private val stateFlow =
        kotlinx.coroutines.flow.j0_2(0, triggerFlow, IntSumFunction(3, null))
            .shareIn(scope, kotlinx.coroutines.flow.x0_2.a, 1)

    override fun getStateFlow() = stateFlow

    override fun triggerWakeup(trigger: WakeupTrigger) {
        // The poll is launched in scope and not awaited, so the log line may come before it runs.
        val poll = StatusPollingCoroutine(this, null)
        scope.launch(block = poll)
        SharedLogger.d(RecordingStateHolder::class.java.simpleName, "Wakeup triggered", hashMapOf("trigger" to trigger.toString()), null)
    }
}
