/*
 * Shows a success dialog for the PNC verification step, with its title, body and button text
 * supplied by a Hilt-provided view model. The public composable reads those values and wraps the
 * view model's calls as plain lambdas. It hands them to a stateless content composable, which
 * renders the shared ConfirmDialog.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.ConfirmDialog
import com.talvario.drivewell.types.AppAnalyticsScreenDw

@Composable
fun VerificationSuccessDialog(
    viewModel: PNCVerificationSuccessDialogViewModel = hiltViewModel(),
) {
    // Both analytics lambdas pass AppAnalyticsScreenDw.NEXT_STEP, so the popup's appear and
    // disappear events are always logged under that screen.
    VerificationSuccessDialogContent(
        titleText = viewModel.title,
        messageText = viewModel.body,
        confirmButtonTitle = viewModel.buttonText,
        dismissDialog = viewModel::dismissDialog,
        logPopupAppear = { viewModel.logPopupAppear(AppAnalyticsScreenDw.NEXT_STEP) },
        logPopupDisappear = { viewModel.logPopupDisappear(AppAnalyticsScreenDw.NEXT_STEP) },
    )
}

/**
 * Takes only strings and lambdas, with no view model, so the preview below can render it with
 * fixed values.
 */
@Composable
private fun VerificationSuccessDialogContent(
    titleText: String,
    messageText: String,
    confirmButtonTitle: String,
    dismissDialog: () -> Unit,
    logPopupAppear: () -> Unit,
    logPopupDisappear: () -> Unit,
) {
    // The confirm action is the only callback wired here, and hideCancelButton is passed as true.
    ConfirmDialog(
        text = messageText,
        confirm = dismissDialog,
        title = titleText,
        confirmButtonTitle = confirmButtonTitle,
        hideCancelButton = true,
        logPopupAppear = logPopupAppear,
        logPopupDisappear = logPopupDisappear
    )
}

@Preview
@Composable
private fun VerificationSuccessDialogPreview() {
    MaterialTheme {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Uses a no-op onDismissRequest, resource strings and empty callbacks, so the preview
            // logs nothing.
            Dialog(
                onDismissRequest = {}
            ) {
                VerificationSuccessDialogContent(
                    titleText = stringResource(R.string.pnc_verification_success_popup_title),
                    messageText = stringResource(R.string.pnc_verification_success_popup_body),
                    confirmButtonTitle = stringResource(R.string.pnc_verification_success_popup_button_text),
                    dismissDialog = {},
                    logPopupAppear = {},
                    logPopupDisappear = {}
                )
            }
        }
    }
}
