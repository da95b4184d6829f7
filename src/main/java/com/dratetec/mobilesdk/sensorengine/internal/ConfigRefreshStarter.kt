/*
 * Starts the delegate engine held by the restarting engine, suspending until that start call
 * returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RestartingSensorEngine

internal suspend fun ConfigRefreshStarter(config: RestartingSensorEngine) = config.delegateEngine.start()
