/*
 * Shows a dialog that explains why the app wants notification permission and offers continue and
 * skip buttons. The public composable connects the view model to a stateless overload that only
 * renders a DWDialog. It also collects the current notification state and passes it to
 * PermissionRequester. PermissionRequester supplies a launcher to the content and reports the
 * user's answer back through a callback. Continue starts the system request and then tells the
 * view model, skip dismisses, and the permission result is recorded before the view model handles
 * it.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.common.ui.theme.DWDialog
import com.talvario.drivewell.common.ui.theme.PermissionRequester
import com.talvario.drivewell.common.util.requireBaseActivity

@Composable
fun NPInfoDialog(
    model: NPInfoDialogViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val activity = context.requireBaseActivity()
    // The initial value false means notifications count as disabled until the service's flow emits
    // its first value.
    val areNotificationsEnabled by model.permissionsService.areNotificationsEnabled.collectAsStateWithLifecycle(false)

    // The second argument is the result callback and the trailing lambda builds the dialog with
    // the launcher; the launcher only exists inside that lambda, so the request action has to be
    // built there.
    PermissionRequester(
        areNotificationsEnabled,
        {
            // The request is marked as made before the result is forwarded, so the service records
            // it whatever the user chose.
            model.permissionsService.setNotificationPermissionRequested(context)
            model.onPermissionResponse(it)
        }
    ) { permissionLauncher ->
        NPInfoDialog(
            title = model.title,
            body = model.body,
            continueButtonText = model.continueButtonText,
            skipButtonText = model.skipButtonText,
            requestPermission = {
                model.permissionsService.requestNotificationPermission(
                    activity,
                    permissionLauncher
                )
                model.onRequestPermission()
            },
            dismiss = {
                model.dismiss()
            },
            logScreenAppear = {
                model.logScreenAppear()
            },
            logScreenDisappear = {
                model.logScreenDisappear()
            }
        )
    }
}

/**
 * Stateless overload that takes plain strings and callbacks, so it can be previewed without a view
 * model.
 */
@Composable
private fun NPInfoDialog(
    title: String,
    body: String,
    continueButtonText: String,
    skipButtonText: String,
    requestPermission: () -> Unit,
    dismiss: () -> Unit,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
) {
    DWDialog(
        titleText = title,
        subTitleText = body,
        positiveButtonText = continueButtonText,
        positiveButtonAction = requestPermission,
        negativeButtonText = skipButtonText,
        negativeButtonAction = dismiss,
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear,
    )
}

/**
 * Preview with fixed copy and no-op callbacks, so it needs no injection.
 */
@Preview
@Composable
private fun NPInfoDialogPreview() {
    MaterialTheme {
        NPInfoDialog(
            title = "Let‚Äôs get you connected to Roadside Assistance in a crash",
            body = "We use notifications to send you critical information. You will only receive the necessary notifications to keep you up to date on your insurance status and if a vehicle emergency occurs, so we can contact emergency assistance for you when you need it most.",
            continueButtonText = "Let‚Äôs do it",
            skipButtonText = "Maybe Later",
            requestPermission = {},
            dismiss = {},
            logScreenAppear = {},
            logScreenDisappear = {}
        )
    }
}
