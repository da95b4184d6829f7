package com.talvario.mobilesdk.fgs.internal.instanttriggers

import android.content.Intent

/** Takes the broadcasts of the instant triggers (geofence exit, activity transition). */
internal interface InstantTriggerReceiver {
    fun onReceive(intent: Intent?)
}
