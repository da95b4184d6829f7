/*
 * Gives a LocationListener whose four callbacks all have empty bodies, so location fixes and
 * provider changes are dropped.
 */
package app.sensor

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class IgnoringLocationListener : LocationListener {
  override fun onProviderEnabled(provider: String) {}
  override fun onProviderDisabled(provider: String) {}
  override fun onLocationChanged(ignored: Location) {}
  override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
