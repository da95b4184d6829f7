package com.talvario.drivewell.common.util

import android.location.Address
import com.talvario.drivewell.common.data.GeocodeListener
import com.talvario.drivewell.common.data.model.GeocodeException
import com.talvario.drivewell.common.data.service.GeocodeManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * @return converts geocoder API which has callback
 * to coroutine Flow
 */
fun GeocodeManager.addressesAsFlow(lat: Double, lon: Double, maxResults: Int = 1):
        Flow<List<Address>> = callbackFlow {
    // The listener emits or closes on error, and awaitClose keeps the flow open until closed or cancelled.
    this@addressesAsFlow.getAddressFromLocation(
        lat,
        lon,
        maxResults,
        object: GeocodeListener {
            override fun onGeocode(addresses: List<Address>) {
                // trySendBlocking waits for buffer space rather than dropping a result set.
                trySendBlocking(addresses)
            }

            override fun onError(errorMessage: String?) {
                this@callbackFlow.close(GeocodeException(errorMessage ?: "Unknown error"))
            }
        }
    )

    awaitClose()
}
