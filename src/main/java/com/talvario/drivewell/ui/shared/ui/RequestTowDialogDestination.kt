/*
 * Dialog destination content that shows the tow request dialog, ignoring its back stack entry
 * argument.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialog

internal val RequestTowDialogDestination: @Composable (NavBackStackEntry) -> Unit =
  { it ->
    RequestTowDialog()
  }
