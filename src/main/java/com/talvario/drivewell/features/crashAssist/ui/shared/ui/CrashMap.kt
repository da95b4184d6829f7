/*
 * Shows a static map centred on one point, with a single marker there. The camera and marker
 * states are remembered when first composed, so a later change to latLng moves neither. The map
 * fills the space it is given and has rounded corners. A preview renders it at a sample
 * coordinate.
 */
package com.talvario.drivewell.features.crashAssist.ui.shared.ui

import androidx.compose.foundation.layout.fillMaxSize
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

@Composable
fun CrashMap(modifier: Modifier = Modifier, latLng: LatLng) {
    // The lambda runs only when the state is created; bearing and tilt of 0 give a flat, north-up
    // view.
    val cameraPositionState = rememberCameraPositionState { position = CameraPosition(latLng, MAP_CAMERA_ZOOM, 0f, 0f) }
    val markerState = rememberMarkerState(position = latLng)
    // fillMaxSize comes after the caller's modifier, and clip rounds the corners with the shared
    // corner_rounding dimension.
    GoogleMap(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_rounding))),
        cameraPositionState = cameraPositionState,
        // A static map: every control and gesture is turned off
        uiSettings = MapUiSettings(
            compassEnabled = false,
            indoorLevelPickerEnabled = false,
            mapToolbarEnabled = false,
            myLocationButtonEnabled = false,
            rotationGesturesEnabled = false,
            scrollGesturesEnabled = false,
            scrollGesturesEnabledDuringRotateOrZoom = false,
            tiltGesturesEnabled = false,
            zoomControlsEnabled = false,
            zoomGesturesEnabled = false
        )
    ) { Marker(state = markerState) }
}

/**
 * Initial camera zoom; a larger value zooms further in.
 */
private const val MAP_CAMERA_ZOOM = 15f

@Preview
@Composable
private fun CrashMapPreview() {
    MaterialTheme {
        // Fixed sample point, used only by the preview.
        CrashMap(latLng = LatLng(10.0, 10.0))
    }
}
