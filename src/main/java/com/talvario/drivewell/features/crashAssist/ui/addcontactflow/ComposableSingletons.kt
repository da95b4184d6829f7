package com.talvario.drivewell.features.crashAssist.ui.addcontactflow

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Navigation destination content that shows the add-contact-to-device screen.
 */
internal val addContactToDeviceContent: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
  AddContactToDeviceScreen()
}
