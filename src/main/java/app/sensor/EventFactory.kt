package app.sensor

/**
 * Makes the filter engine's configuration from the recording configuration and the effective SDK
 * configuration (OneCmtSensorEngineController applies it on each enable).
 */
interface EventFactory {
    fun createEvent(profile: RecordingConfiguration, config: Map<String, Any>?, rawDataEnabled: Boolean): FilterEngineConfigParams
}
