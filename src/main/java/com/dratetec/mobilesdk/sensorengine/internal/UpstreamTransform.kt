package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedUpstreamHost
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.flow.x0_2

/** Shares the upstream flow in the owner's scope and feeds it into the owner's source flow. */
class UpstreamTransform(val owner: SharedUpstreamHost) : Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any argument that is not a Flow, including null, throws.
        val upstream = p1 as Flow<*>
        val shared = j_2.J(upstream, owner.scope, x0_2.a(), 0)
        // The shared flow is built once per call and handed to the collect lambda before the
        // source flow is wired.
        return j_2.N(owner.sourceFlow, SourceFlowCollectLambda(null, owner, shared))
    }
}
