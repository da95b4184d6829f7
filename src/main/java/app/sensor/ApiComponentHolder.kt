/*
 * Keeps one process-wide sensor engine API instance that callers read through getApiComponent,
 * which works only after apiComponent has been assigned.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ServiceLocatorSupplier
import com.dratetec.mobilesdk.sensorengine.internal.SessionInfoProvider
import com.dratetec.mobilesdk.sensorengine.internal.SensorConfigSupplier
import com.dratetec.mobilesdk.sensorengine.internal.FlowProviderLambda

/**
 * Holds the API component of the sensor engine.
 */
object ApiComponentHolder {
  /**
   * Each lazy value is built by its supplier on first read, then reused for later reads.
   */
  private val serviceLocator by lazy(ServiceLocatorSupplier)
  private val componentSupplier by lazy(FlowProviderLambda)
  private val sessionInfo by lazy(SessionInfoProvider)
  private val sensorConfig by lazy(SensorConfigSupplier)

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var apiComponent: SensorEngineApi

  internal fun getApiComponent(): SensorEngineApi = apiComponent
}
