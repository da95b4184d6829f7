package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.LatLngApiModel

internal fun LatLngApiModel.toEntity() = LatLngEntity(
    latitude = this.latitude,
    longitude = this.longitude,
)

/**
 * A null entity yields null, so callers must handle a missing location.
 */
internal fun LatLngEntity?.toLatLng() = this?.let {
    LatLng(
        latitude = it.latitude,
        longitude = it.longitude,
    )
}
