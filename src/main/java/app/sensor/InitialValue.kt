package app.sensor

/**
 * R8 merged several small classes into this one and picks the behaviour by [mode]. Only the part
 * the foreground service launcher uses (mode 11, see BackoffDelay) is written here: [fail] reports
 * a foreground service start that did not complete within the launcher's delay.
 */
class InitialValue(val mode: Int) {

    /**
     * Never returns: throws, so the launcher's delayed job ends with the error.
     */
    fun fail(attempt: Int): Nothing =
        throw IllegalStateException("Foreground service did not start in time (attempt $attempt)")
}
