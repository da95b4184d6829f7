/*
 * Maps coordinates from the API model into CrashLatLngEntity, and from that entity into the public
 * LatLng.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.LatLngApiModel

internal fun LatLngApiModel.toEntity() = CrashLatLngEntity(
    this.lat,
    this.lng,
)

/**
 * A null entity gives null instead of throwing.
 */
internal fun CrashLatLngEntity?.toLatLng() = this?.let {
    LatLng(
        latitude = it.latitude,
        longitude = it.longitude,
    )
}
