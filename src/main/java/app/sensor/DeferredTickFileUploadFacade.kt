/*
 * Forwards each upload call to the scheduler in the initializer's snapshot. The snapshot is
 * fetched anew for every call, so each method first suspends on getSnapshot().
 */
package app.sensor

class DeferredTickFileUploadFacade(
    private val uploadDelegate: SensorEngineInitializer,
) : TickFileUploadFacade {

    override suspend fun startScheduling() {
        awaitResult().startScheduling()
    }

    override suspend fun uploadNow() {
        awaitResult().uploadNow()
    }

    override suspend fun stopScheduling() {
        awaitResult().stopScheduling()
    }

    private suspend fun awaitResult(): TickFileUploadFacade {
        val snapshot = uploadDelegate.getSnapshot()
        return snapshot.getUploadScheduler()
    }
}
