/*
 * Returns the given coordinates unchanged as the address value; the config argument is not used.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng

internal class CrashLocationAddressSelector {
    suspend operator fun invoke(config: CrashAssistConfig, lng: LatLng) = lng
}
