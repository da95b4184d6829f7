package com.talvario.mobilesdk.fgs.internal

/** Starts and stops [FgsService]. */
internal interface AndroidService {
    fun startForegroundService()

    fun stopService()
}
