/*
 * Two private composables each render ButtonList with a single button that is padded by the small
 * margin and stretched to full width. The first shows a Primary "done" button tied to the Dismiss
 * action. The second shows a Secondary button with the tech-requirements label tied to the
 * CrashRequirements action.
 */
package com.talvario.drivewell.features.crashAssist.ui.shared

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent

@Composable
private fun ButtonListWithDismissPreview() {
    // Title, style and action are each one-element lists, and both callbacks are empty lambdas, so
    // tapping the button has no effect here.
    ButtonList(
        buttonTitles = listOf(stringResource(id = R.string.done)),
        buttonStyles = listOf(ScreenContent.ButtonType.Primary),
        buttonActions = listOf(ScreenContent.ButtonAction.Dismiss),
        modifier =
        Modifier
            .padding(dimensionResource(R.dimen.margin_small))
            .fillMaxWidth(),
        navigateToCrashRequirements = {},
        dismiss = {},
    )
}

@Composable
private fun ButtonListWithExternalLinkPreview() {
    // Same layout as the dismiss variant, but this one exercises the Secondary style with the
    // CrashRequirements action.
    ButtonList(
        buttonTitles = listOf(stringResource(id = R.string.tech_requirements_link)),
        buttonStyles = listOf(ScreenContent.ButtonType.Secondary),
        buttonActions = listOf(ScreenContent.ButtonAction.CrashRequirements),
        modifier =
        Modifier
            .padding(dimensionResource(R.dimen.margin_small))
            .fillMaxWidth(),
        navigateToCrashRequirements = {},
        dismiss = {},
    )
}
