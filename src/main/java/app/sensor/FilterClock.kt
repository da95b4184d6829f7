package app.sensor

/** [Timing] backed by the filter engine's internal microsecond clock. */
internal class FilterClock(private val filterEngineInterface: FilterEngineBridge) : Timing {
  /**
   * Returns the engine clock in microseconds unchanged; no conversion to milliseconds is applied.
   */
  override fun getDurationMillis(): Long = filterEngineInterface.getClockInMicros()

  /**
   * True while the filter engine is running.
   */
  override fun isElapsed(): Boolean = filterEngineInterface.isRunning()
}
