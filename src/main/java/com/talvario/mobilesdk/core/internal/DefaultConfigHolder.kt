/*
 * Serves the injected default config map as a ConfigValueSource, and getValues() and config return
 * that same map.
 */
package com.talvario.mobilesdk.core.internal

class DefaultConfigHolder(@ClassMarker private val defaultConfig: Map<String, @JvmSuppressWildcards Any>) : ConfigValueSource {
  override fun getValues(): Map<String, Any> =
    defaultConfig
  val config: Map<String, Any>
    get() = defaultConfig

}
