package app.sensor;

import kotlin.coroutines.Continuation;

/**
 * Retrofit API interface for the sensor engine heartbeat.
 *
 */
public interface HeartbeatApi {
    /**
     * Must equal the {device_id} placeholder and the path annotation name below for the URL to
     * resolve.
     */
    String DEVICE_ID_PATH = "device_id";

    HeartbeatApiCompanion Companion = HeartbeatApiCompanion.INSTANCE;

    /**
     * Sends a heartbeat for the given device.
     *
     * @param contentType The content type of the request
     */
    @retrofit2.http.POST("sensor-upload/v1/device/{device_id}/heartbeat")
    public Object sendHeartbeat(@retrofit2.http.Header("Content-Type") String contentType, @retrofit2.http.Path("device_id") String deviceId, @retrofit2.http.Body okhttp3.RequestBody body, Continuation<? super kotlin.Unit> continuation);
}
