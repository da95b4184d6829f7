package com.talvario.drivewell.common.data.service

import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.flow.Flow

/** Gives location updates while collected. */
interface LocationProvider {
    fun requestLocationUpdates(): Flow<LocationResult>
}
