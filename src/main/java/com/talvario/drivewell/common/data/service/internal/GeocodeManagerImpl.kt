/*
 * Reverse-geocodes a latitude and longitude into addresses on a dedicated coroutine scope and
 * reports the outcome through a GeocodeListener. On Android 13 and later it uses the asynchronous
 * Geocoder callback API. On older versions it uses the blocking deprecated call. In both cases
 * errors are logged and passed to the listener as a message string instead of being thrown to the
 * caller.
 */
package com.talvario.drivewell.common.data.service.internal

import android.location.Address
import android.location.Geocoder
import com.talvario.drivewell.common.data.GeocodeListener
import com.talvario.drivewell.common.data.service.GeocodeManager
import com.talvario.drivewell.common.di.qualifier.GeocoderScope
import com.talvario.drivewell.common.util.VersionUtils
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

internal class GeocodeManagerImpl(
    private val geocoder: Geocoder,
    @GeocoderScope private val scope: CoroutineScope,
) : GeocodeManager {

    companion object {
        private const val TAG = "GeocodeManager"
    }

    /**
     * Retrieves a list of Address objects from latitude and longitude location
     * @param [lat] The location's latitude
     * @param [lon] The location's longitude
     * @param [maxResults] Maximum number of results to return
     * @param [listener] [GeocodeListener] instance, receives the addresses through [GeocodeListener.onGeocode] or an error message.
     */
    override fun getAddressFromLocation(
        lat: Double,
        lon: Double,
        maxResults: Int,
        listener: GeocodeListener,
    ) {
        // getAddressFromLocation returns immediately and the listener is called later, so it may
        // run on a thread other than the caller's.
        scope.launch {
            if (VersionUtils.isAtLeastTiramisu()) {
                try {
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocation(
                        lat, lon, maxResults, object : Geocoder.GeocodeListener {
                            override fun onGeocode(addresses: MutableList<Address>) {
                                listener.onGeocode(addresses)
                            }

                            override fun onError(errorMessage: String?) {
                                listener.onError(errorMessage)
                            }
                        }
                    )
                } catch (e: Exception) {
                    CLog.e(TAG, "getFromLocation: ", e)
                    listener.onError(e.message)
                }
            } else {
                // use @Deprecated method running in coroutine
                try {
                    @Suppress("DEPRECATION")
                    val result = geocoder.getFromLocation(lat, lon, maxResults)

                    // Only null is treated as a failure; an empty list is passed to onGeocode as a
                    // success.
                    if (result != null) {
                        listener.onGeocode(result)
                    } else {
                        CLog.e(TAG, "Crash location: No matches were found or there is no backend service available.")
                        listener.onError("No matches were found or there is no backend service available.")
                    }
                } catch (e: IllegalArgumentException) {
                    val errorMessage = "Invalid location: lat($lat), lon($lon)"
                    CLog.e(TAG, errorMessage, e)
                    listener.onError(errorMessage)
                } catch (e: IOException) {
                    val errorMessage = "Unable to extract address from location: lat($lat), lon($lon)"
                    CLog.e(TAG, errorMessage, e)
                    listener.onError(errorMessage)
                }
            }
        }

    }

}
