/*
 * Turns request and cancel calls into plant or remove calls on the planter while run() collects.
 * The command flow starts at Cancel, so run() removes first, and repeating the current command
 * emits nothing.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class InstantGeofenceImpl(
    private val instantGeofencePlanter: InstantGeofencePlanter,
) : InstantGeofence {

    private val commands: MutableStateFlow<Command> = MutableStateFlow(Command.Cancel)

    override fun requestInstantGeofence() {
        commands.value = Command.Request
    }

    override fun cancelInstantGeofence() {
        commands.value = Command.Cancel
    }

    override suspend fun run() {
        // A newer command cancels any plant or remove still in progress.
        commands.collectLatest {
            if (it == Command.Request) {
                instantGeofencePlanter.plant()
            } else {
                instantGeofencePlanter.remove()
            }
        }
    }

    enum class Command {
        Request, Cancel
    }
}
