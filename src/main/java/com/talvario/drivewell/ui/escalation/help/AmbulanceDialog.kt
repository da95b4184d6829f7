/*
 * Shows the crash-assist confirmation dialog. The stateful entry point collects the loading flag
 * and the emergency number from its view model. It passes plain values and callbacks to a
 * stateless content function, which forwards them to LoadingDialog. Confirming first notifies the
 * view model and then dials the number. Appear and disappear events are logged under the
 * crash-assist confirmation screen.
 */
package com.talvario.drivewell.ui.escalation.help

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.common.ui.theme.LoadingDialog
import com.talvario.drivewell.common.util.call
import com.talvario.drivewell.types.AppAnalyticsScreenDw

@Composable
fun AmbulanceDialog(viewModel: AmbulanceDialogViewModel = hiltViewModel()) {
    // Both flows are collected only while the lifecycle is at least started, so the dialog shows
    // the latest values when it becomes visible.
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val emergencyContactNumber by viewModel.emergencyContactNumber.collectAsStateWithLifecycle()

    // The context is read here because a composition local cannot be read inside the plain click
    // lambda below.
    val context = LocalContext.current
    // The emergency number is read when the button is tapped, so it uses the latest collected
    // value.
    AmbulanceDialogContent(
        loading = loading,
        titleText = viewModel.titleText,
        cancelAmbulance = viewModel::cancelAmbulance,
        // call ambulance
        callAmbulance = {
            viewModel.callAmbulance()
            context.call(emergencyContactNumber)
        },
        logPopupAppear = { viewModel.logPopupAppear(AppAnalyticsScreenDw.CRASH_ASSIST_CONFIRMATION) },
        logPopupDisappear = { viewModel.logPopupDisappear(AppAnalyticsScreenDw.CRASH_ASSIST_CONFIRMATION) },
    )
}

@Composable
internal fun AmbulanceDialogContent(
    loading: Boolean,
    titleText: String,
    cancelAmbulance: () -> Unit,
    callAmbulance: () -> Unit,
    logPopupAppear: () -> Unit,
    logPopupDisappear: () -> Unit,
) {
    // These arguments are passed by position, so their order must match LoadingDialog's parameter
    // list; swapping the two callbacks would swap the cancel and confirm actions.
    LoadingDialog(
        loading,
        cancelAmbulance,
        callAmbulance,
        titleText,
        logPopupAppear = logPopupAppear,
        logPopupDisappear = logPopupDisappear,
    )
}

@Composable
@Preview
private fun AmbulanceDialogPreview() {
    MaterialTheme {
        AmbulanceDialogContent(
            loading = false,
            titleText = "Emergency assistance title",
            cancelAmbulance = { },
            callAmbulance = { },
            logPopupAppear = { },
            logPopupDisappear = { }
        )
    }
}

@Composable
@Preview
private fun AmbulanceDialogLoadingPreview() {
    MaterialTheme {
        // This preview shows the same dialog with loading set to true.
        AmbulanceDialogContent(
            loading = true,
            titleText = "Emergency assistance title",
            cancelAmbulance = { },
            callAmbulance = { },
            logPopupAppear = { },
            logPopupDisappear = { }
        )
    }
}
