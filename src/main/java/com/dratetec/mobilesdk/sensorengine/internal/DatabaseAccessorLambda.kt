/*
 * Supplies the database from the current API component, fetched anew on each invoke.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ApiComponentHolder

object DatabaseAccessorLambda : () -> Any {
    override fun invoke(): Any {
        return ApiComponentHolder.getApiComponent().database()
    }
}
