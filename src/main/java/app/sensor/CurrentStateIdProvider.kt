/*
 * Uses the current state's configured mode name as the label, or empty when any link is null.
 */
package app.sensor

internal class CurrentStateIdProvider(
    private val recordingManager: SensorStateSource
) : Labeled {
    override fun getLabel(): String {
        val st = recordingManager.currentState()
        return st?.stateConfigParams?.configuredMode?.name ?: ""
    }
}
