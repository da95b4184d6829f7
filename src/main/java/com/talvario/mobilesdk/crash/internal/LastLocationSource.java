package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng;

import kotlin.coroutines.Continuation;

/**
 * Defines the contract for obtaining location information.
 */
public interface LastLocationSource {
    /**
     * Kotlin suspend signature; the location comes back through the continuation or as the return
     * value.
     */
    Object getLastLocation(Continuation<? super LatLng> continuation) ;
}
