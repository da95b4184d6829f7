/*
 * Shows a confirmation dialog offering to call an emergency number, with the title, message and
 * number supplied by a Hilt view model. ContactEmergencyDialog collects those values and hands its
 * callbacks to AmbulanceDialogContent, which forwards them to ConfirmDialog. Confirming dials the
 * number through the Android context before notifying the view model. Appearance and disappearance
 * are logged for the NEXT_STEP screen.
 */
package com.talvario.drivewell.ui.contact

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.ConfirmDialog
import com.talvario.drivewell.common.util.call
import com.talvario.drivewell.types.AppAnalyticsScreenDw

/**
 * Stateless wrapper that takes only plain values and lambdas, so the preview can render it without
 * a view model.
 */
@Composable
private fun AmbulanceDialogContent(
    titleText: String,
    messageText: String,
    cancelCallEmergency: () -> Unit,
    callEmergency: () -> Unit,
    logPopupAppear: () -> Unit,
    logPopupDisappear: () -> Unit
) {
    // The first four arguments are positional, so their order must stay aligned with
    // ConfirmDialog's parameters: cancel, confirm, title, then message.
    ConfirmDialog(
        cancelCallEmergency,
        callEmergency,
        titleText,
        messageText,
        logPopupAppear = logPopupAppear,
        logPopupDisappear = logPopupDisappear
    )
}

/**
 * Renders the content inside a Dialog using resource strings and no-op callbacks, so nothing is
 * dialed or logged.
 */
@Suppress("unused")
@Composable
private fun AmbulanceDialogPreview() {
    MaterialTheme {
        Box(modifier = Modifier.fillMaxSize()) {
            Dialog(onDismissRequest = {}) {
                AmbulanceDialogContent(
                    titleText = stringResource(R.string.call_emergency_dialog_title),
                    messageText = stringResource(R.string.call_emergency_dialog_description),
                    cancelCallEmergency = {},
                    callEmergency = {},
                    logPopupAppear = {},
                    logPopupDisappear = {}
                )
            }
        }
    }
}

@Composable
fun ContactEmergencyDialog(
    viewModel: ContactEmergencyDialogViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // These values only update while the lifecycle is at least started.
    val emergencyContactNumber by viewModel.emergencyContactNumber.collectAsStateWithLifecycle()
    val title by viewModel.title.collectAsStateWithLifecycle()
    val message by viewModel.message.collectAsStateWithLifecycle()

    // The number is dialed before viewModel.callEmergency runs.
    AmbulanceDialogContent(
        titleText = title,
        messageText = message,
        cancelCallEmergency = viewModel::cancelCallEmergency,
        callEmergency = {
            context.call(emergencyContactNumber)
            viewModel.callEmergency()
        },
        logPopupAppear = { viewModel.logPopupAppear(AppAnalyticsScreenDw.NEXT_STEP) },
        logPopupDisappear = {
            viewModel.logPopupDisappear(AppAnalyticsScreenDw.NEXT_STEP)
        }
    )
}
