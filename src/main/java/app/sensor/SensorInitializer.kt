/*
 * Runs EffectiveConfigLambda on the IO dispatcher. It passes this initializer, whose public fields
 * carry the filter engine, configurations, status reporter, sensor sink, raw-mode status source
 * and availability checker.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.EffectiveConfigLambda
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.withContext

internal class SensorInitializer(
  val filterEngine: FilterEngineBridge,
  val initConfiguration: EngineConfiguration,
  val sdkConfiguration: SensorEngineSdkConfiguration,
  val statusReporter: StatusReporter,
  private val dispatcherProvider: DispatcherProvider,
  val sensorFlowWrapper: SensorSink,
  val filterEngineRawModeSelection: StatusFlowSource,
  val highSamplingRateAvailabilityChecker: AvailabilityCheck,
) : SuspendTask4 {
  override suspend operator fun invoke() {
    // withContext suspends the caller until the lambda's block and its children complete.
    withContext(dispatcherProvider.getIoDispatcher()) {
      EffectiveConfigLambda(this@SensorInitializer).invoke(this)
    }
  }
}
