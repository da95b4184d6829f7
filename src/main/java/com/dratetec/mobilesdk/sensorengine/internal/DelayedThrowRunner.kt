/*
 * Coroutine body that waits delayMillis and then hands the stored error code to the owner's
 * scheduler fail.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ForegroundServiceLauncher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedThrowRunner(
    private val delayMillis: Long,
    private val owner: ForegroundServiceLauncher,
    private val errorCode: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The return type is Nothing, so fail must end by throwing. Cancelling the coroutine during
     * the delay means fail is never reached.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Nothing {
        delay(delayMillis)
        // never returns normally
        owner.scheduler.fail(errorCode)
    }
}
