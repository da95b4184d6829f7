package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.PeriodicEmitLambda
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow

/** Emits GPS state. */
internal class GpsStateFlowSource(
    val gpsStateProvider: SensorConfigProvider
) : FlowSource5 {
    /**
     * Built once per instance, so every getFlow() call returns the same flow.
     */
    private val gpsStates = kotlinx.coroutines.flow.j_2.u(
        kotlinx.coroutines.flow.r0_2(PeriodicEmitLambda(this, null))
    )

    override fun getFlow(): Flow<Any?> = gpsStates

    companion object {
        /**
         * One minute, i.e. 60000 ms.
         */
        @JvmField
        val STALE_AFTER_MS: Long = TimeUnit.MINUTES.toMillis(1L)
    }
}
