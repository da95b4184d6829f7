/*
 * Turns request and cancel calls into one latest command that run() forwards to
 * InstantUatRequester, and collectLatest cancels a forward still in progress when a newer command
 * arrives.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

internal class InstantUatImpl(
    private val instantUatRequester: InstantUatRequester
) : InstantUat {

    enum class Command { Request, Cancel }

    /**
     * Starts at Cancel, so run() first cancels, and setting the same command again emits nothing
     * new.
     */
    private val commands = MutableStateFlow(Command.Cancel)

    override suspend fun run() {
        commands.collectLatest { command ->
            when (command) {
                Command.Request -> instantUatRequester.requestInstantUat()
                Command.Cancel -> instantUatRequester.cancelInstantUat()
            }
        }
    }

    override fun requestInstantUat() {
        commands.value = Command.Request
    }

    override fun cancelInstantUat() {
        commands.value = Command.Cancel
    }
}
