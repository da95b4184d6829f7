/*
 * Exposes a javax.inject Provider of SensorEngineDatabase as a plain no-argument function. Each
 * invocation calls provider.get, so whether instances are reused depends on how the provider is
 * bound.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import javax.inject.Provider

internal class SensorEngineDatabaseSupplier(private val provider: Provider<SensorEngineDatabase>) :
    Function0<SensorEngineDatabase> {
    override operator fun invoke(): SensorEngineDatabase = provider.get()
}
