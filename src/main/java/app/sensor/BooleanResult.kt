package app.sensor

/**
 * The screen's state as SensorStateHolder keeps it (ScreenStateMapper): true once the user is
 * present, false after the screen goes off, null while neither was seen.
 */
data class BooleanResult(val value: Boolean?) : EnabledProvider {
    override fun isEnabled(): Boolean? = value
}
