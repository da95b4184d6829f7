/*
 * A stateless mapper that discards any BaseData by returning null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

internal object IgnoreBaseData : (BaseData) -> Nothing? {
    override fun invoke(p1: BaseData): Nothing? {
        return null
    }
}
