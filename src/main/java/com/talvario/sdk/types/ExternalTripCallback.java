package com.talvario.sdk.types;

/** Result of starting or stopping a trip through ExternalTripManager. */
public interface ExternalTripCallback {
    void onSuccess();

    void onError(String message);
}
