package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ScreenStateMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SensorStateHolder(
    broadcastFlows: FlowCombiner,
    scope: CoroutineScope,
) : FlowSource8 {

    /**
     * The flow is built once at construction, so every getState call returns the same flow
     * instance.
     */
    val state: Flow<Any?> = run {
        // User-present, screen-on and screen-off broadcasts are observed together as one stream of
        // screen events.
        val screenEvents = broadcastFlows.observeAll(
            SystemBroadcastAction.UserPresent,
            SystemBroadcastAction.ScreenOn,
            SystemBroadcastAction.ScreenOff
        )

        kotlinx.coroutines.flow.j_2.J(
            kotlinx.coroutines.flow.j0_2(
                BooleanResult(null),
                screenEvents,
                ScreenStateMapper(3, null)
            ),
            scope,
            kotlinx.coroutines.flow.x0_2.a,
            1
        )
    }

    override fun getState(): Flow<Any?> = state
}
