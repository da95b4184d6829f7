/*
 * Serves a Geofence's request id through RequestIdSource without keeping the Geofence itself.
 */
package app.sensor

import com.google.android.gms.location.Geofence

class RequestIdHolder(
    request: Geofence,
) : RequestIdSource {
    /**
     * Read once at construction.
     */
    private val requestId: String = request.requestId

    override fun getRequestId(): String = requestId
}
