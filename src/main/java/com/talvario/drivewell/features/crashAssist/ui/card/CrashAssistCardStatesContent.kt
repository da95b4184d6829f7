/*
 * Stacks two fixed renderings of the card in a column, separated by the default margin, each
 * filled only from string and drawable resources and a no-op handler.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.R

/** The crash-assist card in its enabled state, then in its disabled state. */
@Suppress("LocalVariableName", "FunctionName", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "ObjectPropertyName", "ClassName")
internal val CrashAssistCardStatesContent: @Composable () -> Unit = {
    Column {
        // Arguments go in by position, so their order must match the parameters of
        // CrashAssistCardContent; the last one is a no-op, so clicking this card does nothing.
        CrashAssistCardContent(
            stringResource(R.string.crash_assist_dash_card_title_on),
            R.drawable.crash_icon,
            stringResource(R.string.crash_assist_learn_more),
            stringResource(R.string.you_are_protected),
            EnabledCrashAssistCardNavigateNoOp,
        )

        // Keeps the two cards apart; its height comes from the default margin dimension resource.
        Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))

        // Same argument order as above, with the disabled title, icon, texts and its own no-op
        // handler.
        CrashAssistCardContent(
            stringResource(R.string.crash_assist_dash_card_title_off),
            R.drawable.icon_ca_disabled,
            stringResource(R.string.goToSettings),
            stringResource(R.string.crashAssistDisabledSubText),
            DisabledCrashAssistCardNavigateNoOp,
        )
    }
}
