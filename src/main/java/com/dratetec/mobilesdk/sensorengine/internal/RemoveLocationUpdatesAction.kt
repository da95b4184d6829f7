package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FusedLocationCallback
import app.sensor.SharedLogger
import com.google.android.gms.internal.location.g_2
import com.google.android.gms.location.c_2
import kotlinx.coroutines.channels.m_2
import pc.a_2

class RemoveLocationUpdatesAction(
    private val locationClient: c_2,
    private val request: FusedLocationCallback,
    private val channel: m_2,
) : a_2 {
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
