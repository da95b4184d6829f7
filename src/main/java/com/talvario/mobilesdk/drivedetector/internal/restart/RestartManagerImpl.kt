/*
 * Merges configuration, drive-state and health-check flows into one stream of restart signals. A
 * graceful restart is requested when restart-relevant settings differ from the running snapshot
 * and the detector has stayed idle or suspended for the restart delay. A health-check failure
 * requests one at once. Each request is logged and pushed to the debug sink, then reduced to Unit.
 */
package com.talvario.mobilesdk.drivedetector.internal.restart

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.drivedetector.internal.healthcheck.HealthCheck
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.statemachine.State
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunner
import com.talvario.mobilesdk.drivedetector.internal.util.restartDelay
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class RestartManagerImpl (
    config: CmtDriveDetectorSdkConfiguration,
    currentConfig: ConfigurationSnapshot,
    stateRunner: StateRunner,
    healthCheck: HealthCheck,
    private val debugInfoSink: DebugInfoSink,
) : RestartManager {

    private val logger = logger("DD.RestartManager")

    /**
     * Emits true while the effective "udd." entries differ from the snapshot's;
     * distinctUntilChanged stops changes to other keys from re-emitting the same result.
     */
    private val configChanged = config.effectiveConfig
        .map { it.filter(::causesRestart) }
        .map { it != currentConfig.sdkConfiguration.filter (::causesRestart)}
        .distinctUntilChanged()

    // "Not driving" is only reported after the restart delay has passed in an idle state
    @OptIn(FlowPreview::class)
    private val notDriving = stateRunner.state
        .map { it.state in setOf(State.Idle, State.Suspended) }
        .debounce {
            // A true value only passes after no new state arrives for restartDelay, while false
            // passes at once and cancels a pending true.
            if (it) {
                currentConfig.sdkConfiguration.restartDelay
            } else {
                0.toDuration(DurationUnit.SECONDS)
            }
        }

    /**
     * combine re-evaluates on either input, so with changed=true and notDriving=false nothing
     * fires until the idle debounce emits true.
     */
    private val gracefulRestartRequests = configChanged.combine(notDriving) { one, other -> one && other }
        .filter { it }
        .map { RestartReason.ConfigChange }

    /**
     * Each false from isHealthy becomes a request, with no delay.
     */
    private val immediateRestartRequests = healthCheck.isHealthy
        .filter { !it }
        .map { RestartReason.HealthCheckFailure }

    override fun restartRequests(): Flow<Unit> = merge(gracefulRestartRequests, immediateRestartRequests)
        .onEach { logger.i("Restart requested", mapOf("reason" to it.asString())) }
        .onEach { debugInfoSink.pushEvent("Restart (${it.asString()})") }
        .map { }

    /**
     * Only keys starting with "udd." count, so "udd.x" qualifies and "foo.x" does not.
     */
    fun causesRestart(it: Map.Entry<String, Any?>): Boolean = it.key.startsWith("udd.")

    private fun RestartReason.asString() = when(this) {
        RestartReason.ConfigChange -> "ConfigChange"
        RestartReason.HealthCheckFailure -> "HealthCheckFailure"
    }

    enum class RestartReason {
        ConfigChange,
        HealthCheckFailure,
    }
}
