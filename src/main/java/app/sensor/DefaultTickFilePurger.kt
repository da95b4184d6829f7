/*
 * Decides which tick files a purge request keeps and passes the decision to the tick file manager.
 * For housekeeping it builds two keep windows, one on the device clock and one on the filter
 * engine clock, each reaching 14 days back and 3 days ahead. Any other scope passes empty windows.
 * Housekeeping is deferred until the filter engine clock reports elapsed.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope
import java.util.concurrent.TimeUnit

/** Delete old tick files according to the retention policy. */
class DefaultTickFilePurger(
  private val tickFileManager: TickFileManager,
  private val timeProvider: TimeProvider2,
  private val filterEngineTimeProvider: Timing,
) : ScopedTickFilePurger {

  override suspend fun purge(scope: TickFilePurgeScope) {
    // Only housekeeping reads the filter engine clock, so only it waits here; other scopes use
    // empty windows and run at once.
    if (scope == TickFilePurgeScope.HOUSEKEEPING && !filterEngineTimeProvider.isElapsed) {
      SharedLogger.loggers.info(
        DefaultTickFilePurger::class.java.simpleName,
        "Not purging old tick files as FE clock is not yet available.",
      )
      return
    }

    SharedLogger.loggers.info(
      DefaultTickFilePurger::class.java.simpleName,
      "Purging tick files requested.",
      mapOf("scope" to scope.toString()),
    )
    val timestamp = timeProvider.now
    val feTimestamp = TimeUnit.MICROSECONDS.toMillis(filterEngineTimeProvider.durationMillis)
    val range: TimeRange
    val beforeAndAfterTimestamps: TimeRange
    if (scope == TickFilePurgeScope.HOUSEKEEPING) {
      // One range on the device clock, one on the filter engine clock.
      range = TimeRange(timestamp - RETENTION_MILLIS, timestamp + FUTURE_MARGIN_MILLIS)
      beforeAndAfterTimestamps =
        TimeRange(
          feTimestamp - RETENTION_MILLIS,
          feTimestamp + FUTURE_MARGIN_MILLIS,
        )
    } else {
      range = TimeRange.EMPTY
      beforeAndAfterTimestamps = TimeRange.EMPTY
    }
    tickFileManager.collectTickFiles(
      TickFilePurgeBlock(
        beforeFilter = range,
        afterFilter = beforeAndAfterTimestamps,
        this,
      )
    )
  }

  companion object {
    private const val VERSION = 0
    private val RETENTION_MILLIS: Long = TimeUnit.DAYS.toMillis(14)
    private val FUTURE_MARGIN_MILLIS: Long = TimeUnit.DAYS.toMillis(3)
  }
}
