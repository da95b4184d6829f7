/*
 * Passes non-null phone impact JSON strings on to the downstream collector, and logs each null
 * instead of emitting it.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class PhoneImpactJsonFilter(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    // A non-String value throws ClassCastException here, while null passes the cast.
    val maybePhoneImpactJson = value as String?
    if (maybePhoneImpactJson != null) {
      downstream.emit(maybePhoneImpactJson)
    } else {
      // Log the missing value instead of emitting it
      SharedLogger.delegate.error(downstream.javaClass.simpleName, "phoneImpactJson is null", emptyMap(), null)
    }
  }
}
