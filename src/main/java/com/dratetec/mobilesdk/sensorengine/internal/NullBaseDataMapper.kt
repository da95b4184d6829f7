/*
 * Maps each argument to null after casting it to BaseData, so any argument that is not a BaseData,
 * null included, fails the cast instead of returning null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

object NullBaseDataMapper : Lambda<Any?>(1), Function1<Any?, Any?> {
    
    override fun invoke(it: Any?): Any? {
        it as BaseData
        return null
    }
}
