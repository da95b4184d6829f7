/*
 * A suspend block with no parameters that asks its UploadScheduler to enqueue the upload worker
 * and finishes without suspending.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadScheduler
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

class DisposeTaskLambda(
    private val owner: UploadScheduler,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return DisposeTaskLambda(owner, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Continuation<Any?>): Any? {
        val lambda = DisposeTaskLambda(owner, p1)
        val unit = Unit
        lambda.invokeSuspend(Result.success(unit))
        // invoke returns Unit whatever invokeSuspend gave back, which matches because the body
        // never suspends. An exception from enqueueUploadWorker still propagates.
        return unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val idleState = UploadScheduler.IDLE_STATE
        owner.enqueueUploadWorker()
        return Unit
    }
}
