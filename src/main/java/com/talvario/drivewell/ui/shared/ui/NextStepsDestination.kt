/*
 * Animated screen destination content that shows the next steps screen, ignoring both the scope
 * receiver and the back stack entry.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.ui.nextsteps.NextStepsScreen

internal val NextStepsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
  { it ->
    NextStepsScreen()
  }
