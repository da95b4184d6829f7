/*
 * Holds three stored composables. Each calls ButtonList with one-element lists for the label, type
 * and action, and a modifier that pads by margin_small and fills the width. They differ only in
 * label, button type and action.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonAction
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonType

// Shared composable lambdas that each show a single-button ButtonList.
object ComposableSingletonsButtonListKt {
    /**
     * A Secondary-style button labelled with tech_requirements_link that triggers the
     * CrashRequirements action.
     */
    internal val lambda_1: @Composable () -> Unit = {
        ButtonList(
            listOf(stringResource(R.string.tech_requirements_link)),
            listOf(ButtonType.Secondary),
            listOf(ButtonAction.CrashRequirements),
            Modifier.padding(dimensionResource(R.dimen.margin_small)).fillMaxWidth()
        )
    }

    /**
     * A Primary button labelled done and wired to Dismiss.
     */
    internal val lambda_2: @Composable () -> Unit = {
        ButtonList(
            listOf(stringResource(R.string.done)),
            listOf(ButtonType.Primary),
            listOf(ButtonAction.Dismiss),
            Modifier.padding(dimensionResource(R.dimen.margin_small)).fillMaxWidth()
        )
    }

    /**
     * Uses the Boundary type and the start_claim label, with the same Dismiss action as lambda_2.
     */
    internal val lambda_3: @Composable () -> Unit = {
        ButtonList(
            listOf(stringResource(R.string.start_claim)),
            listOf(ButtonType.Boundary),
            listOf(ButtonAction.Dismiss),
            Modifier.padding(dimensionResource(R.dimen.margin_small)).fillMaxWidth()
        )
    }
}
