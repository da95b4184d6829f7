package com.talvario.mobilesdk.fgs.internal

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Implementation of [AndroidService].
 *
 * @param context The application context.
 * @constructor Creates an instance of [AndroidServiceImpl].
 */
internal class AndroidServiceImpl(private val context: Context) : AndroidService {

    /**
     * The same intent targets FgsService for both start and stop, so stopService stops the
     * instance that was started.
     */
    private val serviceIntent: Intent by lazy { Intent(context, FgsService::class.java) }

    override fun startForegroundService() {
        // ContextCompat calls startForegroundService on API 26 and newer, and plain startService
        // on older releases.
        ContextCompat.startForegroundService(context, serviceIntent)
    }

    override fun stopService() {
        context.stopService(serviceIntent)
    }
}
