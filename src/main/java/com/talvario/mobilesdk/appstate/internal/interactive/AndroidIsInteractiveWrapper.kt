/*
 * Turns screen on/off broadcasts into a Boolean stream; onStart gives each collector the current
 * value before any broadcast arrives.
 */
package com.talvario.mobilesdk.appstate.internal.interactive

import android.content.Intent
import android.os.PowerManager
import com.talvario.mobilesdk.appstate.tminternal.interactive.IsInteractiveWrapper
import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Emits [PowerManager.isInteractive] at once and again on every screen on/off broadcast.
 */
class AndroidIsInteractiveWrapper(
    private val broadcastFlow: BroadcastFlow,
    private val powerManager: PowerManager,
) : IsInteractiveWrapper {
    /**
     * The broadcast's action is not read: each one triggers a fresh isInteractive query, and equal
     * values in a row are emitted again.
     */
    override fun observeInteractive(): Flow<Boolean> = broadcastFlow
        .broadcasts(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF)
        .map { powerManager.isInteractive }
        .onStart { emit(powerManager.isInteractive) }
}
