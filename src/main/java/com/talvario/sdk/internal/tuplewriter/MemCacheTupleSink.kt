/*
 * Buffers tuple pushes as PendingTuple records in a bounded in-memory list until drainTo replays
 * them, in push order, into another sink and empties the list. Enqueue and drain share one lock,
 * so pushes that arrive during a drain wait until it completes.
 */
package com.talvario.sdk.internal.tuplewriter

/**
 * Stores no more than [capacity] tuples in memory, dropping the oldest tuple when full.
 */
internal class MemCacheTupleSink(private val capacity: Int = 300) : TupleSink {
  private val tuples = mutableListOf<PendingTuple>()

  sealed class PendingTuple {
    data class PushJson(val name: String, val entity: String) : PendingTuple()
    data class PushJSONListEntry(val name: String, val entry: String) : PendingTuple()
    data class PushLocationAsJSON(val location: String, val isGPS: Boolean) : PendingTuple()
  }

  private val lock = Any()
  private fun enqueue(tuple: PendingTuple) = synchronized(lock) {
    // Evicts from the front so at most capacity entries are kept: with capacity 300 and 300
    // stored, the 301st push drops the oldest and the size stays 300.
    if(tuples.size >= capacity) {
      tuples.removeAt(0)
    }
    tuples.add(tuple)
  }

  /**
   * Call this function once the fe is online
   */
  fun drainTo(tupleSink: TupleSink) = synchronized(lock) {
    tuples.forEach { tuple ->
      when(tuple) {
        is PendingTuple.PushJson -> tupleSink.pushJSON(tuple.name, tuple.entity)
        is PendingTuple.PushJSONListEntry -> tupleSink.pushJSONListEntry(tuple.name, tuple.entry)
        is PendingTuple.PushLocationAsJSON -> tupleSink.pushLocationAsJSON(tuple.location, tuple.isGPS)
      }
    }
    tuples.clear()
  }

  override fun pushJSON(name: String, entity: String) {
    enqueue(PendingTuple.PushJson(name, entity))
  }

  override fun pushJSONListEntry(name: String, entry: String) {
    enqueue(PendingTuple.PushJSONListEntry(name, entry))
  }

  override fun pushLocationAsJSON(location: String, gps: Boolean) {
    enqueue(PendingTuple.PushLocationAsJSON(location, gps))
  }
}
