package com.talvario.mobilesdk.core.internal

import android.provider.Settings

/**
 * Derives this install's device id: the SHA-256 of the device's ANDROID_ID and the app's package
 * name, as lower-case hex. The same device and app always give the same id.
 */
internal class DeviceIdGenerator(
    private val sha256Provider: Sha256Provider,
    private val secureSettings: StringMapper,
    private val packageName: String,
) : SuspendStringSource {
    override suspend fun fetch(): String {
        val androidId = secureSettings.map(Settings.Secure.ANDROID_ID).orEmpty()
        return sha256Provider.sha256.digest((androidId + packageName).toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
