/*
 * Compares two state changes by state and reason only, ignoring time and overlap.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine

internal fun sameStateAndReason(left: StateChange, right: StateChange) =
    left.state == right.state && left.reason == right.reason
