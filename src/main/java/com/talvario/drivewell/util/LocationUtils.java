/*
 * Wraps a blocking Geocoder reverse lookup in an RxJava Single that emits a short place name for a
 * coordinate. getAddress defers the work until subscription, and lookupAddress, reached through
 * emitAddress, asks for one address and builds "city, state", the state alone, or an empty string.
 */
package com.talvario.drivewell.util;

import android.location.Address;
import android.location.Geocoder;

import com.talvario.sdk.CLog;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.IOException;
import java.util.List;

public class LocationUtils {
    private static final String TAG = "LocationUtils";

    public static void emitAddress(Geocoder geocoder, LatLng location, SingleEmitter e) {
        lookupAddress(geocoder, location, e);
    }

    public static Single getAddress(final Geocoder geocoder, final LatLng location) {
        // The lookup runs on whichever thread subscribes, so callers pick the scheduler; the
        // geocoder call blocks that thread.
        return Single.create(emitter -> emitAddress(geocoder, location, emitter));
    }

    private static void lookupAddress(Geocoder geocoder, LatLng location, SingleEmitter e)  {
        try {
            List<Address> address = geocoder.getFromLocation(location.latitude, location.longitude, 1);
            // On a null result or a disposed emitter the method returns without emitting, so the
            // Single signals neither success nor error.
            if ((address == null) || (e.isDisposed())) {
                CLog.e(TAG, "Addresses object is null "+(address == null)+" emitter isDisposed: "+e.isDisposed());
                return;
            }
            if (address.isEmpty()) {
                e.onSuccess("");
                return;
            }
            Address returnedAddress = address.get(0);
            String locationName = "";

            String cityName = returnedAddress.getLocality();
            String stateName = returnedAddress.getAdminArea();

            if ((cityName != null) && (stateName != null)) {
                locationName = cityName+", "+stateName;
            }
            else if (stateName != null) {
                CLog.i(TAG, "City name is null, using state name as backup.");
                locationName = stateName;
            }
            else {
                CLog.e(TAG, "Default case: city is null "+(cityName == null)+" and state is null "+(stateName == null));
            }
            e.onSuccess(locationName);
        }catch (IOException exception) {
            // Geocoder I/O failures reach the subscriber as an error instead of a place name.
            e.onError(exception);
        }
    }
}
