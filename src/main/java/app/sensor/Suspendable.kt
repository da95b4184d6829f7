package app.sensor

/**
 * A task that the recording session runs until it ends (SensorEngineController2.dataCollector).
 */
interface Suspendable {
    suspend fun execute()
}
