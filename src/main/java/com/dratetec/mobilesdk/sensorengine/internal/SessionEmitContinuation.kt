/*
 * A suspend action that emits a single null into the session filter flow.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SessionNullFilter

internal class SessionEmitContinuation(
    private val flow: SessionNullFilter
) : suspend () -> Unit {
    override suspend fun invoke() {
        flow.emit(null)
    }
}
