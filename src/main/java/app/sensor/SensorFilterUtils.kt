package app.sensor

import app.sensor.SensorUtils.toBooleanOrNull

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive

object SensorFilterUtils {
  @JvmField
  val hashSeedSmall = IndexedFunction(8)
  @JvmField
  val hashSeedMedium = IndexedFunction(16)
  @JvmField
  val hashSeedLarge = IndexedFunction(23)
  @JvmField
  val defaultInstance = IndexedAction(1)

  @JvmStatic
  fun combineHash(
    cur: Int,
    h: String,
  ) = cur * 31 + h.hashCode()

  @JvmStatic
  fun applyNoLoDrivingFilter(
    configs: Set<BaseComponent>,
    sdkConfiguration: EffectiveConfigProvider,
    activityTrackingRequired: Boolean,
  ): Set<BaseComponent> {
    // The change applies only when the value converts to true; a missing or unparsable value
    // leaves configs unchanged.
    val noLoDriving = sdkConfiguration.getEffectiveConfig().value["nolo_driving_enabled"]

    // Note: If NoLo Driving is enabled, the config is changed to include a fresh ActivityRecognitionConfiguration
    // and UserActivityTupleConfiguration.
    return if (noLoDriving.toBooleanOrNull() == true) {
      // Any existing activity configurations are removed first, so only the fresh pair remains in
      // the set, whatever the earlier settings were.
      val configsWithoutActivities = configs.filter {
        it !is ActivityRecognitionConfiguration && it !is UserActivityTupleConfiguration
      }
      (
        configsWithoutActivities +
          arrayOf(ActivityRecognitionConfiguration(activityTrackingRequired, 1), UserActivityTupleConfiguration(0))
        ).toSet()
    } else {
      configs
    }
  }

  /**
   * Replaces sensor configurations that [sensorChecker] reports as unsupported with fallback configurations.
   *
   * @param  configs the sensor configurations to check.
   */
  @JvmStatic
  fun applySensorAvailabilityFilter(
    configs: Set<BaseComponent>,
    sensorChecker: SensorChecker,
  ): Set<BaseComponent> {
    var result = configs

    // Only the first QuaternionGameRotationConfiguration's rate is kept, but every QuaternionGameRotationConfiguration is removed.
    val gyroscope = result.asSequence().filterIsInstance<QuaternionGameRotationConfiguration>().firstOrNull()
    if (gyroscope != null && !sensorChecker.supportsGyroscopeQuaternions()) {
      // Replace the gyroscope-based configuration with a rotation configuration at the same rate
      val nonGyroscopeCollectors = result.filter { it !is QuaternionGameRotationConfiguration }
      result = (nonGyroscopeCollectors + QuaternionRotationConfiguration(gyroscope.hertz)).toSet()
    }

    // Configurations that depend on further sensor checks
    val badAccelerometerCollector = result.asSequence().filterIsInstance<UserAccelerationConfiguration>().firstOrNull()
    // This lookup runs after the gyroscope swap, so a QuaternionRotationConfiguration added above
    // is also checked for support.
    val badEventCollector = result.asSequence().filterIsInstance<QuaternionRotationConfiguration>().firstOrNull()
    var sensorsRemoved = false

    if (badAccelerometerCollector != null && !sensorChecker.supportsFusedMotion()) {
      result = result.asSequence().filterNot { it is UserAccelerationConfiguration }.toSet()
      sensorsRemoved = true
    }

    if (badEventCollector != null && !sensorChecker.supportsQuaternionRotation()) {
      result = result.asSequence().filterNot { it is QuaternionRotationConfiguration }.toSet()
      sensorsRemoved = true
    }

    // AccelerometerConfiguration and GyroscopeConfiguration entries are dropped first, so the new pair replaces
    // any earlier ones.
    if (sensorsRemoved) {
      // Add an accelerometer and gyroscope configuration in place of the removed ones
      val preVoltaSensorCollectors =
        result.asSequence().filterNot { it is AccelerometerConfiguration || it is GyroscopeConfiguration }.toSet()

      // Get new value for hertz
      val hertz =
        when {
          // The removed UserAccelerationConfiguration's rate takes precedence over the quaternion one.
          // For example, a removed 50 Hz quaternion configuration alone yields 50 Hz accelerometer
          // and gyroscope configurations.
          badAccelerometerCollector != null -> badAccelerometerCollector.hertz
          badEventCollector != null -> badEventCollector.hertz
          else -> 9.0
        }

      val additionalSensors = preVoltaSensorCollectors + AccelerometerConfiguration(hertz) + GyroscopeConfiguration(hertz)
      result = additionalSensors
    }

    return result
  }

  @JvmStatic
  fun logTrySendFailure(
    from: String,
    result: ChannelResult<*>,
  ) {
    // Nothing is logged on success. The failure cause, if any, is attached.
    if (result.isFailure) {
      SharedLogger.delegate.error(
        from,
        "Channel trySend failure",
        mapOf("isFailure" to "${result.isFailure}", "isClosed" to "${result.isClosed}"),
        result.exceptionOrNull(),
      )
    }
  }

  @JvmStatic
  suspend fun handleCancellation(
    e: Throwable,
    closeChannel: (() -> Unit)? = null,
  ) {
    // Rethrows only when this coroutine itself is no longer active, closing the channel first.
    // Other errors and CancellationExceptions from elsewhere return normally so the caller can
    // continue.
    if (e is CancellationException && !coroutineContext.isActive) {
      closeChannel?.invoke()
      throw e
    }
  }

  @JvmStatic
  fun logChannelSendFailure(
    result: ChannelResult<*>,
    logSource: String,
  ) {
    if (result.isFailure) {
      // Records a metric instead of logging an error. A successful result records nothing.
      MetricsRecorder.logMessage("Channel send failed (source=$logSource, closed=${result.isClosed})")
    }
  }

  /**
   * The send of a Java listener (which can't call trySend): the value is offered to the channel
   * without suspending and a failed send is logged as above.
   */
  @JvmStatic
  fun logChannelSendFailure(
    channel: kotlinx.coroutines.channels.SendChannel<Any?>,
    value: Any?,
    logSource: String,
  ) = logChannelSendFailure(channel.trySend(value), logSource)
}
