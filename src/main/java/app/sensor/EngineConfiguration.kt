/*
 * Holds the base URL, playback mode, engine mode and upload settings for the sensor engine, with
 * value equality over those four fields, so configurations built from equal parts compare and hash
 * alike.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode

class EngineConfiguration(
  val baseUrl: String,
  val playbackMode: SensorEnginePlaybackMode,
  val sensorEngineMode: SensorEngineMode,
  val sensorEngineUploadConfiguration: SensorEngineUploadConfiguration,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EngineConfiguration) return false

    if (baseUrl != other.baseUrl) return false
    if (playbackMode != other.playbackMode) return false
    if (sensorEngineMode != other.sensorEngineMode) return false
    if (sensorEngineUploadConfiguration != other.sensorEngineUploadConfiguration) return false

    return true
  }

  override fun hashCode(): Int {
    var result = baseUrl.hashCode()
    // The two constant false terms add the same amount for every instance, so hashes still agree
    // whenever equals returns true.
    result = 31 * result + false.hashCode()
    result = 31 * result + false.hashCode()
    result = 31 * result + playbackMode.hashCode()
    result = 31 * result + sensorEngineMode.hashCode()
    result = 31 * result + sensorEngineUploadConfiguration.hashCode()
    return result
  }

  /**
   * Prints the fields under the name InternalEngineConfiguration, with etEnabled and
   * enableExperimentalSemlAlgorithms always shown as false.
   */
  override fun toString(): String {
    return "InternalEngineConfiguration(baseUrl=$baseUrl, etEnabled=${false}, enableExperimentalSemlAlgorithms=${false}, playbackMode=$playbackMode, sensorEngineMode=$sensorEngineMode, sensorEngineUploadConfiguration=$sensorEngineUploadConfiguration)"
  }
}
