/*
 * Turns a stream into reducer results over consecutive pairs. The first value only primes the
 * shared reference, so the values a, b, c emit reducer(a, b), then reducer(b, c).
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.StateChangeTupleFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Emits the reducer result of each value paired with the previous one.
 */
internal class ReducingCollector<T>(
  private val latestValueRef: Ref.ObjectRef<Any?>,
  private val downstreamCollector: FlowCollector<T>,
  private val reducer: StateChangeTupleFactory<T>
) :
  FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Identity check against the sentinel, so a null previous value still counts as real.
    if (latestValueRef.element !== InitialValue) {
      @Suppress("UNCHECKED_CAST")
      val lsr = latestValueRef.element as T
      val newState = reducer.invoke(lsr, value)
      downstreamCollector.emit(newState)
    }

    // Stored after emitting, so the next value pairs with this one.
    latestValueRef.element = value
  }
}
