/*
 * Acts as a flow collector whose discriminator decides how each value is handled. Discriminators
 * 0, 2, 3 and 4 cast the value to a suspend lambda and run it, 1 logs a doze mode change, and any
 * other number logs a Google Play Services state change.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class StateLogCollector(private val discriminator: Int) : FlowCollector<Any?> {

    /**
     * Shared instances cover discriminators 0 to 4. The Play Services branch is reached only by
     * building an instance with another number.
     */
    companion object {
        val INVOKE_COLLECTOR = StateLogCollector(0)
        val DOZE_MODE_COLLECTOR = StateLogCollector(1)
        val RETRY_COLLECTOR = StateLogCollector(2)
        val TIMEOUT_COLLECTOR = StateLogCollector(3)
        val SCHEDULE_COLLECTOR = StateLogCollector(4)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (discriminator) {
            0 -> (value as suspend () -> Unit).invoke()
            1 -> {
                // A non-Boolean value throws ClassCastException here, and a wrong type fails the
                // same way in every other branch.
                val boolVal = value as Boolean
                val metadata = mapOf("enabled" to boolVal.toString())
                SharedLogger.i("DozeModeLogger", "Doze mode changed", metadata)
            }
            2 -> (value as suspend () -> Unit).invoke()
            3 -> (value as suspend () -> Unit).invoke()
            4 -> (value as suspend () -> Unit).invoke()
            else -> {
                // Logs only the ServiceError's state, under the simple name of
                // GooglePlayServicesStateWatcher.
                val metadata = mapOf("state" to (value as ServiceError).state)
                SharedLogger.i(GooglePlayServicesStateWatcher::class.java.simpleName, "Google Play Services state changed", metadata, null)
            }
        }
    }

}
