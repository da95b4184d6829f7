package com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth

import android.content.Intent

/** Handles the broadcast its manifest receiver gets, once the detector is kicked off. */
internal interface BluetoothReceiver {
    fun onReceive(intent: Intent?)
}
