/*
 * Supplies location flows for a LocationUpdatesConfiguration. observeByQuery uses the fused client
 * when the provider returned one and otherwise uses LocationManager. observeRange always uses
 * LocationManager. observeAll returns the shared locationState. Both query flows run
 * SensorSourceCollector when collection starts.
 */
package app.sensor

import android.Manifest
import android.location.LocationManager
import com.dratetec.mobilesdk.sensorengine.internal.DataEmitter
import com.dratetec.mobilesdk.sensorengine.internal.LocationUpdatesCollector
import com.dratetec.mobilesdk.sensorengine.internal.LocationUpdatesRequester
import com.dratetec.mobilesdk.sensorengine.internal.SensorSourceCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class LocationDataRepository(
  fusedLocationClientProvider: FusedLocationClientSource,
  private val locationManager: LocationManager,
  val handlerProvider: SensorEngineHandlerProvider,
  val handler: PermissionRefresher,
) : SensorDataRepository {
  /**
   * This is fetched once at construction; if it is null, every later observeByQuery call uses the
   * LocationManager path.
   */
  private val fusedLocationClient = fusedLocationClientProvider.getLocationClient()
  /**
   * This shared flow has no replay, so a subscriber to observeAll sees only values emitted after
   * it subscribes.
   */
  val locationState = MutableSharedFlow<Any?>()

  override fun observeByQuery(query: BaseComponent): Flow<Any?> {
    // Any other query type fails this cast with a ClassCastException.
    val config = query as LocationUpdatesConfiguration
    val rawSource = when {
      fusedLocationClient != null -> callbackFlow { LocationUpdatesCollector(fusedLocationClient, config, this@LocationDataRepository).collect(this) }
      else -> callbackFlow { with(LocationUpdatesRequester(config, this@LocationDataRepository, locationManager)) { invoke() } }
    }

    // Every element goes to DataEmitter and must be a LocationFix, or the cast throws.
    val throttledSource = rawSource.onEach { DataEmitter(this@LocationDataRepository)(it as LocationFix) }
    // onStart runs SensorSourceCollector on every collection, before the first element.
    return throttledSource.onStart { SensorSourceCollector(this@LocationDataRepository)(this) }
  }

  override fun observeRange(query: BaseComponent): Flow<Any?> {
    val config = query as LocationUpdatesConfiguration
    val rawSource = callbackFlow { with(LocationUpdatesRequester(config, this@LocationDataRepository, locationManager)) { invoke() } }
    return rawSource.onStart { SensorSourceCollector(this@LocationDataRepository)(this) }
  }

  override fun observeAll(): Flow<Any?> = locationState

  companion object {
    /**
     * The coarse and fine location permissions.
     */
    val REQUIRED_PERMISSIONS = listOf(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
    )
  }
}
