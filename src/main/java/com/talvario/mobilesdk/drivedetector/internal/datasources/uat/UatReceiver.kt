package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import android.content.Intent

/** Handles the broadcast its manifest receiver gets, once the detector is kicked off. */
internal interface UatReceiver {
    fun onReceive(intent: Intent?)
}
