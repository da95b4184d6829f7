package com.talvario.sdk.internal.devicesettings

import kotlinx.coroutines.CoroutineScope

/**
 * Posts the device settings when what they report changes; runs in the given scope.
 */
interface PostDeviceSettingsTrigger {
    fun runIn(scope: CoroutineScope)
}
