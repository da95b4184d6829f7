package app.sensor

import kotlinx.coroutines.withContext

/** Runs the filter-engine rotation on the serial dispatcher. */
internal class FilterRotator(
  private val dispatcherProvider: DispatcherProvider2,
  internal val filterEngineInterface: FilterEngineBridge,
  private val filterEngineManager: SuspendRunner,
) : TokenRotator {
  /**
   * Observations are written before estimates, and the rotation command is issued only after both.
   * Running all three on the serial dispatcher keeps them from interleaving with other serial
   * work. The result is the rotation command's return value.
   */
  override suspend fun rotate(): Any =
      withContext(dispatcherProvider.getSerialDispatcher()) {
        filterEngineInterface.writeFilterObservationsToFile()
        filterEngineInterface.writeEstimatesToFile()
        filterEngineManager.writeRotationCommand()
      }
}
