package com.dratetec.mobilesdk.sensorengine.internal

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

/** Delay before a start mode takes effect: only [StartMode.Stop] is postponed. */
object StopBackoffDelay : Lambda<Any?>(1), Function1<Any?, Any?> {
    
    override fun invoke(p: Any?): Any? {
        // A null or non-StartMode argument fails this cast.
        val mode = p as StartMode
        return if (mode == StartMode.Stop) SAFE_START_DELAY else 0L
    }
}
