package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs [block] as [stage] on the stack. StageStack is a Java interface, which spells the suspend
 * block as the Function2 it is at run time; this lets Kotlin callers pass the block as a lambda.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> StageStack.stageScope(stage: BootstrapStage, block: suspend CoroutineScope.() -> T): T =
    stageScope<T>(stage, block as Function2<CoroutineScope, Continuation<T>, Any?>)
