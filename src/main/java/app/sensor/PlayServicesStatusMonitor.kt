/*
 * Exposes the play-services availability status as a flow of ServiceError values that is shared by
 * every getFlow caller.
 */
package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.emitStatusPeriodically
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow

class PlayServicesStatusMonitor(
    val googleApiAvailability: com.google.android.gms.common.GoogleApiAvailabilityLight,
    val appContext: Context
) : PlayServicesStatusSource {

    /**
     * The flow is cold, so each collector starts its own emitStatusPeriodically run.
     * distinctUntilChanged passes a value on only when it differs from the previous one.
     */
    private val availabilityFlow: Flow<ServiceError> = flow { emitStatusPeriodically(this) }.distinctUntilChanged()

    override fun getFlow(): Flow<ServiceError> = availabilityFlow

    companion object {
        val ONE_MINUTE_TIMEOUT: Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
