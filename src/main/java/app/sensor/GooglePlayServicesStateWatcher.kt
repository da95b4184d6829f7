/*
 * Collects the service's status flow into a StateLogCollector; any throwable goes to
 * handleCancellation first and is then logged as an error.
 */
package app.sensor

internal class GooglePlayServicesStateWatcher(
	private val service: PlayServicesStatusSource,
) : SuspendableTask {
	override suspend fun execute() {
		try {
			service.flow
				.collect(
					StateLogCollector(5)
				)
		} catch (e: Throwable) {
			SensorFilterUtils.handleCancellation(e, null)

			SharedLogger.loggers.error(
				this::class.java.simpleName,
				"Error in GooglePlayServicesStateWatcher",
				emptyMap(),
				e
			)
		}
	}
}
