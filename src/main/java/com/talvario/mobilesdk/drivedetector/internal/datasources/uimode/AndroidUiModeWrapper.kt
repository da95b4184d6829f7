/*
 * Turns car-mode and desk-mode enter and exit broadcasts into a flow of the UiModeManager's
 * current mode type.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uimode

import android.app.UiModeManager
import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class AndroidUiModeWrapper(
    private val uiModeManager: UiModeManager,
    private val broadcastFlow: BroadcastFlow,
) : UiModeWrapper {

    override fun observeUiMode(): Flow<Int> {
        return broadcastFlow.broadcasts(
            UiModeManager.ACTION_ENTER_CAR_MODE,
            UiModeManager.ACTION_EXIT_CAR_MODE,
            UiModeManager.ACTION_ENTER_DESK_MODE,
            UiModeManager.ACTION_EXIT_DESK_MODE
        ).map {
            // The broadcast itself is ignored; the mode is read again from the manager each time.
            uiModeManager.currentModeType
        }.onStart {
            // Emits the current mode first, so collectors get a value before any broadcast
            // arrives, which can repeat the same value.
            emit(uiModeManager.currentModeType)
        }
    }
}
