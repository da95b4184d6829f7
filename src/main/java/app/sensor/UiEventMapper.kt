/*
 * Converts each OS screen state into one of four UI events and emits it downstream. The screen
 * on/off flag and the lock flag together pick the case.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UiTuple.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class UiEventMapper(
    private val downstream: FlowCollector<Any?>,
    screenStateFilter: ScreenStateTimeFilter
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // For example, screenOn=false with locked=true yields SCREEN_OFF_LOCKED.
        val screenState = value as OsScreenState

        val uiEvent =
            if (screenState.screenOn) {
                if (screenState.locked) {
                    UiEvent.SCREEN_ON_LOCKED
                } else {
                    UiEvent.SCREEN_ON_UNLOCKED
                }
            } else {
                if (screenState.locked) {
                    UiEvent.SCREEN_OFF_LOCKED
                } else {
                    UiEvent.SCREEN_OFF_UNLOCKED
                }
            }

        downstream.emit(uiEvent)
    }
}
