/*
 * Tracks nested bootstrap stages as a stack and publishes the innermost one as a StateFlow.
 * stageScope pushes a stage, runs the caller's block, then pops the stage in a finally. Each enter
 * and exit is reported to the log, the debug-info sink and the diagnostic sink. For example,
 * starting from [None], entering A and then B gives [None, A, B] with stage B, and leaving B shows
 * A again.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.BootstrapStageDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StageStackImpl(
    private val debugInfoSink: DebugInfoSink,
    private val timeProvider: TimeProvider,
    private val diagnosticEventSink: DiagnosticEventSink
) : StageStack {
    override fun getStage() = stage
    private val log: Logger = logger("DD.StageStack")
    private val _stage = MutableStateFlow<BootstrapStage>(BootstrapStage.None)
    @JvmField val stage: StateFlow<BootstrapStage> = _stage

    /**
     * None sits at the bottom, and entries are removed only by the finally that follows their own
     * add. So last() after the outermost exit returns None instead of throwing on an empty list.
     */
    private val stageStack = mutableListOf(BootstrapStage.None)

    /**
     * The block arrives as a plain two-argument function of scope and continuation. The cast lets
     * it be invoked as a suspend lambda, with the coroutineScope as its receiver.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> stageScope(stage: BootstrapStage, block: Function2<in CoroutineScope, in Continuation<in T>, out Any?>): T {
        return coroutineScope {
            log.i("Entering stage: $stage")
            stageStack.add(stage)
            // Work the block launches on this receiver is a child of coroutineScope, which waits
            // for it. The finally, however, records the exit as soon as the block itself returns
            // or throws.
            return@coroutineScope try {
                _stage.value = stageStack.last()
                debugInfoSink.addState(mapOf("BootstrapStage" to _stage.value))
                debugInfoSink.pushEvent("Enter $stage")
                pushDiagnosticEvent(stage.diagnosticName, "enter")
                (block as suspend CoroutineScope.() -> T)()
            } finally {
                log.i("Exited stage: $stage")
                debugInfoSink.pushEvent("Exit $stage")
                pushDiagnosticEvent(stage.diagnosticName, "exit")
                stageStack.removeAt(stageStack.lastIndex)
                _stage.value = stageStack.last()
                debugInfoSink.addState(mapOf("BootstrapStage" to _stage.value))
            }
        }
    }

    /**
     * Each diagnostic event is stamped with the provider's system time when it is built.
     */
    private suspend fun pushDiagnosticEvent(name: String, action: String) {
        val event = BootstrapStageDiagnosticEvent(
            timeProvider.systemMillis(),
            name,
            action)
        diagnosticEventSink.pushEvent(event)
    }
}
