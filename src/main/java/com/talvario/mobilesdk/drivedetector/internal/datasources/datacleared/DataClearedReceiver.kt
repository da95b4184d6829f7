package com.talvario.mobilesdk.drivedetector.internal.datasources.datacleared

import android.content.Intent

/** Handles the broadcast its manifest receiver gets, once the detector is kicked off. */
internal interface DataClearedReceiver {
    fun onReceive(intent: Intent)
}
