/*
 * Answers Wi-Fi questions through Android's connectivity and Wi-Fi managers, checking the needed
 * permissions through permissionChecker first. A missing permission gives null or false instead of
 * a result. getWifiProperty replaces a value with a shortened result of EngineUtils.sha256.
 */
package app.sensor

import android.Manifest
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.ScanResult

class WifiInfoProvider(private val connectivityManager: ConnectivityManager,
                       private val permissionChecker: StringPredicate,
                       private val wifiManager: WifiManager
) : WifiState {
  override fun isWifiFeatureEnabled(sdk: Int): Boolean {
    // Needs both permissions and a positive sdk; for example, sdk 0 gives false even with both
    // granted.
    return (permissionChecker.test(Manifest.permission.ACCESS_WIFI_STATE)
            && permissionChecker.test(Manifest.permission.ACCESS_COARSE_LOCATION)
            && sdk > 0)
  }

  /**
   * activeNetworkInfo is read twice, and null on either read gives false.
   */
  override fun isWifiConnected(): Boolean =
    connectivityManager.activeNetworkInfo?.isConnected == true &&
            connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI

  /**
   * Scan results need fine location, while getWifiInfo needs only coarse location.
   */
  override fun getScanResults(): List<ScanResult>? = when {
    permissionChecker.test(Manifest.permission.ACCESS_WIFI_STATE) &&
            permissionChecker.test(Manifest.permission.ACCESS_FINE_LOCATION) -> wifiManager.scanResults
    else -> null
  }

  override fun isWifiScanning(): Boolean? = when {
    // Null means the permission is missing, which is distinct from false for Wi-Fi turned off.
    permissionChecker.test(Manifest.permission.ACCESS_WIFI_STATE) ->
      wifiManager.isWifiEnabled
    else -> null
  }

  /**
   * Returns the current Wi-Fi connection info if the permissions are granted.
   */
  override fun getWifiInfo(): WifiInfo? = when {
    // Null is returned unless both permissions are granted.
    permissionChecker.test(Manifest.permission.ACCESS_WIFI_STATE)
      && permissionChecker.test(Manifest.permission.ACCESS_COARSE_LOCATION) ->
      wifiManager.connectionInfo
    else -> null
  }

  /**
   * Null input stays null; an empty string becomes "empty" instead of being hashed.
   */
  override fun getWifiProperty(originalValue: String?): String? =
    originalValue?.let {
      val hashedProperty = if (it.isEmpty()) "empty" else EngineUtils.sha256(it)
      // Only results longer than eight characters are cut; for example, a 64-character hash
      // becomes its first eight characters plus "...", while "empty" stays as is.
      if (hashedProperty.length > 8) "${hashedProperty.substring(0 until 8)}..." else hashedProperty
    }
}
