package com.talvario.sdk.types;

/** The answer to /mobile/v3/deauthorize_device; callers only look at the common response fields. */
public class DeauthorizeDeviceResponse extends AppServerResponse {
}
