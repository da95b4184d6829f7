/*
 * Stores a timeout, a period and a block at construction, then on each invoke hands all three,
 * unchanged, to SensorUtils2.delayThenInvoke.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorUtils2
import kotlin.jvm.functions.Function1

fun interface TimedBlockSuspendLambda {
    suspend fun invoke()
}

internal class TimedBlockSuspendLambdaImpl(
    private val timeoutMillis: Long,
    private val periodMillis: Long,
    private val block: Function1
) : TimedBlockSuspendLambda {
    override suspend fun invoke() {
        SensorUtils2.delayThenInvoke(timeoutMillis, periodMillis, block)
    }
}
