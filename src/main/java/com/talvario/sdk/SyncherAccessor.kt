package com.talvario.sdk

/**
 * Posts the device settings to the server through the syncher.
 */
interface SyncherAccessor {
    fun postDeviceSettings()
}
