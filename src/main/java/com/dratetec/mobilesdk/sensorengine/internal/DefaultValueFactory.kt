package com.dratetec.mobilesdk.sensorengine.internal

import com.google.gson.Gson

/**
 * Creates the default Gson that app.sensor.LazyProvider.lazyDefault hands out on first use; the
 * sensor DAOs use it to turn their JSON text columns into values and back.
 */
object DefaultValueFactory : () -> Gson {
    override fun invoke(): Gson = Gson()
}
