/*
 * States for the discount card: initial, loading on or off, or error message.
 */
package com.talvario.drivewell.features.discount.ui.dashboard

sealed class DiscountUiState {
    object Init : DiscountUiState()
    data class IsLoading(val isLoading: Boolean) : DiscountUiState()
    data class Error(val message: String) : DiscountUiState()
}
