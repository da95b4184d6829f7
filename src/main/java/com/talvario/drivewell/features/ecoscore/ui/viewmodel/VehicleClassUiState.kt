package com.talvario.drivewell.features.ecoscore.ui.viewmodel

/**
 * Screen state of the vehicle-class flow: nothing pending, a request running (or just ended), or
 * a failed vehicle update.
 */
sealed class VehicleClassUiState {
    object Init : VehicleClassUiState()

    data class IsLoading(val isLoading: Boolean) : VehicleClassUiState()

    object Error : VehicleClassUiState()
}
