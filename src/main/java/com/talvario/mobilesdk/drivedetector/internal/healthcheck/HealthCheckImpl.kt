/*
 * Tracks SDK health as a flow that starts healthy and turns unhealthy when an event queue overflow
 * is reported, provided the health-check configuration read once at construction enables that
 * check.
 */
package com.talvario.mobilesdk.drivedetector.internal.healthcheck

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.healthCheckConfig
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class HealthCheckImpl(config: ConfigurationSnapshot) : HealthCheck {
    private val log = logger("DD.HealthCheck")

    private val config = config.sdkConfiguration.healthCheckConfig

    private val _isHealthy = MutableStateFlow(true)
    override val isHealthy: Flow<Boolean> = _isHealthy.asStateFlow()

    override fun eventQueueOverflow() {
        if (config.eventQueueOverflowEnabled) {
            log.w("eventQueueOverflow")
            // A StateFlow keeps only the latest value and skips equal ones, so repeated overflows
            // notify collectors only once.
            _isHealthy.tryEmit(false)
        }
    }
}
