/*
 * Returns the AppScope on every call by reading the API component's scope provider and casting its
 * value.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ApiComponentHolder
import app.AppScope
import kotlin.jvm.internal.Lambda

object AppScopeProvider : Lambda<AppScope>(0), () -> AppScope {
    override operator fun invoke(): AppScope {
        return ApiComponentHolder.getApiComponent().appScopeProvider.get() as AppScope
    }
}
