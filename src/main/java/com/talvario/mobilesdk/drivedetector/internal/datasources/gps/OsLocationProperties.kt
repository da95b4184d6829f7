package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.LatLng

/** Property forms of the getters in OsLocation.kt, for the callers that read them as properties. */
internal val OsLocation.accuracyOrNull: Float? get() = getAccuracyOrNull()

internal val OsLocation.speedOrNull: Float? get() = getSpeedOrNull()

internal val OsLocation.latLng: LatLng get() = getLatLng()

internal val OsLocation.ddTime: DdTime get() = getDdTime()
