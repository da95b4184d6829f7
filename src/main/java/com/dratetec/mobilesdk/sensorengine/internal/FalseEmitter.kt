/*
 * Emits a single false into the given collector, suspending until the downstream accepts it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FalseEmitter(flow: FlowCollector<Boolean>) = flow.emit(false)
