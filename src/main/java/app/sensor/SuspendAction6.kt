package app.sensor

/**
 * A task that the recording session runs until it ends (SensorEngineController2.tripStateSource).
 */
interface SuspendAction6 {
    suspend fun run()
}
