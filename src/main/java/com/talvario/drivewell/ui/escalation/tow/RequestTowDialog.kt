/*
 * Shows a tow-request confirmation dialog. A Hilt-provided view model supplies the loading flag
 * and title, and its cancel, request and analytics callbacks pass through a stateless content
 * composable into the shared LoadingDialog. Because the content composable takes plain values
 * instead of the view model, the previews can render it with fixed inputs.
 */
package com.talvario.drivewell.ui.escalation.tow

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.common.ui.theme.LoadingDialog
import com.talvario.drivewell.types.AppAnalyticsScreenDw

@Composable
fun RequestTowDialog(
    model: RequestTowDialogViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so collection pauses while the host is below the started
    // state, and each new value recomposes the dialog.
    val loading by model.loading.collectAsStateWithLifecycle()
    // Both analytics callbacks report the same impact-detected screen constant, so appearance and
    // disappearance are logged under one screen.
    RequestTowDialogContent(
        loading = loading,
        titleText = model.titleText,
        cancelTow = model::cancelRequestTow,
        requestTow = model::requestTow,
        logPopupAppear = {
            model.logPopupAppear(AppAnalyticsScreenDw.VIEW_IMPACT_DETECTED)
        },
        logPopupDisappear = {
            model.logPopupDisappear(AppAnalyticsScreenDw.VIEW_IMPACT_DETECTED)
        }
    )
}

@Composable
internal fun RequestTowDialogContent(
    loading: Boolean,
    titleText: String,
    cancelTow: () -> Unit,
    requestTow: () -> Unit,
    logPopupAppear: () -> Unit,
    logPopupDisappear: () -> Unit,
) {
    LoadingDialog(
        title = titleText,
        loading = loading,
        cancel = cancelTow,
        confirm = requestTow,
        logPopupAppear = logPopupAppear,
        logPopupDisappear = logPopupDisappear
    )
}

/**
 * Renders the dialog in its loading state with no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun RequestTowDialogLoadingPreview() {
    MaterialTheme {
        RequestTowDialogContent(
            loading = true,
            titleText = "Request Tow",
            cancelTow = {},
            requestTow = {},
            logPopupAppear = {},
            logPopupDisappear = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RequestTowDialogPreview() {
    MaterialTheme {
        RequestTowDialogContent(
            loading = false,
            titleText = "Request Tow",
            cancelTow = {},
            requestTow = {},
            logPopupAppear = {},
            logPopupDisappear = {}
        )
    }
}
