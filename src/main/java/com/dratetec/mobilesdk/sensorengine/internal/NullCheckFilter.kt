/*
 * Predicate that is true only when its flow params argument is null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowParams

internal object NullCheckFilter : (FlowParams?) -> Boolean {
    override fun invoke(p1: FlowParams?): Boolean = p1 == null
}
