/*
 * Suspends without emitting until cancelled, so a flow built on it never completes by itself.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector

internal class AwaitForeverAction : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        return kotlinx.coroutines.awaitCancellation()
    }
}
