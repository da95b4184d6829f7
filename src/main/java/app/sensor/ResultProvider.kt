package app.sensor

/**
 * One pass of the running engine's uploader ([SyncAction]), read from a new snapshot on every call
 * (the upload worker reaches the engine through it).
 */
internal class ResultProvider(private val source: SensorEngineInitializer) : SyncAction {

    override suspend fun sync() {
        source.getSnapshot().syncAction.sync()
    }
}
