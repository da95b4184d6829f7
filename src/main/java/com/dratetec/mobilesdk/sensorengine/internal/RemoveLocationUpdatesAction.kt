package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FusedLocationCallback
import app.sensor.SharedLogger
import com.google.android.gms.internal.location.g_2
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.channels.SendChannel
import kotlin.jvm.functions.Function0

internal class RemoveLocationUpdatesAction(
    private val locationClient: FusedLocationProviderClient,
    private val request: FusedLocationCallback,
    private val channel: SendChannel,
) : Function0 {
    override fun invoke(): Any? {
        try {
            h9.b_2.h((locationClient as g_2).e(request))
        } catch (e: Exception) {
            val c1 = channel
            val map = emptyMap<String, Any>()
            // The channel's class name serves as the log tag.
            val simpleName = c1.javaClass.simpleName
            SharedLogger.loggers.w(simpleName, "Error removing location updates", map, e)
        }
        return Unit
    }
}
