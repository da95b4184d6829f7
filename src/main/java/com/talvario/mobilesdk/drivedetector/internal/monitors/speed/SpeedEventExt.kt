/*
 * Decides whether a speed reading counts as a recent high-speed sighting, using the flying-state
 * timeout from the running state's configuration snapshot.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.speed

import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.statemachine.RunnableState
import com.talvario.mobilesdk.drivedetector.internal.util.flyingStateConfig
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

internal fun RunnableState.isRecentHighSpeed(speedEvent: SpeedEvent, timeProvider: TimeProvider): Boolean {
    val timeout = configurationSnapshot.sdkConfiguration.flyingStateConfig.timeout
    // Both conditions must hold, and the comparison is strict, so a reading exactly one timeout
    // old is no longer recent.
    return speedEvent.speed == Speed.High && timeProvider.now() - speedEvent.time < timeout
}
