/*
 * Suspends while draining the owner's processed tuples flow, discarding every value, until the
 * flow ends.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TupleProcessor
import kotlinx.coroutines.flow.collect

internal suspend fun CollectPrimaryTask(owner: TupleProcessor) = owner.processedTuples.collect()
