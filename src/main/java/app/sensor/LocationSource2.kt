package app.sensor

import android.Manifest
import android.location.LocationManager
import com.dratetec.mobilesdk.sensorengine.internal.DataEmitter
import com.dratetec.mobilesdk.sensorengine.internal.LocationUpdatesCollector
import com.dratetec.mobilesdk.sensorengine.internal.LocationUpdatesRequester
import com.dratetec.mobilesdk.sensorengine.internal.RangeCollector
import com.dratetec.mobilesdk.sensorengine.internal.SensorSourceCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class LocationSource2(
  fusedLocationClientProvider: LocationProvider2,
  private val locationManager: LocationManager,
  val handlerProvider: HandlerProvider3,
  val handler: PermissionRefresher,
) : SensorDataRepository {
  /**
   * Resolved once at construction; if it is null, every query uses the LocationManager path.
   */
  private val fusedLocationClient = fusedLocationClientProvider.getLocationClient()
  /**
   * No replay or buffer: emit suspends until current collectors receive the value, and values
   * emitted with no collector are lost.
   */
  val locationState = MutableSharedFlow<Any?>()

  override fun observeByQuery(config: SensorConfig2): Flow<Any?> {
    val rawSource = when {
      // Fused client when available, otherwise LocationManager updates.
      fusedLocationClient != null -> kotlinx.coroutines.flow.j_2.i(LocationUpdatesCollector(fusedLocationClient, config, this@LocationSource2))
      else -> kotlinx.coroutines.flow.j_2.i(LocationUpdatesRequester(config, this@LocationSource2, locationManager))
    }

    val throttledSource = kotlinx.coroutines.flow.l0_2(rawSource, DataEmitter(this@LocationSource2), 4)
    return kotlinx.coroutines.flow.q_2(throttledSource, SensorSourceCollector(this@LocationSource2))
  }

  override fun observeRange(config: SensorConfig2): Flow<Any?> {
    // Range queries always use LocationManager, even when a fused client exists.
    val rawSource = kotlinx.coroutines.flow.j_2.i(LocationUpdatesRequester(config, this@LocationSource2, locationManager))
    return kotlinx.coroutines.flow.q_2(rawSource, RangeCollector(this@LocationSource2))
  }

  override val observeAll: Flow<Any?>
    get() = locationState

  companion object {
    val REQUIRED_PERMISSIONS = listOf(
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
    )
  }
}
