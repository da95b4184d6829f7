/*
 * Takes the sensorflow_config_json entry from a config map and emits it downstream. If the entry
 * is absent or not a String, "{}" is emitted instead.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class ConfigJsonEmitter(private val downstream: FlowCollector<String>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val config = value as Map<String, Any?>
        val jsonConfig = config["sensorflow_config_json"].let {
            (it as? String) ?: "{}"
        }
        downstream.emit(jsonConfig)
    }
}
