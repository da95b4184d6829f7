/*
 * Suspending body that asks the controller's daily heartbeat scheduler to schedule its work and
 * ignores the coroutine scope it receives.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the daily heartbeat scheduler of [cache].
 */
internal class SessionCacheFlush(val cache: SensorEngineController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        cache.dailyHeartbeatScheduler.schedule()
    }
}
