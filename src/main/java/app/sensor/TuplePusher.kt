package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

internal class TuplePusher(
  val filterEngine: FilterEngineBridge,
  val tupleNameResolver: TupleSerializer,
) : ProcessedTupleSink {

  override suspend fun accept(tuple: Tuple) {
    val json = tupleNameResolver.serialize(tuple)

    // LocationTuple is matched first, so it needs no NamedValue. Any other tuple that isn't NamedValue
    // throws, after serialization has already run.
    when (tuple) {
      // push a location to the filter engine
      is LocationTuple -> filterEngine.pushLocationAsJSON(json, tuple.isGps)
      // push a named entry to the filter engine
      is NamedValue -> {
        // SensorMarker goes through pushJSON under its name; every other NamedValue tuple goes through
        // pushJSONListEntry.
        when (tuple) {
          is SensorMarker -> filterEngine.pushJSON(tuple.name(), json)
          else -> filterEngine.pushJSONListEntry(tuple.name(), json)
        }
      }

      else -> throw IllegalStateException("Tuple except LocationTuple must implement NamedValue interface: ${tuple::class.java}")
    }
  }
}
