/*
 * Creates a fresh Handler per call on the looper of the HandlerThread held in mainHandlerLazy,
 * which must be started to have a looper.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.os.Handler
import android.os.HandlerThread

import app.sensor.SensorEngineHandlerThreads as HandlerThreadHolder

internal class SensorEngineThreadHandlerProvider(val threadHolder: HandlerThreadHolder) :
    () -> Handler {

    override fun invoke(): Handler {
        return Handler((threadHolder.mainHandlerLazy.value as HandlerThread).looper)

    }
}
