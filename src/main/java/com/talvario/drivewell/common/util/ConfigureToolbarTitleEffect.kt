package com.talvario.drivewell.common.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Hands the screen's toolbar title to updateTitle on first composition and again whenever the
 * title changes; a null title (not known yet) is not passed on.
 */
@Composable
fun ConfigureToolbarTitleEffect(title: String?, updateTitle: suspend (String) -> Unit) {
    LaunchedEffect(title) {
        title?.let { updateTitle(it) }
    }
}
