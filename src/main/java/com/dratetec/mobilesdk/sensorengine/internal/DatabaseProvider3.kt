package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import ec.Provider

internal class DatabaseProvider3(private val provider: Provider<SensorEngineDatabase>) :
    Function0<SensorEngineDatabase> {
    /**
     * provider.get() runs on every invoke, not when this object is built.
     */
    override operator fun invoke(): SensorEngineDatabase = provider.get()
}
