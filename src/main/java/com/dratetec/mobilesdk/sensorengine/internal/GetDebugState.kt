/*
 * Fetches the engine's debug information and returns only its state.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineApi

internal suspend fun SensorEngineApi.getDebugState() = getDebugInfo().state
