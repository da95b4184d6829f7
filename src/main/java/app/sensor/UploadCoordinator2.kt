package app.sensor

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Handle Upload Scheduling State Change
 * Triggers:
 * - Resume the uploader and notify the tick upload scheduler on start driving
 * - Rotate the tick file, pause the uploader, start the heartbeat upload scheduler and notify the
 *   tick upload scheduler on end driving
 */
class UploadCoordinator2(
  private val recordingManager: InternalRecordingManager,
  private val uploaderScheduler: LifecycleActions,
  private val heartbeatUploadScheduler: SuspendLifecycle,
  private val tickUploadScheduler: PeriodicTaskRunner,
  private val dispatcherProvider: EngineDispatcherProvider,
  private val tickFileRotator: TokenRotator,
) : SuspendTask2 {

  override suspend fun execute() {
    withContext(dispatcherProvider.getMainImmediateDispatcher()) {
      // Suspends for as long as driving states are collected, on the provided dispatcher.
      recordingManager.drivingStateCollector { onDrivingStateChanged(it) }
    }
  }

  private suspend fun onDrivingStateChanged(transition: ConfiguredState) {

    try {
      // Only start and end driving triggers act here; any other trigger leaves the schedulers
      // untouched.
      when (transition.stateConfigParams.stateTransition.uploaderSchedulerTrigger) {
        UploaderSchedulerTrigger.START_DRIVING -> {
          uploaderScheduler.resume()
          tickUploadScheduler.runFourth()
        }
        UploaderSchedulerTrigger.END_DRIVING -> {
          // The delay is inside the try, so a cancellation while waiting goes to the catch below
          // and skips the drive-end steps.
          delay(DRIVE_END_DELAY)
          SharedLogger.loggers.info(
            UploadCoordinator2::class.java.simpleName,
            "Upload at drive end",
          )
          // The drive-end steps run in this order: rotate the tick file, pause the uploader, start
          // the heartbeat scheduler, then notify the tick scheduler.
          tickFileRotator.rotate()
          uploaderScheduler.pause()
          heartbeatUploadScheduler.start()
          tickUploadScheduler.runThird()
        }
        else -> {}
      }
    } catch (e: Throwable) {
      // Every throwable, including cancellation, is passed to handleCancellation before being
      // logged.
      handleCancellation(e, null)
      SharedLogger.loggers.error(
        UploadCoordinator2::class.java.simpleName,
        "Driving state controller failure",
        emptyMap(),
        e,
      )
    }
  }

  companion object {
    // Delay before uploading at the end of a drive.
    private val DRIVE_END_DELAY = 5.toDuration(DurationUnit.SECONDS)
  }
}
