package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import android.content.Intent

/** Handles the broadcast its manifest receiver gets, once the detector is kicked off. */
internal interface GeofenceReceiver {
    fun onReceive(intent: Intent?)
}
