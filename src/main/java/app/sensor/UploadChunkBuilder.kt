/*
 * Builds one upload chunk by taking timing and the cache id from the session, device and config
 * fields from a freshly fetched upload context, and per-category point lists from the points
 * builder. Each list that is present is nested under a "points" key, so the chunk carries maps
 * rather than bare lists.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadSession

/**
 * Assembles an [UploadChunk] from a session, the current upload context and the
 * points built from a buffer.
 */
internal class UploadChunkBuilder(
    private val uploadContextFetcher: UploadContextFetcher,
    private val uploadPointsFactory: UploadPointsBuilder
) : ChunkBuilder {

    override suspend fun buildChunk(
        buffer: List<TypedGeoInput>,
        session: UploadSession
    ): UploadChunk {
        // The context is fetched on every call, before the points are built, so each chunk
        // reflects the context at the time it is assembled.
        val context = uploadContextFetcher.fetch()
        val points = uploadPointsFactory.buildPoints(buffer)

        // A category whose list is null stays null rather than becoming an empty map. For example,
        // locations [a, b] becomes {"points": [a, b]}, null locations remain null, and an empty
        // list still yields {"points": []}.
        return UploadChunk(
            sessionStartedAt = session.sessionStartedAt,
            sessionEndedAt = session.sessionEndedAt,
            sdkVersion = context.sdkVersion,
            metadataVersion = context.metadataVersion,
            timezoneCode = context.timezoneCode,
            countryCode = context.countryCode,
            accuracyAuthorization = context.accuracyAuthorization,
            cacheId = session.cacheId,
            installTimestamp = context.installTimestamp,
            powerState = context.powerState,
            powerStateStarted = context.powerStateStarted,
            measurements = points.measurements,
            config = context.config,
            locations = points.locations?.mapOf("points"),
            activities = points.activities?.mapOf("points"),
            altitudes = points.altitudes?.mapOf("points"),
            appLifecycle = points.appLifecycle?.mapOf("points"),
            eligibility = points.eligibility?.mapOf("points"),
            motion = points.motion?.mapOf("points"),
            australianMotion = points.australianMotion?.mapOf("points"),
            networkStates = points.networkStates?.mapOf("points"),
            powerStates = points.powerStates?.mapOf("points"),
            wifiStates = points.wifiStates?.mapOf("points"),
            locationEnableDisable = points.locationEnableDisable?.mapOf("points"),
            connectivityEnableDisable = points.connectivityEnableDisable?.mapOf("points"),
            bluetoothEnableDisable = points.bluetoothEnableDisable?.mapOf("points"),
            sessionStarts = points.sessionStarts?.mapOf("points")
        )
    }

    /** Wraps this list in a single-entry map under [key]. */
    private fun <T> List<T>.mapOf(key: String): Map<String, List<T>> =
        mapOf(key to this)
}
