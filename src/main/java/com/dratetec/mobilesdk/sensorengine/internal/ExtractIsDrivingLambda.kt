/*
 * Selector that reads isDriving from a ConfiguredState, returned as Any?.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState

internal object ExtractIsDrivingLambda : (ConfiguredState) -> Any? {

    override fun invoke(it: ConfiguredState): Any? = it.isDriving
}
