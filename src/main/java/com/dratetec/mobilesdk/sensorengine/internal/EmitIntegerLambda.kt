/*
 * Emits one Int to the receiver FlowCollector, suspending until the collector has handled it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.emitInteger(value: Int) = emit(value)
