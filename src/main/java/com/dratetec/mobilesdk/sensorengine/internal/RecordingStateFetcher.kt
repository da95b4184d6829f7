/*
 * A single-argument suspend lambda whose only argument is its completion. create and invoke each
 * build a fresh instance, and invoke runs it at once. invokeSuspend is a two-state machine: state
 * 0 asks recordingSource for the manager, state 1 takes the manager from the resumed value, and
 * both paths then read the same property from it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingManagerDelegate
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

/**
 * Suspend helper that resolves the SE recording manager and returns its enhanced trip recording state.
 */
class RecordingStateFetcher(
    val recordingSource: RecordingManagerDelegate, cont: Continuation<Any?>,
) : SuspendLambda(1, cont), Function1 {
    
    var label: Int = 0
    
    override fun create(completion: Continuation<*>): Continuation<*> {
        return RecordingStateFetcher(recordingSource, completion as Continuation<Any?>)
    }
    
    override fun invoke(p: Any?): Any? {
        return RecordingStateFetcher(recordingSource, p as Continuation<Any?>).invokeSuspend(Unit.a)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        val singletons = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val seInternalRecordingManagement = recordingSource
                // label is set before the call, so a suspension resumes into state 1, where the
                // manager arrives as result.
                label = 1
                val source = seInternalRecordingManagement.resolveRecordingManager(this)
                // On suspension the marker is returned unchanged, and the property is read only
                // after resumption.
                if (source === singletons) return singletons
                
                source as SensorEngineRecordingManager
            }
            
            1 -> {
                ResultKt.throwOnFailure(result)
                // A failed resumption throws in throwOnFailure before this point; a value that is
                // not a SensorEngineRecordingManager fails the cast.
                result as SensorEngineRecordingManager
            }
            
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }.enhancedTripRecordingState
    }
}
