/*
 * Dialog destination content that shows the emergency contact dialog, ignoring its back stack
 * entry argument.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.ui.contact.ContactEmergencyDialog

internal val ContactEmergencyDialogDestination: @Composable (NavBackStackEntry) -> Unit =
  { it ->
    ContactEmergencyDialog()
  }
