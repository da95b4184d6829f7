/*
 * Combines four boolean start signals into a StartMode in one step, with no suspension point.
 * invoke copies the signals into a new instance built with arity 5, counting four signals plus the
 * continuation, and evaluates that instance at once. The receiver's own fields stay unchanged.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import pc.BooleanConverter

/**
 * StopBackoffDelay returns this as the delay for StartMode.Stop, and 0 for every other mode.
 */
internal const val SAFE_START_DELAY = 5_000L

/**
 * Reduces four boolean start signals to a [StartMode]. The last signal forces
 * [StartMode.ImmediateStart], any of the first three gives [StartMode.SafeStart],
 * and otherwise the result is [StartMode.Stop].
 */
class StartModeResolver(
    arity: Int, cont: Continuation<Any?>?,
) : SuspendLambda(arity, cont), BooleanConverter {
    
    var firstSafeSignal: Boolean = false
    var secondSafeSignal: Boolean = false
    var thirdSafeSignal: Boolean = false
    var immediateStartSignal: Boolean = false
    
    override fun invoke(p: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        val first = p as Boolean
        val second = p2 as Boolean
        val third = p3 as Boolean
        val immediate = p4 as Boolean
        val resolver = StartModeResolver(5, p5 as Continuation<Any?>)
        resolver.firstSafeSignal = first
        resolver.secondSafeSignal = second
        resolver.thirdSafeSignal = third
        resolver.immediateStartSignal = immediate
        return resolver.invokeSuspend(Unit.a)
    }
    
    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        val first = firstSafeSignal
        val second = secondSafeSignal
        val third = thirdSafeSignal
        // This is checked before the other three, so (true, false, false, true) still gives
        // ImmediateStart.
        if (immediateStartSignal) return StartMode.ImmediateStart
        // For example, (false, true, false, false) gives SafeStart, while all four false falls
        // through to Stop.
        if (first or second or third) return StartMode.SafeStart
        return StartMode.Stop
    }
}
