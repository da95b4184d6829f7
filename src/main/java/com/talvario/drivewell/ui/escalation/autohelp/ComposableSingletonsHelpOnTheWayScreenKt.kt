/*
 * Holds a composable lambda that renders HelpOnTheWayContent with fixed sample content. It passes
 * no-op callbacks, a title and subtitle from string resources, three tip items and a single
 * button. Because the lambda lives as a val in an object, the same instance is reused wherever it
 * is referenced.
 */
package com.talvario.drivewell.ui.escalation.autohelp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonAction
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonType
import com.talvario.drivewell.common.data.model.ResolvedInfoItem

internal object ComposableSingletonsHelpOnTheWayScreenKt {
    /**
     * Each ResolvedInfoItem gets two string resources and nulls for its last two arguments. The
     * three single-element lists together describe one Done button: its label, its Primary style
     * and its Dismiss action.
     */
    val lambda1: @Composable () -> Unit = {
        HelpOnTheWayContent(
            {},
            {},
            stringResource(R.string.crash_help_title),
            stringResource(R.string.crash_assistance_yes_sub_title),
            listOf(
                ResolvedInfoItem(
                    stringResource(R.string.crash_assistance_no_title),
                    stringResource(R.string.crash_yes_tip_one_new),
                    null,
                    null
                ),
                ResolvedInfoItem(
                    stringResource(R.string.crash_yes_tip_two_one_new),
                    stringResource(R.string.crash_yes_tip_two_description),
                    null,
                    null
                ),
                ResolvedInfoItem(
                    stringResource(R.string.crash_yes_tip_three_new),
                    stringResource(R.string.crash_yes_tip_three_description),
                    null,
                    null
                )
            ),
            listOf(stringResource(R.string.done)),
            listOf(ButtonType.Primary),
            listOf(ButtonAction.Dismiss),
            {}
        )
    }
}
