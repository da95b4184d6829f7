/*
 * Shows a single-button confirmation dialog whose title comes from the view model's title flow.
 * The stateful entry point makes the OK tap log an event and then close the dialog. It also passes
 * appear and disappear logging callbacks tagged with the screen's analytics name. The stateless
 * content function only forwards these values to ConfirmDialog with the cancel button hidden, so
 * the preview can render it with fixed text and no-op callbacks.
 */
package com.talvario.drivewell.ui.closed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.ConfirmDialog
import com.talvario.drivewell.types.AppAnalyticsScreenDw

@Composable
fun CrashClosedDialog(viewModel: CrashClosedDialogViewModel = hiltViewModel()) {
    // Recomposes on each new title, and collection pauses while the lifecycle is below started.
    val title by viewModel.title.collectAsStateWithLifecycle()
    // Fall back to UNKNOWN when the dialog was opened without screen metadata
    val screenAnalyticsName = viewModel.screenMetaData?.analyticsName ?: AppAnalyticsScreenDw.UNKNOWN
    CrashClosedDialogContent(
        titleText = title,
        confirmButtonTitle = stringResource(R.string.ok),
        okButtonClick = {
            viewModel.logOkButtonTapEvent()
            viewModel.close()
        },
        logPopupAppear = { viewModel.logPopupAppear(screenAnalyticsName) },
        logPopupDisappear = { viewModel.logPopupDisappear(screenAnalyticsName) }
    )
}

@Composable
private fun CrashClosedDialogContent(
    titleText: String,
    confirmButtonTitle: String,
    okButtonClick: () -> Unit,
    logPopupAppear: () -> Unit,
    logPopupDisappear: () -> Unit
) {
    ConfirmDialog(
        confirm = okButtonClick,
        title = titleText,
        confirmButtonTitle = confirmButtonTitle,
        hideCancelButton = true,
        logPopupAppear = logPopupAppear,
        logPopupDisappear = logPopupDisappear
    )
}

@Composable
private fun CrashClosedDialogPreview() {
    MaterialTheme {
        Box(modifier = Modifier.fillMaxSize()) {
            // The no-op onDismissRequest keeps the preview dialog open on outside taps or back
            // presses.
            Dialog(onDismissRequest = {}) {
                CrashClosedDialogContent("Title", stringResource(R.string.ok), {}, {}, {})
            }
        }
    }
}
