/*
 * Adapts an injected javax.inject Provider to a plain Kotlin function type, so each invocation
 * fetches the database by calling get on it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import javax.inject.Provider

internal class DatabaseProvider(
    private val databaseSupplier: Provider<SensorEngineDatabase>,
) : () -> SensorEngineDatabase {
    override fun invoke(): SensorEngineDatabase {
        return databaseSupplier.get()
    }
}
