package com.talvario.sdk.types;

/** Asks the server (/mobile/v3/deauthorize_device) to sign this device out. */
public class DeauthorizeDeviceRequest {
    public final String deviceId;

    public DeauthorizeDeviceRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
