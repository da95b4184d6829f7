/*
 * Holds a composable lambda that draws NPInfoDialog with four resource strings and four empty
 * callbacks, so its actions do nothing.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.R

internal val npInfoDialogPreviewContent: @Composable () -> Unit = {
    NPInfoDialog(stringResource(R.string.np_dialog_title), stringResource(R.string.np_dialog_sub_title), stringResource(R.string.continue_text), stringResource(R.string.skip), {}, {}, {}, {})
}
