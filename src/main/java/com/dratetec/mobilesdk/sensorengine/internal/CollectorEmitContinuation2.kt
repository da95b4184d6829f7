/*
 * Calls emit with null on a RecordedLocationFilter and returns that call's result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordedLocationFilter

internal suspend fun RecordedLocationFilter.collectorEmitContinuation2() = emit(null)
