/*
 * Holds one composable lambda that draws the crash assist info screen content with fixed sample
 * data: a title from resources, no subtitle, three title-and-description items without icons, and
 * one disclaimer with a secondary button and a crash-requirements link.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.model.ButtonAction
import com.talvario.drivewell.common.data.model.ButtonType
import com.talvario.drivewell.common.data.model.ResolvedInfoItem

/**
 * The lambda is stored as a val in an object, so it is built once and reused; because it calls
 * stringResource, it can only run inside a composition.
 */
object ComposableSingletonsCrashAssistInfoScreenKt {
    // Sample content of the crash assist info screen with no-op callbacks.
    internal val lambda1: @Composable () -> Unit = {
        CrashAssistInfoScreenContent(
            backRequest = { },
            retry = { },
            title = stringResource(R.string.crash_assist_info_title),
            subtitle = null,
            items = listOf(
                ResolvedInfoItem(
                    stringResource(R.string.crash_detected_title),
                    stringResource(R.string.crash_detected_description),
                    icon = null
                ),
                ResolvedInfoItem(
                    stringResource(R.string.crash_confirmed_title),
                    stringResource(R.string.crash_confirmed_description),
                    icon = null
                ),
                ResolvedInfoItem(
                    stringResource(R.string.crash_help_title),
                    stringResource(R.string.crash_help_description),
                    icon = null
                ),
            ),
            disclaimers = listOf(stringResource(R.string.tech_requirements_link)),
            disclaimerButtons = listOf(ButtonType.Secondary),
            disclaimerLinks = listOf(ButtonAction.CrashRequirements),
            onLinkClick = { },
        )
    }
}
