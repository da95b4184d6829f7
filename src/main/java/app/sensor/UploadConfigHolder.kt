/*
 * Keeps the latest upload configuration in a MutableStateFlow and exposes it read-only. Collectors
 * start with the value passed to the constructor and then see each newer value set through
 * setUploadConfiguration.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the current upload configuration and exposes it as a read-only state flow.
 */
class UploadConfigHolder(
    initialConfiguration: SensorEngineUploadConfiguration
) : UploadConfigStore {
    private val configState = MutableStateFlow(initialConfiguration)
    val configFlow: StateFlow<SensorEngineUploadConfiguration> = configState.asStateFlow()

    override fun setUploadConfiguration(uploadConfiguration: SensorEngineUploadConfiguration) {
        // StateFlow conflates equal values, so setting a configuration equal to the current one
        // emits nothing to collectors.
        configState.value = uploadConfiguration
    }

    override fun uploadConfigFlow(): StateFlow<SensorEngineUploadConfiguration> {
        return configFlow
    }
}
