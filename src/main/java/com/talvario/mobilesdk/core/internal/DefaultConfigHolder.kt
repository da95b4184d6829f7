package com.talvario.mobilesdk.core.internal

/**
 * values and config return the same map instance.
 */
class DefaultConfigHolder(@ClassMarker private val defaultConfig: Map<String, @JvmSuppressWildcards Any>) : ConfigValueSource {
  override val values: Map<String, Any>
    get() = defaultConfig
  val config: Map<String, Any>
    get() = defaultConfig

}
