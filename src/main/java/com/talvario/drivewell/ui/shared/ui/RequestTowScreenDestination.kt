/*
 * Animated screen destination content that shows the tow request screen, ignoring both the
 * AnimatedContentScope receiver and the back stack entry.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.ui.escalation.tow.RequestTowScreen

internal val RequestTowScreenDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
  { it ->
    RequestTowScreen()
  }
