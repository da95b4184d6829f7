/*
 * Holds a delay cap, which defaults to 2000 ms, and a NotStateChangeFilter predicate.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.NotStateChangeFilter

internal data class DelayUntilStartConfig(
    val maxDelayMillis: Long = 2000L,
    val predicate: NotStateChangeFilter
)
