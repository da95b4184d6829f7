/*
 * Draws one crash location as a static Google Map in Compose, clipped to rounded corners. The
 * camera is centred on the given coordinates at a fixed zoom, and a marker is placed on the same
 * point. Both the camera state and the marker state are remembered, so their starting position
 * comes from the latLng passed on the first composition. All gestures and on-map controls are
 * turned off, so the view can only be looked at.
 */
package com.talvario.drivewell.ui.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.drivewell.R
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState

/**
 * Fixed zoom level for the camera; the caller cannot change it.
 */
private const val MAP_CAMERA_ZOOM = 15f
@Composable
fun CrashMap(
    modifier: Modifier = Modifier,
    latLng: LatLng
) {
    val cameraPositionState = rememberCameraPositionState {
        // Arguments are target, zoom, tilt 0 and bearing 0, which gives a flat, north-up view of
        // the crash point.
        position = CameraPosition(latLng, MAP_CAMERA_ZOOM, 0f, 0f)
    }
    // The marker starts at the same coordinates as the camera target, so the pin sits at the
    // centre of the map.
    val markerState = rememberMarkerState(position = latLng)
    GoogleMap(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    dimensionResource(R.dimen.corner_rounding)
                )
            ),
        cameraPositionState = cameraPositionState,
        // Static map: every map interaction and control is disabled
        uiSettings = MapUiSettings(
            mapToolbarEnabled = false,
            myLocationButtonEnabled = false,
            tiltGesturesEnabled = false,
            scrollGesturesEnabled = false,
            zoomGesturesEnabled = false,
            zoomControlsEnabled = false,
            compassEnabled = false,
            indoorLevelPickerEnabled = false,
            rotationGesturesEnabled = false,
            scrollGesturesEnabledDuringRotateOrZoom = false,
        )
    ) {
        // The marker takes its position from markerState and has no title or snippet.
        Marker(
            state = markerState
        )
    }
}

@Preview
@Composable
private fun CrashMapPreview() {
    MaterialTheme {
        // Wrapped in MaterialTheme so the preview renders with theme values, using fixed sample
        // coordinates.
        CrashMap(latLng = LatLng(-33.747555361562624, 150.9022259097792))
    }
}
