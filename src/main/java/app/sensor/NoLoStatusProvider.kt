/*
 * Turns the state read from noLoManager on each call into a three-valued integer.
 */
package app.sensor

class NoLoStatusProvider(
    private val noLoManager: StateSource,
) : CountProvider {
    override fun count(): Int {
        val state = noLoManager.currentState()
        // Availability is checked first: an unavailable state gives -1 whatever isEnabled says.
        return when {
            state.isAvailable && state.isEnabled -> 1
            state.isAvailable && !state.isEnabled -> 0
            else -> -1
        }
    }
}
