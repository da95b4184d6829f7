/*
 * Decides whether the foreground service is needed by combining the client's requirement with the
 * always-foreground flag from the effective SDK configuration. The result is then forwarded to the
 * internal manager on the main dispatcher. run keeps collecting this pipeline until its caller
 * cancels it. Because setRequired writes to a state flow, a value set before run starts is still
 * picked up.
 */
package com.talvario.mobilesdk.fgs.internal.controller

import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers
import com.talvario.mobilesdk.drivedetector.util.tminternal.flow.debounceSuspend
import com.talvario.mobilesdk.fgs.internal.InternalFgsManager
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.getAlwaysForegound
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.getStopDelay
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration
import kotlin.time.Duration
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class FgsControllerImpl internal constructor(
    private val sdkConfiguration: CmtFgsSdkConfiguration,
    private val internalFgsManager: InternalFgsManager,
    private val dispatchers: Dispatchers,
) : FgsController {
    private val log = logger("FGS.FgsController")

    /**
     * Stays null until setRequired is first called; a null result is dropped in
     * forwardToInternalFgsManager, so nothing is sent before the client decides unless
     * alwaysForeground forces true.
     */
    private val isRequired = MutableStateFlow<Boolean?>(null)

    override fun isRunning(): Flow<Boolean> = internalFgsManager.isRunning

    override suspend fun run() {
        log.i("Running")
        // The distinctUntilChanged after combine drops repeated results. For example, if the
        // client changes false to true while alwaysForeground is true, both inputs yield true and
        // nothing new is forwarded.
        combine(
            isRequired,
            sdkConfiguration.effectiveConfig.map { it.getAlwaysForegound() }.distinctUntilChanged(),
        ) { requiredByClient, alwaysForeground ->
            combineRequirements(requiredByClient, alwaysForeground)
        }
            .distinctUntilChanged()
            .debounceSuspend { required ->
                if (required == true)
                    // The timeout given to debounceSuspend is chosen per value: zero for true, so
                    // starting is not delayed, and the stop delay from the latest config for false
                    // or null.
                    Duration.Companion.ZERO
                else
                    sdkConfiguration.effectiveConfig.first().getStopDelay()
            }
            .collect { required ->
                forwardToInternalFgsManager(required)
            }
    }

    override fun setRequired(value: Boolean) {
        log.i(
            "Setting required",
            mapOf("required" to value.toString())
        )
        isRequired.value = value
    }

    private fun combineRequirements(requiredByClient: Boolean?, alwaysForeground: Boolean): Boolean? {
        log.i(
            "Requirements changed",
            mapOf(
                "requiredByClient" to requiredByClient.toString(),
                "alwaysForeground" to alwaysForeground.toString(),
            )
        )

        return when {
            // alwaysForeground overrides the client, so the result is true even after
            // setRequired(false); otherwise the client's value, possibly null, passes through.
            alwaysForeground -> true
            else -> requiredByClient
        }
    }

    private suspend fun forwardToInternalFgsManager(required: Boolean?) {
        // The collector suspends until the call on the main dispatcher finishes, so updates reach
        // the manager one at a time and in order.
        withContext(dispatchers.main) {
            required?.let {
                internalFgsManager.setRequired(it)
            }
        }
    }
}
