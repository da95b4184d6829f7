/*
 * Reads the global airplane-mode setting; any nonzero value means on, and a missing setting counts
 * as off.
 */
package com.talvario.sdk.internal.util

import android.content.Context
import android.provider.Settings

internal class LocationEnvImpl(private val context: Context) : LocationEnv {

    override fun isAirplaneModeOn() =
        Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
}
