/*
 * Maps any BaseData to null, discarding the value it receives.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

internal object IgnoreBaseDataLambda {
    operator fun invoke(it: BaseData): Nothing? = null
}
