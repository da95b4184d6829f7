/*
 * Dialog destination content that shows the ambulance dialog, ignoring its back stack entry
 * argument.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialog

internal val AmbulanceDialogDestination: @Composable (NavBackStackEntry) -> Unit =
  { it ->
    AmbulanceDialog()
  }
