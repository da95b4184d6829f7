/*
 * Calls emit with null on an IntentTupleMapper and returns that call's result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.IntentTupleMapper

internal suspend fun IntentTupleMapper.flowEmitContinuation16() = emit(null)
