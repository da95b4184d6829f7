/*
 * Animated screen destination content for the help-on-the-way screen, ignoring both the
 * AnimatedContentScope receiver and the back stack entry.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayScreen

internal val HelpOnTheWayDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
  { it ->
    HelpOnTheWayScreen()
  }
