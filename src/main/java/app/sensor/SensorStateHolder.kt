/*
 * Turns user-present, screen-on and screen-off broadcasts into a running screen state, passing
 * each intent and the previous state through ScreenStateMapper.
 */
package app.sensor

import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.ScreenStateMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn

class SensorStateHolder(
    broadcastFlows: FlowCombiner,
    scope: CoroutineScope,
) : ScreenStateFlowSource {

    /**
     * The flow is built once at construction, so every getFlow call returns the same flow
     * instance.
     */
    val state: Flow<Any?> = run {
        // scan starts from BooleanResult(null), so subscribers see that value before any broadcast
        // arrives. Eagerly starts collecting in scope at once, and replay 1 gives late subscribers
        // the latest state.
        val screenEvents = broadcastFlows.combine(
            SystemBroadcastAction.UserPresent,
            SystemBroadcastAction.ScreenOn,
            SystemBroadcastAction.ScreenOff
        )

        (screenEvents as Flow<Any?>).scan(
                BooleanResult(null)
            ) { state, intent -> ScreenStateMapper(state, intent as Intent).map() }
            .shareIn(
            scope,
            SharingStarted.Eagerly,
            1
        )
    }

    override fun getFlow(): Flow<Any?> = state
}
