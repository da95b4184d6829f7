/*
 * Turns observed permission states into a stream of missing permission names, sending each raw
 * state to diagnostics first.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters.toDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import com.talvario.mobilesdk.permission.tminternal.PermissionObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

// `missingPermissions`: each emission of the observed permissions is pushed as a diagnostic event,
// then mapped to the names of the permissions that are currently missing
class PermissionCheckStageImpl(
    private val permissionObserver: PermissionObserver,
    private val diagnosticEventSink: DiagnosticEventSink,
    private val timeProvider: TimeProvider,
) : PermissionCheckStage {
    /**
     * This chain is built anew on each read, and names keep their upstream order, so the same
     * missing names in a different order count as a change and are emitted again.
     */
    override val missingPermissions: Flow<List<String>>
        get() = permissionObserver.observePermissions()
            .onEach {
                val event = it.toDiagnosticEvent(timeProvider.systemMillis())
                // Because onEach runs inside the flow, an exception thrown by the sink ends the
                // collection.
                diagnosticEventSink.pushEvent(event)
            }
            .map { it.filter { permission -> permission.missing }.map { missingPermission -> missingPermission.name } }
            .distinctUntilChanged()
}
