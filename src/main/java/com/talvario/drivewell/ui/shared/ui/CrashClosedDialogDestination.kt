/*
 * Dialog destination content for the crash-closed dialog that ignores both the back stack entry
 * and the nullable metadata argument.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.common.data.model.DialogAppearedOnScreenMetaData
import com.talvario.drivewell.ui.closed.CrashClosedDialog

internal val CrashClosedDialogDestination: @Composable (NavBackStackEntry, DialogAppearedOnScreenMetaData?) -> Unit =
  { _, data ->
    CrashClosedDialog()
  }
