/*
 * Turns fused location callbacks into channel sends. Each non-null location in a result is wrapped
 * in AndroidLocation and offered with trySend. The send result then goes to a logging helper.
 */
package app.sensor

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Forwards fused location results to the listener flow.
 */
internal class FusedLocationCallback(
    private val locationChannel: kotlinx.coroutines.channels.SendChannel<AndroidLocation>
) : LocationCallback() {

    @Suppress("UNCHECKED_CAST")
    override fun onLocationResult(locationResult: LocationResult) {

        // trySend never suspends, so a full or closed channel drops that location. Only the
        // failure result passed to the helper records it.
        locationResult.locations.forEach {

            it?.let {
                SensorFilterUtils.logChannelSendFailure(
                    (locationChannel as kotlinx.coroutines.channels.ProducerScope<AndroidLocation>).channel.trySend(AndroidLocation(it)),
                    "locationListener.fusedLocationFlow"
                )
            }

        }

    }

}
