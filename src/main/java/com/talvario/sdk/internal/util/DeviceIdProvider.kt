package com.talvario.sdk.internal.util

/**
 * The id that identifies this device to the server.
 */
interface DeviceIdProvider {
    val deviceId: String
}
