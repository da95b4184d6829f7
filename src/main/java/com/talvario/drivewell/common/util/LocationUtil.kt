/*
 * Converts an Android Location into a Maps LatLng point.
 */
package com.talvario.drivewell.common.util

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * Only latitude and longitude carry over; altitude, accuracy and time are dropped.
 */
fun Location.asLatLng(): LatLng = LatLng(latitude, longitude)
