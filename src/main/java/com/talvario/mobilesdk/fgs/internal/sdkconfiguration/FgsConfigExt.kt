package com.talvario.mobilesdk.fgs.internal.sdkconfiguration

import com.talvario.mobilesdk.fgs.debug_auto_exit_process
import com.talvario.mobilesdk.fgs.fgs
import kotlin.time.Duration

/** Whether the process ends a while after the service is destroyed ("debug_auto_exit_process"). */
internal fun Map<String, Any?>.getAutoExitProcess(): Boolean = debug_auto_exit_process.value

/** How many times a failed start is retried on an instant trigger ("fgs.startRetryCount"). */
internal fun Map<String, Any?>.getStartRetryCount(): Int = fgs.startRetryCount.value

/** Whether the service stays in the foreground whether or not a client requires it ("fgs.alwaysForeground"). */
internal fun Map<String, Any?>.getAlwaysForegound(): Boolean = fgs.alwaysForeground.value

/** How long the service stays after it stops being required ("fgs.stopDelay"). */
internal fun Map<String, Any?>.getStopDelay(): Duration = fgs.stopDelay.value
