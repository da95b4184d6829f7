package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import ec.a_2

internal class DatabaseProvider(
    private val databaseSupplier: a_2<SensorEngineDatabase>,
) : () -> SensorEngineDatabase {
    override fun invoke(): SensorEngineDatabase {
        // Each call asks the supplier again, so no database instance is kept here.
        return databaseSupplier.get()
    }
}
