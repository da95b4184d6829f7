/*
 * Callable wrapper that forwards each invocation to GeofenceUpdaterImpl.handleEvents.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

internal class HandleEventsAction(private val impl: GeofenceUpdaterImpl) {
    suspend operator fun invoke() {
        impl.handleEvents()
    }
}
