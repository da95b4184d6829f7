/*
 * Starts ServiceJobOne and ServiceJobTwo concurrently in the given scope, both working on the same
 * engine.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RestartingSensorEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LaunchUploadJobs(private val service: RestartingSensorEngine) {
    fun run(scope: CoroutineScope): Job {
        scope.launch { ServiceJobOne(service).run() }
        // Only the second job is returned, so cancelling that Job leaves the first one running
        // until the scope itself is cancelled.
        return scope.launch { ServiceJobTwo(service).run() }
    }
}
