/*
 * Watches the sensor engine's impact sequences and passes each impact to the uploader, then
 * refreshes crash state. runTask flattens the sequences so that only the newest one is followed.
 * It feeds them to ImpactCollector with no buffer. An impact that fails is logged and skipped, so
 * collection goes on.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import com.talvario.mobilesdk.util.tminternal.util.retryWith
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal class ImpactReporter(
    private val impactManager: SensorEngineImpactManager,
    private val impactUploader: ImpactDataHandler,
    private val crashManager: CrashManager,
    private val retryConfiguration: ImpactRetryConfiguration
) : SuspendTask {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun runTask() {
        // When a new sequence arrives, collection of the previous one is cancelled. buffer(0)
        // makes the upstream wait until each impact has been handled.
        impactManager.impactSequences.transformLatest {
            emitAll(it)
        }.buffer(0).collect(ImpactCollector())
    }

    private inner class ImpactCollector : FlowCollector<SensorEngineImpactData> {
        @Suppress("TooGenericExceptionCaught") // this is our top level try/catch of the whole flow, so catch everything.
        override suspend fun emit(value: SensorEngineImpactData) {
            try {
                with(value) {
                    impactUploader.onImpact(value)
                    // The refresh starts only after onImpact returns. It is retried while
                    // errorPredicate accepts the thrown error.
                    retryWith<Unit>(retryConfiguration.errorPredicate) {
                        crashManager.refresh()
                    }
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so that runTask can still be stopped.
                e.propagateCancellation()
                CrashLoggerImpl.w(TAG, "Impact upload failed", e = e)
            }
        }
    }

    private companion object {
        const val TAG = "ImpactReporter"
    }
}
