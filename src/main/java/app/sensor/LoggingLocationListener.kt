/*
 * Turns LocationManager callbacks into a channel of AndroidLocation values and logs changes for
 * the providers named in enabledProviders. Location fixes are forwarded for any provider, while
 * the logging callbacks do nothing for providers outside that list.
 */
package app.sensor

import android.location.Location
import android.location.LocationListener
import android.location.LocationProvider
import android.os.Bundle
import kotlinx.coroutines.channels.ProducerScope

/**
 * Location listener that forwards location updates to [channel] and logs state changes of the watched location
 * providers.
 */
internal class LoggingLocationListener(private val channel: ProducerScope<AndroidLocation>, private val enabledProviders: List<String>) : LocationListener {
  override fun onProviderEnabled(provider: String) {
    if (enabledProviders.contains(provider)) {
      SharedLogger.debug(LoggingLocationListener::class.java.simpleName, "onProviderEnabled() Location Provider enabled", mapOf("provider" to provider))
    }
  }

  override fun onProviderDisabled(provider: String) {
    // A watched provider being disabled is logged as a permission warning tagged with
    // LocationDataRepository.
    if (enabledProviders.contains(provider)) {
      SharedLogger.warn(LoggingLocationListener::class.java.simpleName, "Permission unauthorized", hashMapOf("collector" to LocationDataRepository::class.java.simpleName))
    }
  }

  override fun onLocationChanged(location: Location) {
    // trySend does not suspend inside this callback; its result, including any failure, goes to
    // logChannelSendFailure under the given tag.
    SensorFilterUtils.logChannelSendFailure(channel.trySend(AndroidLocation(location)), "LocationProvider.locationManagerFlow")
  }

  override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    // A null provider never matches an entry in the list, so it is never logged.
    if (enabledProviders.contains(provider)) {
      // Only statuses other than AVAILABLE are logged, so a provider coming back into service
      // stays silent.
      if (status != LocationProvider.AVAILABLE) {
        SharedLogger.debug(
          LoggingLocationListener::class.java.simpleName,
          "onStatusChanged() Provider Status Changed",
          mapOf(
            "provider" to provider.toString(),
            "newStatus" to status.toString(),
            "extras" to extras.toString()
          )
        )
      }
    }
  }
}
