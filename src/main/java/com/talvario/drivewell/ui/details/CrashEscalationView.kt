/*
 * Lays out the crash escalation prompt: a subtitle with an optional circular countdown beneath it,
 * centered in a full-width column. The countdown appears only when both its remaining seconds and
 * its progress are supplied. The two previews show each case.
 */
package com.talvario.drivewell.ui.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.SubTitleText
import com.talvario.drivewell.ui.shared.ui.CircularCountDownTimer

/**
 * Passes neither timer value, so only the subtitle is drawn.
 */
@Preview
@Composable
private fun CrashEscalationInvalidTimerViewPreview() {
    MaterialTheme { CrashEscalationView(
            promptSubText = "Sub Prompt",
            secondsText = "Seconds"
        )
    }
}

/**
 * Both timer parameters default to null so callers can leave out the countdown. secondsText is
 * required, but it is used only when the timer is shown.
 */
@Composable
fun CrashEscalationView(
    modifier: Modifier = Modifier,
    remainingCountDownTimeProgress: Float? = null,
    remainingCountDownTime: Int? = null,
    promptSubText: String,
    secondsText: String
) {
    Column (
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        SubTitleText(
            text = promptSubText,
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.default_margin))
        )

        // The timer renders only if both nullable values are non-null; if either one is null, the
        // column holds just the subtitle and keeps no space for the timer. When the timer is
        // shown, weight(1f) gives it the column height left over after the subtitle.
        remainingCountDownTime?.let { remainingSecond ->
            remainingCountDownTimeProgress?.let { progress ->
                CircularCountDownTimer(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_xlarge),
                            vertical = dimensionResource(id = R.dimen.margin_medium)
                        )
                        .weight(1f),
                    secondsText = secondsText,
                    remainingCountDownTime = remainingSecond,
                    remainingCountDownTimeProgress = progress
                )
            }
        }
    }
}

@Preview
@Composable
private fun CrashEscalationViewPreview() {
    // Shows the timer case, with both progress and remaining seconds set.
    MaterialTheme { CrashEscalationView(
            remainingCountDownTimeProgress = 1f,
            remainingCountDownTime = 20,
            promptSubText = "Sub Prompt",
            secondsText = "Seconds"
        )
    }
}
