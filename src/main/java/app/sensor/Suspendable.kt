package app.sensor

/**
 * A task that the recording session runs until it ends (OneCmtSensorEngineController.dataCollector).
 */
interface Suspendable {
    suspend fun execute()
}
