/*
 * Exposes a cold flow of GPS states produced by a PeriodicEmitLambda bound to this source, with
 * consecutive duplicate states suppressed.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.PeriodicEmitLambda
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Emits GPS state. */
internal class GpsStateFlowSource(
    val gpsStateProvider: SensorConfigProvider
) : GpsStateWatcher {
    /**
     * Each collector starts its own emitter, because the flow builder reruns its block per
     * collection.
     */
    private val gpsStates = kotlinx.coroutines.flow.flow {
        PeriodicEmitLambda(this@GpsStateFlowSource).invoke(this)
    }.distinctUntilChanged()

    override fun getFlow(): Flow<Any?> = gpsStates

    companion object {
        @JvmField
        val STALE_AFTER_MS: Long = TimeUnit.MINUTES.toMillis(1L)
    }
}
