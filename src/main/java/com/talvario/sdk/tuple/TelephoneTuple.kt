/*
 * Records a call-state change under "call_state"; ts is declared in the class body, so data-class
 * equality ignores it and copy stamps a new time.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

data class TelephoneTuple(
    val callState: TelephoneEvent
) : WritableTuple("call_state") {
    val ts: Long = Clock.now()

    enum class TelephoneEvent {
        CALL_STATE_RINGING,
        CALL_STATE_OFFHOOK,
        CALL_STATE_IDLE,
        CALL_STATE_UNAVAILABLE
    }
}
