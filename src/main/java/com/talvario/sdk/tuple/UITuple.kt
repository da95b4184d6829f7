/*
 * Records a screen or shutdown event under "ui"; ts is declared in the class body, so data-class
 * equality ignores it and copy stamps a new time.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

data class UITuple(
    val event: UIEvent
) : WritableTuple("ui") {
    val ts: Long = Clock.now()

    enum class UIEvent {
        SCREEN_ON_LOCKED,
        SCREEN_ON_UNLOCKED,
        SCREEN_OFF_LOCKED,
        SCREEN_OFF_UNLOCKED,
        SHUTDOWN
    }
}
