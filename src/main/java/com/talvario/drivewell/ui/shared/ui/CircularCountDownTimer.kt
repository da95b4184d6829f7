/*
 * Draws a circular countdown: a full grey-style track ring, a coloured progress arc on top of it,
 * and the remaining seconds with a caption centred inside. The caller supplies the seconds count
 * and the arc fraction separately, so nothing here keeps the number and the arc in agreement.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvario.drivewell.R
import androidx.compose.material3.CircularProgressIndicator
import com.talvario.drivewell.common.util.toSp

import kotlin.math.max

/**
 * Ring thickness shared by both indicators unless the caller passes its own strokeWidth.
 */
private val DEFAULT_STROKE_WIDTH = 22.dp
private val SECOND_TEXT_FONT_SIZE = 84.sp

@Composable
fun CircularCountDownTimer(
    secondsText: String,
    remainingCountDownTime: Int,
    remainingCountDownTimeProgress: Float,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = DEFAULT_STROKE_WIDTH
) {
    // Box children are drawn in order, so the full track is painted first and the progress arc
    // over it; swapping the two indicators would hide the arc.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Full background track
        CircularProgressIndicator(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(id = R.color.crash_timer_progress_bar_background_tint),
            progress = 1f,
            strokeWidth = strokeWidth
        )

        // The fraction is passed through unchanged, so 0.5f fills half the ring on top of the
        // track.
        CircularProgressIndicator(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(id = R.color.crash_timer_progress_bar_tint),
            progress = remainingCountDownTimeProgress,
            strokeWidth = strokeWidth
        )

        // matchParentSize sizes the column to the Box after the indicators, so centred arrangement
        // puts the text in the ring's middle.
        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Negative counts are floored to zero, so -3 shows as "0".
            Text(
                text = max(0, remainingCountDownTime).toString(),
                fontSize = SECOND_TEXT_FONT_SIZE,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = secondsText,
                fontSize = dimensionResource(R.dimen.default_text_size).toSp(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Preview of a 200dp timer showing 10 seconds at half progress.
 */
@Preview
@Composable
private fun CircularCountDownTimerPreview() {
    val secondsText: String = stringResource(id = R.string.countdown_seconds_text)
    val margin = dimensionResource(id = R.dimen.default_margin)

    CircularCountDownTimer(
        secondsText = secondsText,
        remainingCountDownTime = 10,
        remainingCountDownTimeProgress = 0.5f,
        modifier = Modifier
            .padding(margin)
            .size(200.dp)
    )
}
