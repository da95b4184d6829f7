/*
 * Converts each crash-SDK coordinate from upstream into a Google Maps LatLng with the same
 * latitude and longitude, one output per input.
 */
package com.talvario.drivewell.ui.details

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.google.android.gms.maps.model.LatLng as MapsLatLng

class MapsLatLngFlow(private val upstream: Flow<LatLng>) : Flow<MapsLatLng> {

    override suspend fun collect(collector: FlowCollector<MapsLatLng>) {
        upstream.collect { latLng ->
            collector.emit(MapsLatLng(latLng.latitude, latLng.longitude))
        }
    }
}
