package com.talvario.drivewell.features.crashAssist.ui.shared

/**
 * Different types of Toast UI State.
 */
sealed interface ToastUiState {
    /**
     * Error state.
     */
    class ToastUiErrorState(val errorMessage: String): ToastUiState

    /**
     * Success state.
     */
    enum class ToastUiSuccessState: ToastUiState {
        /**
         * Success cases carry no data, so each one is a single enum constant.
         */
        CONTACT_REMOVED,
        CONTACT_ADDED
    }
}
