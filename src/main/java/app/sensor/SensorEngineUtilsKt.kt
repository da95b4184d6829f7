@file:JvmName("SensorEngineUtilsKt")

package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ExponentialBackoffDelay
import com.dratetec.mobilesdk.sensorengine.internal.SafeSuspendRunner
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineEnhancedTripRecordingState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

val SHORT_DELAY = ServiceFactory4(5)

val MEDIUM_DELAY = ServiceFactory4(15)

val LONG_DELAY = ServiceFactory4(22)

val NO_DELAY = SingletonProvider(0)

/**
 * Combines this hash value with [component] using a factor of 31.
 */
fun Int.combineHash(component: Int): Int = this * 31 + component

/**
 * Converts this timing's microsecond value to milliseconds.
 */
fun Timing.microsToMillis(): Long = TimeUnit.MICROSECONDS.toMillis(durationMillis)

/**
 * Creates an [ExponentialBackoffDelay] after validating its parameters.
 *
 * @param initialDelayMillis The initial delay in milliseconds.
 * @param factor The exponential factor to apply.
 * @param maxDelay The maximum delay allowed.
 */
internal fun exponentialBackoff(
  initialDelayMillis: Long,
  factor: Double,
  maxDelay: Long,
): ExponentialBackoffDelay {
  // Zero or negative values, and factors below 1.0, throw IllegalArgumentException before any
  // delay object is built.
  require(initialDelayMillis > 0) { "Invalid initialDelayMillis $initialDelayMillis" }
  require(factor >= 1.0) { "Invalid factor $factor" }
  require(maxDelay > 0) { "Invalid maxDelay $maxDelay" }
  return ExponentialBackoffDelay(
    baseDelay = initialDelayMillis,
    factor = factor,
    maxDelay = maxDelay,
  )
}

/**
 * Runs a suspending [block] limited to [timeoutMillis]. When the time runs out, the block is
 * cancelled and the timeout is logged instead of thrown.
 *
 * @param timeoutMillis The maximum duration, in milliseconds, allowed for the block.
 * @param block The suspending block to execute.
 */
suspend fun limitTime(timeoutMillis: Long, block: suspend CoroutineScope.() -> Unit) {
  try {
    // Only the timeout is swallowed. Other exceptions from block, and cancellation of the caller,
    // still propagate. Callers cannot tell whether block finished or timed out.
    withTimeout(timeoutMillis, block)
  } catch (e: TimeoutCancellationException) {
    SharedLogger.d("LimitTime", "limitTime timeout")
  }
}

suspend fun runWithContext(
  parameter: Any,
  dispatcherProvider: EngineDispatcherProvider,
  setToMonitoringAudioStateTask: suspend () -> Unit
) {
  // withContext returns only after the runner completes, so this call stays suspended for the
  // whole task.
  withContext(
    dispatcherProvider.getUnconfinedDispatcher(),
    SafeSuspendRunner(setToMonitoringAudioStateTask, parameter),
  )
}

internal fun isTripRecordingEnabled(sensorEngineDatabase: StateConfigParams): Boolean {
  val config: SensorEngineEnhancedTripRecordingState =
    sensorEngineDatabase
      .configuredMode
      .modeConfigParams
      .enhancedTripRecordingState
  // Both flags must hold: a mode that is available but not enabled for this device reports false.
  return config.isAvailable && config.isEnabledForDevice
}
