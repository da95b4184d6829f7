package com.talvario.mobilesdk.drivedetector.internal.datasources.boot

import android.content.Intent

/** Handles the broadcast its manifest receiver gets, once the detector is kicked off. */
internal interface BootReceiver {
    fun onReceive(intent: Intent?)
}
