package app.sensor

import kotlinx.coroutines.withContext

/** Runs the filter-engine rotation on the serial dispatcher. */
internal class FilterRotator(
  private val dispatcherProvider: EngineDispatcherProvider,
  internal val filterEngineInterface: FilterEngineBridge,
  private val tickFileManager: TickFileManager,
) : TokenRotator {
  /**
   * The filter engine closes its tick file and opens the next, then the closed files move into the
   * upload store. Running on the serial dispatcher keeps it from interleaving with other serial
   * work. The result is the closed file's name.
   */
  override suspend fun rotate(): String =
      withContext(dispatcherProvider.getSerialDispatcher()) {
        filterEngineInterface.closeFile().also { tickFileManager.aggregateTickFiles() }
      }
}
