/*
 * Chooses an audio route label by priority: Bluetooth headset, then headphone jack, then "UNKNOWN"
 * on Android 12 or later without BLUETOOTH_CONNECT, and otherwise "DEFAULT".
 */
package app.sensor

internal class AudioRouteResolver(
  private val bluetoothHeadsetAudio: Toggleable,
  private val headphoneJackAudio: AudioRouteChecker,
  private val buildMaster: BuildInfo,
  private val permissionChecker: StringPredicate,
) : AudioRoute {
  override fun getRouteName(): String {
    // The first true branch wins, so if both Bluetooth and the jack report enabled, the result is
    // "BT_ACL".
    return when {
      bluetoothHeadsetAudio.isEnabled() -> {
        "BT_ACL"
      }

      headphoneJackAudio.isEnabled() -> {
        "JACK"
      }

      // Without the Bluetooth connect permission the route cannot be determined.
      buildMaster.isAndroid12OrLater() && !permissionChecker.test("android.permission.BLUETOOTH_CONNECT") -> {
        "UNKNOWN"
      }

      else -> {
        "DEFAULT"
      }
    }
  }
}
