package com.talvario.sdk.internal.drivedetector

import android.content.Context

/**
 * Sets up the background trip receiver that wakes the SDK for trips.
 */
interface BgTripReceiverInterface {
    fun bootstrap(tag: String, context: Context)
}
