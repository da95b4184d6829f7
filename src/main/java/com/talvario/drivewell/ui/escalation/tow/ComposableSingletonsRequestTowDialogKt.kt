/*
 * Holds four reusable composable lambdas. Two call RequestTowDialogContent with the tow dialog
 * title and four no-op callbacks, and they differ only in the leading flag. The other two host
 * those lambdas inside a full-size Box and a Dialog.
 */
package com.talvario.drivewell.ui.escalation.tow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import com.talvario.drivewell.R

/**
 * Sample tow request dialog content, in its idle and loading states, on its own and shown inside a [Dialog].
 */
internal object ComposableSingletonsRequestTowDialogKt {
    val lambda1: @Composable () -> Unit =
        {
            RequestTowDialogContent(
                false,
                stringResource(R.string.request_tow_dialog_title),
                {},
                {},
                {},
                {},
            )
        }

    /**
     * Reuses lambda1 as the dialog body, so editing lambda1 changes both samples.
     */
    val lambda2: @Composable () -> Unit =
        {
            Box(modifier = Modifier.fillMaxSize()) {
                // The empty onDismissRequest means back presses and outside taps leave the dialog
                // open.
                Dialog(
                    onDismissRequest = {},
                    content = lambda1,
                )
            }
        }

    /**
     * Same as lambda1 except that the leading argument is true.
     */
    val lambda3: @Composable () -> Unit =
        {
            RequestTowDialogContent(
                true,
                stringResource(R.string.request_tow_dialog_title),
                {},
                {},
                {},
                {},
            )
        }

    val lambda4: @Composable () -> Unit =
        {
            Box(modifier = Modifier.fillMaxSize()) {
                Dialog(
                    onDismissRequest = {},
                    content = lambda3,
                )
            }
        }
}
