/*
 * Reports whether the GPS, network and fused location providers are enabled, as a flow. The flow
 * reads their state again on each providers-changed broadcast.
 */
package com.talvario.mobilesdk.drivedetector.internal.locationprovider

import android.annotation.SuppressLint
import android.location.LocationManager
import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class LocationProviderManagerImpl(
    private val locationManager: LocationManager,
    private val broadcastFlow: BroadcastFlow
) : LocationProviderManager {

    companion object {
        /**
         * GPS is the only provider marked required; network and fused are optional. The lint check
         * is suppressed because FUSED_PROVIDER comes from a newer API level.
         */
        @SuppressLint("InlinedApi")
        private val ALL_PROVIDERS = listOf(
            LocationManager.GPS_PROVIDER to true,
            LocationManager.NETWORK_PROVIDER to false,
            LocationManager.FUSED_PROVIDER to false
        )
    }

    private fun getProviders() = ALL_PROVIDERS.map { (it, required) ->
        LocationProviderStatus(
            name = it,
            required = required,
            available = locationManager.isProviderEnabled(it)
        )
    }

    /**
     * A collector gets the current list at once from onStart. A later broadcast that leaves every
     * flag the same is dropped by distinctUntilChanged.
     */
    override fun getLocationProviders(): Flow<List<LocationProviderStatus>> =
        broadcastFlow.broadcasts(LocationManager.PROVIDERS_CHANGED_ACTION)
            // ignore broadcast content
            .map {}
            // emit initial
            .onStart { emit(Unit) }
            .map { getProviders() }
            // ignore same values
            .distinctUntilChanged()
}
