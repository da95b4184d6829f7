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
    @be.o_2("sensor-upload/v1/device/{device_id}/heartbeat")
    public Object sendHeartbeat(@be.i("Content-Type") String contentType, @be.s_2("device_id") String deviceId, @be.a_2 okhttp3.h0_2 body, Continuation<? super fc.r_2> continuation);
}
