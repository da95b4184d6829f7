/*
 * Draws a column of call-to-action buttons from three lists that line up by index, so each title
 * takes its style and action from the same position in the other two lists. Only the titles decide
 * how many buttons appear, and each action is turned into one of two optional callbacks supplied
 * by the caller.
 */
package com.talvario.drivewell.features.crashAssist.ui.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.PrimaryButton
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonAction
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonType

/**
 * The style and action lists may be shorter than the titles; a missing entry is read as null
 * instead of failing.
 */
@Composable
fun ButtonList(
    buttonTitles: List<String>,
    buttonStyles: List<ButtonType>,
    buttonActions: List<ButtonAction>,
    modifier: Modifier = Modifier,
    navigateToCrashRequirements: (() -> Unit)? = null,
    dismiss: (() -> Unit)? = null
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_small)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        buttonTitles.forEachIndexed { index, buttonTitle ->
            val buttonType = buttonStyles.getOrNull(index)
            val buttonAction =
                when (buttonActions.getOrNull(index)) {
                    // Only CrashRequirements picks the requirements callback, and every other
                    // action, including a missing one, picks dismiss; with titles [A, B] and
                    // actions [CrashRequirements], button B dismisses.
                    ButtonAction.CrashRequirements -> navigateToCrashRequirements
                    else -> dismiss
                }
            // An empty title skips drawing, but the index still advances, so later titles keep
            // their own style and action.
            if (buttonTitle.isNotEmpty()) {
                // A null callback makes the click do nothing.
                val onClick = { buttonAction?.invoke() }
                // Only Secondary becomes a coloured text link aligned to the start, overriding the
                // column's centring; any other or missing style draws a full-width primary button.
                if (buttonType is ButtonType.Secondary) {
                    Text(
                        text = buttonTitle,
                        style = TextStyle(
                            color = colorResource(R.color.crash_assist_tech_requirements_link),
                        ),
                        modifier = Modifier
                            .clickable(onClick = { onClick() })
                            .align(Alignment.Start)
                    )
                } else {
                    PrimaryButton(
                        text = buttonTitle,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onClick() }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PrimayButtonPreview() {
    MaterialTheme {
        // No callbacks are passed, so clicks in the preview do nothing.
        ButtonList(
            buttonTitles = remember { listOf("Primary Button") },
            buttonStyles = remember { listOf(ButtonType.Primary) },
            buttonActions = remember { listOf(ButtonAction.Dismiss) }
        )
    }
}

@Preview
@Composable
private fun SecondaryButtonPreview() {
    MaterialTheme {
        ButtonList(
            buttonTitles = remember { listOf("Secondary Button") },
            buttonStyles = remember { listOf(ButtonType.Secondary) },
            buttonActions = remember { listOf(ButtonAction.Dismiss) }
        )
    }
}
