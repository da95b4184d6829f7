package app.sensor

/**
 * A task that the recording session runs until it ends (OneCmtSensorEngineController.tripStateSource).
 */
interface TripStateSource {
    suspend fun run()
}
