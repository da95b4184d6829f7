package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/** Ignores the given data and always returns null. */
internal object IgnoreBaseDataFunction : (BaseData) -> Any? {
    /**
     * The argument is never read, so every BaseData gives the same null.
     */
    override fun invoke(p1: BaseData): Any? = null
}
