/*
 * Animated screen destination content that shows the crash confirmation screen, ignoring both the
 * AnimatedContentScope receiver and the back stack entry.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.ui.details.CrashConfirmationScreen

internal val CrashConfirmationDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
  { it ->
    CrashConfirmationScreen()
  }
