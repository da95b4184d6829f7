/*
 * Never returns normally: awaitCancellation ends only by throwing CancellationException, hence the
 * Nothing return type.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector

/** Suspends until cancelled without emitting anything. */
internal class ForeverSuspendLambda {
  suspend operator fun invoke(collector: FlowCollector<Any?>): Nothing = awaitCancellation()
}
