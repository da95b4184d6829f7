package app.sensor

/**
 * [ConfigResolver] that resolves each request through the resolver held by the
 * current snapshot of a [SensorEngineInitializer].
 */
internal class SensorConfigResolver(
    private val source: SensorEngineInitializer
) : ConfigResolver {

    /**
     * The snapshot is read on every call, so a replaced snapshot's resolver serves the next
     * request.
     */
    override suspend fun resolve(request: ModelDownloadRequest): TempDirectoryResult =
        fetchResult().resolve(request)

    internal suspend fun fetchResult(): ConfigResolver {
        val snapshot = source.getSnapshot()

        return snapshot.configResolver

    }
}
