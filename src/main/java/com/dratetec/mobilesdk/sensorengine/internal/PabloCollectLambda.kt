/*
 * Forwards every item of the flow to a PabloDataSink made from the coordinator, producer channel
 * and recorder's pablo.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PabloCoordinator
import app.sensor.PabloDataSink
import app.sensor.PabloRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

/** Collects the flow into a PabloDataSink bound to the recorder's Pablo. */
internal class PabloCollectLambda(
  private val coordinator: PabloCoordinator,
  private val flow: Flow<Any>,
  private val channel: ProducerScope<*>,
  private val recorder: PabloRecorder,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // Builds a fresh sink per call and suspends until the flow completes or fails.
    flow.collect(PabloDataSink(coordinator, channel, recorder.pablo))
  }
}
