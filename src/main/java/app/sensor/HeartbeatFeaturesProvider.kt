/*
 * Builds a snapshot of on-phone heartbeat features by reading the current values of four providers
 * on every call.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData

class HeartbeatFeaturesProvider(
  val crashDetectionEnabler: FlowHolder,
  val etStateProvider: TrackingConstants,
  val noLoStateProvider: CountProvider,
  val hardBrakeAlertSetting: FlowSource,
) : HeartbeatFeaturesSource {

  override fun getHeartbeatOnPhoneFeatures(): HeartbeatData.HeartbeatOnPhoneFeatures {
    // Booleans become 1 or 0, and a null hard-brake setting becomes -1, so that field tells an
    // unset value from an off one.
    return HeartbeatData.HeartbeatOnPhoneFeatures(
      if (crashDetectionEnabler.flow().value) 1 else 0,
      etStateProvider.getTrackingMode(),
      noLoStateProvider.count(),
      hardBrakeAlertSetting.flow().value?.let { if (it) 1 else 0 } ?: -1,
    )
  }
}
