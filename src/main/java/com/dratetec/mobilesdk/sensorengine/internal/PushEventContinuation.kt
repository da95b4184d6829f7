/*
 * Pushes a null event through the diagnostics router and suspends until that call finishes.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DiagnosticsSinkRouter

    internal suspend fun PushEventContinuation(pusher: DiagnosticsSinkRouter) {
        pusher.pushEvent(null)
    }
