/*
 * Swaps a confirmation dialog for a bare progress spinner while an operation runs. When loading is
 * true, only a CircularProgressIndicator is composed. Otherwise every argument is forwarded to
 * ConfirmDialog. The caller owns the loading flag and flips it to move between the two states.
 * Both previews pass false, so they only show the dialog path.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.drivewell.R

/**
 * The button titles default to the yes and no string resources, which are looked up during
 * composition. The optional logging callbacks are handed to ConfirmDialog untouched.
 */
@Composable
fun LoadingDialog(
    loading: Boolean,
    cancel: () -> Unit,
    confirm: () -> Unit,
    title: String,
    text: String? = null,
    confirmButtonTitle: String = stringResource(R.string.yes),
    cancelButtonTitle: String = stringResource(R.string.no),
    hideCancelButton: Boolean = false,
    logPopupAppear: (() -> Unit)? = null,
    logPopupDisappear: (() -> Unit)? = null,
) {
    if (loading) {
        // The spinner replaces the dialog entirely rather than drawing over it, so no buttons
        // exist to tap while loading. Its track uses the transparent color, so only the moving arc
        // shows.
        CircularProgressIndicator(
            modifier = Modifier
                .wrapContentSize(),
            color = colorResource(R.color.secondary_color),
            trackColor = colorResource(R.color.transparent),
        )
    } else {
        // This branch runs only when loading is false, so disableConfirmButton and the positional
        // argument after it both receive false here.
        ConfirmDialog(
            cancel = cancel,
            confirm = confirm,
            title = title,
            text = text,
            confirmButtonTitle = confirmButtonTitle,
            cancelButtonTitle = cancelButtonTitle,
            disableConfirmButton = loading,
            loading,
            hideCancelButton = hideCancelButton,
            logPopupAppear = logPopupAppear,
            logPopupDisappear = logPopupDisappear,
        )
    }
}

/* ---------- [ Preview ] ---------- */

@Preview
@Composable
private fun LoadingDialogPreview() {
    MaterialTheme {
        LoadingDialog(
            loading = false,
            cancel = {},
            confirm = {},
            title = "Title",
            text = null,
            confirmButtonTitle = "Yes",
            cancelButtonTitle = "No"
        )
    }
}

@Preview
@Composable
private fun LoadingDisabledDialogPreview() {
    MaterialTheme {
        // Renders a longer body text with custom button titles, still through the dialog path
        // because loading is false.
        LoadingDialog(
            loading = false,
            cancel = {},
            confirm = {},
            title = "Can't delete confirm yet",
            text = "Oops! We still need to review your confirm text file. You'll be able to delete " +
                    "your confirm file confirmly.",
            confirmButtonTitle = "OK",
            cancelButtonTitle = "Got it"
        )
    }
}
