/*
 * Wraps a runtime permission request so callers learn the outcome through one callback. It fires
 * when the system dialog answers, and again on each resume after a request if the permission is
 * reported enabled. The launcher's handler records that a request happened, and a resume effect
 * checks that flag against the latest permissionEnabled.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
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
    // rememberSaveable keeps the flag across configuration changes.
    val permissionRequested =
            rememberSaveable {
        mutableStateOf(false)
    }
    // The effect below is keyed on Unit and never restarts, so this holder lets it read the newest
    // permissionEnabled rather than the first value.
    val currentPermissionEnabled = rememberUpdatedState(permissionEnabled)
    val permissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = {
                permissionRequested.value = true
                permissionResult(it)
            },
    )

    // Runs on every resume, for example after returning from settings. It reports only true, and
    // only after some request has completed. The empty pause block is what the effect API
    // requires.
    LifecycleResumeEffect(Unit) {
        if (permissionRequested.value && currentPermissionEnabled.value) {
            permissionResult(true)
        }
        onPauseOrDispose {
        }
    }
    content(permissionLauncher)
}
