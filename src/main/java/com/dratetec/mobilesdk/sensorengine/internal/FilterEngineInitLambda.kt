/*
 * Builds the filter engine bridge by wrapping the owner's lazily held engine in an adapter;
 * failures are logged, then rethrown to the caller.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FilterEngineBridgeImpl
import app.sensor.FilterEngineDelegate
import app.sensor.SharedLogger
import app.sensor.FilterEngineAdapter
import com.talvario.FilterEngine.FilterEngineIF

/**
 * Wraps the lazily created filter engine; logs and rethrows if that fails.
 */
internal class FilterEngineInitLambda(private val owner: FilterEngineDelegate) :
    () -> FilterEngineBridgeImpl {
    override fun invoke(): FilterEngineBridgeImpl {
        return try {
            // A failed cast or a failed adapter construction ends up in the catch below.
            FilterEngineBridgeImpl(FilterEngineAdapter(owner.lazyFilterEngine as FilterEngineIF))
        } catch (e: Throwable) {
            SharedLogger.logger.e("FilterEngineWrapper", "Filter Engine initialize failed", emptyMap(), e)
            throw e
        }
    }
}
