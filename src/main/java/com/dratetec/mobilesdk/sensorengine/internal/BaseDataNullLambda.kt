/*
 * A function object that ignores the BaseData it receives and always returns null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

internal object BaseDataNullLambda : (BaseData) -> Any? {
    override fun invoke(it: BaseData): Any? {
        return null
    }
}
