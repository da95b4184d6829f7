package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.PeriodicStatusEmitter
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow

class PlayServicesStatusMonitor(
    val googleApiAvailability: com.google.android.gms.common.GoogleApiAvailabilityLight,
    val appContext: Context
) : FlowSource3 {

    /**
     * Built once at construction, so getFlow always returns this same Flow instance.
     */
    private val availabilityFlow: Flow<Int> = kotlinx.coroutines.flow.j_2.u(
        kotlinx.coroutines.flow.r0_2(PeriodicStatusEmitter(this, null))
    )

    override fun getFlow(): Flow<Int> = availabilityFlow

    companion object {
        val ONE_MINUTE_TIMEOUT: Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
