/*
 * Calls the top-level limitTime with 0 and null and returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.limitTime

internal suspend fun delayContinuation2() = limitTime(0, null)
