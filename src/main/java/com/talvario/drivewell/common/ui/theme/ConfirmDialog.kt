/*
 * Shows a Material3 alert dialog with a confirm button, an optional cancel button and an optional
 * description, and reports its appearance and disappearance through optional lifecycle-tied
 * callbacks. Since onDismissRequest is empty, the caller closes it by no longer composing it.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.talvario.drivewell.R

@Composable
fun ConfirmDialog(
    cancel: () -> Unit = {},
    confirm: () -> Unit,
    title: String,
    text: String? = null,
    confirmButtonTitle: String = stringResource(R.string.yes),
    cancelButtonTitle: String = stringResource(R.string.no),
    disableConfirmButton: Boolean = false,
    disableCancelButton: Boolean = false,
    hideCancelButton: Boolean = false,
    logPopupAppear: (() -> Unit)? = null,
    logPopupDisappear: (() -> Unit)? = null,
) {
    // The Unit key stops recomposition from restarting this effect. logPopupAppear runs on each
    // resume, and logPopupDisappear runs on each pause or on leaving composition, so backgrounding
    // an open dialog logs both again.
    LifecycleResumeEffect(Unit) {
        logPopupAppear?.invoke()
        onPauseOrDispose {
            logPopupDisappear?.invoke()
        }
    }

    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(
                onClick = confirm,
                text = confirmButtonTitle,
                enabled = !disableConfirmButton,
            )
        },
        dismissButton = if (hideCancelButton) null else {
            {
                TextButton(
                    onClick = cancel,
                    text = cancelButtonTitle,
                    enabled = !disableCancelButton,
                )
            }
        },
        title = {
            DialogTitleSmall(text = title)
        },
        text = {
            if (text != null) {
                DialogDescriptionTextSmall(
                    text = text,
                )
            }
        },
    )
}

@Preview(showBackground = true)
@Composable
private fun ConfirmDialogPreview() {
    MaterialTheme {
        ConfirmDialog(
            confirm = {},
            title = "Confirm",
            text = "Description",
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ConfirmDialogLoadingPreview() {
    MaterialTheme {
        // Leaves out text, showing the dialog with an empty description slot.
        ConfirmDialog(
            confirm = {},
            title = "Confirm",
        )
    }
}
