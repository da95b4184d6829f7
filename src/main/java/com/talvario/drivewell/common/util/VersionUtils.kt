package com.talvario.drivewell.common.util

import android.os.Build

/** Checks of the Android version the app runs on. */
object VersionUtils {
    /** True on Android 13 (API 33, Tiramisu) and later. */
    @JvmStatic
    fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
