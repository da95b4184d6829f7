/*
 * Runs a FileNameMatchJob for the tag repeatedly until it returns true.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FilterRotator
import kotlinx.coroutines.delay

private suspend fun RetryUntilTrueLambda(config: FilterRotator, tag: String) {
    // Retries every 100 ms until the job reports success.
    while (true) {
        // The manager is read again on each pass, so a replaced filterEngineManager is picked up.
        val runner = config.filterEngineManager
        if (runner.execute(FileNameMatchJob(tag, null)) as Boolean) {
            return
        }
        // delay is cancellable, so cancelling the coroutine ends the loop.
        delay(100L)
    }
}
