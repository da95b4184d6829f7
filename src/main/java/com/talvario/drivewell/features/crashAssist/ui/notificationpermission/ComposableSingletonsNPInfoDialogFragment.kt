/*
 * Holds the navigation destination lambda, which draws NPInfoDialog with default arguments and
 * ignores the back stack entry.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val npInfoDialogDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    NPInfoDialog()
}
