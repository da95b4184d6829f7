package app.sensor

class NoLoStatusProvider(
    private val noLoManager: StateSource,
) : CountSource {
    /**
     * 1 when available and enabled, 0 when available but disabled, -1 when unavailable, whatever
     * the enabled flag.
     */
    override fun getCount(): Int {
        val state = noLoManager.getCurrentState()
        return when {
            state.isAvailable && state.isEnabled -> 1
            state.isAvailable && !state.isEnabled -> 0
            else -> -1
        }
    }
}
