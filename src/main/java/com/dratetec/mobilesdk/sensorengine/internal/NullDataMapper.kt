/*
 * Function object that ignores its BaseData argument and returns null for every input, typed as
 * Nothing?.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

@Suppress("Wrapping", "Indentation")
private object NullDataMapper : Function1<BaseData, Nothing?> {
    override fun invoke(data: BaseData): Nothing? {
        return null
    }
}
