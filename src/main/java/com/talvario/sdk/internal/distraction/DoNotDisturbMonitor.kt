package com.talvario.sdk.internal.distraction

/**
 * Records the Do Not Disturb state when it changes.
 */
interface DoNotDisturbMonitor {
    fun poll()

    fun reset()
}
