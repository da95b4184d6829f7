/*
 * Checks whether a transition event marks entering a vehicle, meaning IN_VEHICLE activity with an
 * ENTER transition; any other pairing returns false.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity

internal fun OsActivityTransitionEvent.isEnterInVehicle(): Boolean {
    return activityType == DetectedActivity.IN_VEHICLE && transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER
}
