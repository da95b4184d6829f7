package com.talvario.drivewell.common.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.talvario.drivewell.features.crashAssist.data.model.ComposeUIToolbarActions

/**
 * Hands the screen's toolbar actions to updateActions on first composition and again whenever the
 * actions change.
 */
@Composable
fun ConfigureToolbarActionsEffect(
    actions: ComposeUIToolbarActions,
    updateActions: suspend (ComposeUIToolbarActions) -> Unit
) {
    LaunchedEffect(actions) {
        updateActions(actions)
    }
}
