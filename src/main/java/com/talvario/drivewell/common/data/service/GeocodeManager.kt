package com.talvario.drivewell.common.data.service

import com.talvario.drivewell.common.data.GeocodeListener

/** Turns a location into addresses; the result or an error reaches the listener later. */
interface GeocodeManager {
    fun getAddressFromLocation(lat: Double, lon: Double, maxResults: Int, listener: GeocodeListener)
}
