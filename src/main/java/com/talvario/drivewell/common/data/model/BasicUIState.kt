/*
 * Screen state is one of four cases: initial, a loading flag, a nullable error message, or a
 * success carrying data of any type.
 */
package com.talvario.drivewell.common.data.model

sealed class BasicUIState {
    data object Init : BasicUIState()
    data class Loading(val isLoading: Boolean) : BasicUIState()
    data class Error(val message: String?) : BasicUIState()
    data class Success<T>(val data: T) : BasicUIState()
}
