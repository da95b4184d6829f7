/*
 * Groups engine helpers: hash combining, preset-sized ServiceFactory4 and SingletonProvider
 * instances, and SHA-256 hex hashing. It also has two functions that reshape a recording component
 * set from configuration, and one that forwards filter-engine settings to the bridge.
 */
package app.sensor

import app.sensor.SensorUtils.toBooleanOrNull
import com.dratetec.mobilesdk.sensorengine.internal.ByteToHexFormatter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object EngineUtils {
   /**
    * Example: v = 1 and t = 0.0f give 1 * 31 + 0 = 31.
    */
   fun combineHash(t: Float, v: Int): Int = v * 31 + t.hashCode()
   val poolSmall = ServiceFactory4(4)
   val poolMedium = ServiceFactory4(12)
   val poolLarge = ServiceFactory4(18)
   val poolXLarge = ServiceFactory4(25)
   val rvPool = SingletonProvider(3)

   fun sha256(input: String): String {
      return try {
         val digest = MessageDigest.getInstance("SHA-256")
         val hashBytes = digest.digest(input.toByteArray())
         // Each digest byte becomes one HEX_FORMATTER string, joined with no separator.
         return hashBytes.joinToString("") { ByteToHexFormatter.HEX_FORMATTER(it) }
      } catch (e: NoSuchAlgorithmException) {
         // If the SHA-256 algorithm is missing, the error is logged and the fixed string no_alg is
         // returned instead of a hash.
         SharedLogger.e(
            "StringUtils",
            "hash error",
            throwable = e
         )
         "no_alg"
      }
   }

   // With Java-side sensor collection, the sensor components are replaced by fresh defaults.
   fun filterByConfig(
      components: Set<BaseComponent>,
      configuration: RecordingConfiguration
   ): Set<BaseComponent> {
      return if (!configuration.javaSideFeSensorCollection) {
         components
      } else {
         // Sensor components are dropped by type, whatever their settings. The union then adds the
         // accelerometer and gyroscope at 100.0 and defaults for the other four.
         components.filter {
            it !is AccelerometerConfiguration && it !is GyroscopeConfiguration && it !is PressureConfiguration && it !is MagnetometerConfiguration && it !is GravityConfiguration && it !is UserAccelerationConfiguration
         }.toSet() + setOf(
            AccelerometerConfiguration(100.0),
            GyroscopeConfiguration(100.0),
            PressureConfiguration(),
            MagnetometerConfiguration(),
            GravityConfiguration(),
            UserAccelerationConfiguration()
         )
      }
   }


   fun filterAudioModeInfraction(
      components: Set<BaseComponent>,
      sdkConfiguration: EffectiveConfigProvider
   ): Set<BaseComponent> {
      // A missing key, or any value that toBooleanOrNull does not turn into true, leaves the set
      // unchanged.
      return if (sdkConfiguration.effectiveConfig.value["b_audio_mode_infraction_enabled"].toBooleanOrNull() == true) {
         components + AudioModeConfiguration()
      } else {
         components
      }
   }

   internal fun applyConfig(filter: FilterEngineBridge, configParams: FilterEngineConfigParams) {
      val config = configParams.filterEngineConfig
      // enableSensorCollection comes from configParams itself. Every other argument comes from its
      // filterEngineConfig and is passed by position.
      filter.configure(
         config.enableGyro,
         config.enableMag,
         config.enablePressure,
         config.enableGrav,
         config.enableQuat,
         config.enableRawData,
         config.jsonTree,
         config.defaultSampleRate,
         configParams.enableSensorCollection
      )
   }
}
