package com.talvario.sdk.internal.tuplewriter

import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.onecmt.SensorEngineExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * This is a [TupleSink] that chooses target sink depending on [SensorEngineExt.enabled].
 * Writes to a [FilterEngineTupleSink] when [SensorEngineExt.enabled] is `true` and
 * to [memCache] when [SensorEngineExt.enabled] is `false`.
 *
 * When [switchSink] switches to `true`, drains all items from [memCache] into the filter engine sink.
 */
internal class SwitchingTupleSink(
  private val sensorEngineExt: SensorEngineExt,
  private val filterEngine: FilterEngineInterface,
) : TupleSink {

  /**
   * Guards activeSink so a switch and its drain cannot interleave with pushes.
   */
  private val lock = Any()

  private val memCache = MemCacheTupleSink()
  private var activeSink: TupleSink = memCache // since the fe is offline initially

  override fun pushJSON(name: String, entity: String) = synchronized(lock) {
    activeSink.pushJSON(name, entity)
  }

  override fun pushJSONListEntry(name: String, entry: String) = synchronized(lock) {
    activeSink.pushJSONListEntry(name, entry)
  }

  override fun pushLocationAsJSON(location: String, gps: Boolean) = synchronized(lock) {
    activeSink.pushLocationAsJSON(location, gps)
  }

  fun runIn(scope: CoroutineScope) {
    // Repeated values are dropped so a second true does not build another sink.
    sensorEngineExt.enabled
      .distinctUntilChanged()
      .onEach(::switchSink)
      .launchIn(scope)
  }

  /**
   * This is a blocking function:
   *  when [enabled] is `false`, it stops writing tuples as soon as expected
   *  when [enabled] is `true`, it drains the cache leaving no tuples behind
   */
  private fun switchSink(enabled: Boolean) = synchronized(lock) {
    if(enabled) {
      val inner = FilterEngineTupleSink(filterEngine)
      // Drains before switching so cached tuples reach the engine ahead of new ones.
      memCache.drainTo(inner)
      activeSink = inner
    } else {
      // From here pushes are cached, at most 300, until the next enable.
      activeSink = memCache
    }
  }
}
