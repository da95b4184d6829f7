package com.talvario.mobilesdk.drivedetector.internal.locationprovider

import kotlinx.coroutines.flow.Flow

/** The status of each location provider, re-emitted when providers change. */
internal interface LocationProviderManager {
    fun getLocationProviders(): Flow<List<LocationProviderStatus>>
}
