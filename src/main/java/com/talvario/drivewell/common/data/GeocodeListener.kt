package com.talvario.drivewell.common.data

import android.location.Address

/** Receives the addresses found for a location, or an error message. */
interface GeocodeListener {
    fun onGeocode(addresses: List<Address>)
    fun onError(errorMessage: String?)
}
