/*
 * Returns the API component's flowProvider on each call, throwing if it is not a FlowProvider.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ApiComponentHolder
import app.sensor.FlowProvider

internal object FlowProviderLambda : () -> FlowProvider {
    override operator fun invoke(): FlowProvider {
        return ApiComponentHolder.getApiComponent().flowProvider as FlowProvider
    }
}
