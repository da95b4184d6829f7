/*
 * Suspends while the router emits null and returns what emit returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TupleRouter

class FlowEmitContinuation8(private val router: TupleRouter) {

    suspend fun run() = router.emit(null)
}
