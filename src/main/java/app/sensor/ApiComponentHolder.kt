package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.BoProviderLambda
import com.dratetec.mobilesdk.sensorengine.internal.DatabaseAccessorLambda
import com.dratetec.mobilesdk.sensorengine.internal.AppScopeProvider
import com.dratetec.mobilesdk.sensorengine.internal.ServiceLocatorSupplier
import com.dratetec.mobilesdk.sensorengine.internal.SessionInfoProvider
import com.dratetec.mobilesdk.sensorengine.internal.SensorConfigSupplier
import com.dratetec.mobilesdk.sensorengine.internal.ComponentSupplierLambda

/**
 * Holds the API component of the sensor engine.
 */
object ApiComponentHolder {
  /**
   * Each value is computed once, on first read, under lazy's default synchronized mode.
   */
  private val boProvider by lazy(BoProviderLambda)
  private val serviceLocator by lazy(ServiceLocatorSupplier)
  private val componentSupplier by lazy(ComponentSupplierLambda)
  private val sessionInfo by lazy(SessionInfoProvider)
  private val appScope by lazy(AppScopeProvider)
  private val databaseAccessor by lazy(DatabaseAccessorLambda)
  private val sensorConfig by lazy(SensorConfigSupplier)

  /**
   * Must be assigned before getApiComponent is called. Reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var _apiComponent: SensorEngineComponent2

  internal fun getApiComponent(): SensorEngineComponent2 = _apiComponent
}
