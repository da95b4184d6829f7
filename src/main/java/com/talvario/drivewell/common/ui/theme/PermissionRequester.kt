package com.talvario.drivewell.common.ui.theme

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.LifecycleResumeEffect

// Shared logic for permission requesting
@Composable
fun PermissionRequester(
    permissionEnabled: Boolean,
    permissionResult: (Boolean) -> Unit,
    content: @Composable (ManagedActivityResultLauncher<String, Boolean>) -> Unit,
) {
    // The grant result goes to permissionResult; content receives the launcher and starts the
    // request itself.
    val permissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { permissionResult(it) },
    )
    // rememberSaveable keeps the flag across configuration changes.
    val permissionRequested =
            rememberSaveable {
        mutableStateOf(false)
    }

    // Runs on every resume. It reports true without a new launch when a request was made earlier
    // and the permission is now enabled.
    LifecycleResumeEffect(Unit) {
        if (permissionRequested.value && permissionEnabled) {
            permissionResult(true)
        }
        onPauseOrDispose {
        }
    }
    content(permissionLauncher)
}
