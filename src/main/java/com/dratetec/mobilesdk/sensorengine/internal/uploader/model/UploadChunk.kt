package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

/**
 * One chunk of recorded data as uploaded: session timing and cache id, the app and device context
 * current when the chunk was built, and the recorded points, each kind wrapped as {"points": list}
 * (null when the chunk holds none of that kind).
 */
internal data class UploadChunk(
    val sessionStartedAt: Long?,
    val sessionEndedAt: Long?,
    val sdkVersion: String?,
    val metadataVersion: String?,
    val timezoneCode: String?,
    val countryCode: String?,
    val accuracyAuthorization: String?,
    val cacheId: String?,
    val installTimestamp: Long?,
    val powerState: String?,
    val powerStateStarted: Long?,
    val measurements: Any?,
    val config: Any?,
    val locations: Map<String, List<*>>?,
    val activities: Map<String, List<*>>?,
    val altitudes: Map<String, List<*>>?,
    val appLifecycle: Map<String, List<*>>?,
    val eligibility: Map<String, List<*>>?,
    val motion: Map<String, List<*>>?,
    val australianMotion: Map<String, List<*>>?,
    val networkStates: Map<String, List<*>>?,
    val powerStates: Map<String, List<*>>?,
    val wifiStates: Map<String, List<*>>?,
    val locationEnableDisable: Map<String, List<*>>?,
    val connectivityEnableDisable: Map<String, List<*>>?,
    val bluetoothEnableDisable: Map<String, List<*>>?,
    val sessionStarts: Map<String, List<*>>?
) {
    companion object {
        /**
         * What a log line tells of a chunk: its cache id and, for each kind of points it holds,
         * how many.
         */
        @JvmStatic
        fun toLogMap(chunk: UploadChunk): Map<String, String> {
            val counts = linkedMapOf(
                "locations" to chunk.locations,
                "activities" to chunk.activities,
                "altitudes" to chunk.altitudes,
                "appLifecycle" to chunk.appLifecycle,
                "eligibility" to chunk.eligibility,
                "motion" to chunk.motion,
                "australianMotion" to chunk.australianMotion,
                "networkStates" to chunk.networkStates,
                "powerStates" to chunk.powerStates,
                "wifiStates" to chunk.wifiStates,
                "locationEnableDisable" to chunk.locationEnableDisable,
                "connectivityEnableDisable" to chunk.connectivityEnableDisable,
                "bluetoothEnableDisable" to chunk.bluetoothEnableDisable,
                "sessionStarts" to chunk.sessionStarts
            )
            val result = linkedMapOf("cacheId" to chunk.cacheId.toString())
            for ((name, points) in counts) {
                if (points != null) result[name] = points["points"]?.size.toString()
            }
            return result
        }
    }
}
