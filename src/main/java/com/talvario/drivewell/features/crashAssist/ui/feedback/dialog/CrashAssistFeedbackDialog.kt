/*
 * Shows a crash-assist feedback popup with only a confirm action, taking its title, body and
 * button label from a Hilt-provided view model. The public composable collects the model's three
 * flows and passes them, along with the confirm handler and NEXT_STEP analytics logging, into a
 * private stateless overload that wraps ConfirmDialog. The preview drives that overload with fixed
 * strings.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback.dialog

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.common.ui.theme.ConfirmDialog
import com.talvario.drivewell.types.AppAnalyticsScreenDw

@Composable
fun CrashAssistFeedbackDialog(
    model: CrashAssistFeedbackDialogViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the dialog keeps the last values
    // it received.
    val title by model.title.collectAsStateWithLifecycle()
    val text by model.text.collectAsStateWithLifecycle()
    val confirmButtonTitle by model.confirmButtonTitle.collectAsStateWithLifecycle()

    // This resolves to the private overload because its arguments are plain strings and lambdas,
    // not a model.
    CrashAssistFeedbackDialog(
        title = title,
        text = text,
        confirmButtonTitle = confirmButtonTitle,
        onConfirmClick = model::onConfirmClick,
        logPopupAppear = {
            model.logPopupAppear(AppAnalyticsScreenDw.NEXT_STEP)
        },
        logPopupDisappear = {
            model.logPopupDisappear(AppAnalyticsScreenDw.NEXT_STEP)
        },
    )
}

@Preview
@Composable
private fun CrashAssistFeedbackDialogPreview() {
    MaterialTheme {
        CrashAssistFeedbackDialog(
            title = "Title",
            text = "Text",
            confirmButtonTitle = "Done",
            onConfirmClick = {},
            logPopupAppear = {},
            logPopupDisappear = {},
        )
    }
}

@Composable
private fun CrashAssistFeedbackDialog(
    title: String,
    text: String,
    confirmButtonTitle: String,
    onConfirmClick: () -> Unit,
    logPopupAppear: () -> Unit,
    logPopupDisappear: () -> Unit,
) {
    // The cancel button is hidden, leaving confirm as the dialog's only button.
    ConfirmDialog(
        confirm = onConfirmClick,
        confirmButtonTitle = confirmButtonTitle,
        title = title,
        text = text,
        hideCancelButton = true,
        logPopupAppear = logPopupAppear,
        logPopupDisappear = logPopupDisappear,
    )
}
