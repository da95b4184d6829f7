/*
 * Returns a new random UUID string in upper case on each call.
 */
package app.sensor

import java.util.Locale
import java.util.UUID

class UuidProvider : NameProvider {
  override fun getName(): String = UUID.randomUUID().toString().uppercase(Locale.US)
}
