package app.sensor

/**
 * A task that the recording session runs until it ends (OneCmtSensorEngineController.tripStateSource).
 */
interface SuspendAction6 {
    suspend fun run()
}
