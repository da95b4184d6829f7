/*
 * Each invoke calls get on the untyped provider and casts the result to SensorEngineDatabase,
 * throwing for any other type.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

import javax.inject.Provider

internal class SensorDatabaseLazy(lazyProvider: Provider<*>) :
    () -> SensorEngineDatabase {

    val provider: Provider<*> = lazyProvider

    override fun invoke(): SensorEngineDatabase {
        return provider.get() as SensorEngineDatabase
    }
}
