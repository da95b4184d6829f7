/*
 * Animated screen destination content for the false crash screen, ignoring both the scope receiver
 * and the back stack entry.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.ui.falsecrash.FalseCrashScreen

internal val FalseCrashDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
  { it ->
    FalseCrashScreen()
  }
