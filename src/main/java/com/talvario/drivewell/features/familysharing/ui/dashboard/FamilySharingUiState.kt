/*
 * Sealed dashboard UI states: an initial state, a loading flag, or an error carrying its message.
 */
package com.talvario.drivewell.features.familysharing.ui.dashboard

sealed class FamilySharingUiState {
    object Init: FamilySharingUiState()
    data class IsLoading(val isLoading: Boolean): FamilySharingUiState()
    data class Error(val message: String): FamilySharingUiState()
}
