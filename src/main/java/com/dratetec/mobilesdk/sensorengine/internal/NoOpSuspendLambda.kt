package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Suspend callback whose invoke does nothing, usable where a callback is required but no work
 * should run.
 */
fun interface NoOpSuspendLambda {
    suspend fun invoke()
}

internal class NoOpSuspendLambdaImpl : NoOpSuspendLambda {
    // Intentionally does nothing.
    override suspend fun invoke() {

    }
}
