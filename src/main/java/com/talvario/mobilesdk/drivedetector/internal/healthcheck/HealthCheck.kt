package com.talvario.mobilesdk.drivedetector.internal.healthcheck

import kotlinx.coroutines.flow.Flow

/** Tracks whether the detector runs healthily; an event queue overflow makes it unhealthy. */
interface HealthCheck {
    data class Config(val eventQueueOverflowEnabled: Boolean)

    val isHealthy: Flow<Boolean>

    fun eventQueueOverflow()
}
