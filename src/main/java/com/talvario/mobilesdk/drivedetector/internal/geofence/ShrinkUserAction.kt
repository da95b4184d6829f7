/*
 * Callable wrapper that delegates to GeofenceUpdaterImpl.shrinkUserIfNoLocation when invoked.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

internal class ShrinkUserAction(private val impl: GeofenceUpdaterImpl) {
    suspend operator fun invoke() {
        impl.shrinkUserIfNoLocation()
    }
}
