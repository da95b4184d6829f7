/*
 * Holds one composable lambda that calls RequestTowScreenContent with four string resources
 * followed by five empty callbacks, so the screen renders but no action has an effect.
 */
package com.talvario.drivewell.ui.escalation.tow

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.R

/**
 * Sample tow request screen content with no-op actions.
 */
internal object ComposableSingletonsRequestTowScreenKt {
    /**
     * The strings are resolved during composition, so they follow the current locale.
     */
    val lambda1: @Composable () -> Unit =
        {
            RequestTowScreenContent(
                stringResource(R.string.request_tow),
                stringResource(R.string.request_tow_online),
                stringResource(R.string.request_tow_phone),
                stringResource(R.string.crash_assist_next_steps_button_text),
                {},
                {},
                {},
                {},
                {},
            )
        }
}
