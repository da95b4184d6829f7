/*
 * Shows an error message as a full-width red strip, with a warning icon at the start and white
 * text filling the rest of the row. The strip sits inside AnimatedVisibility, whose visible flag
 * is fixed to true and whose transitions are fades. The Row uses animateEnterExit so it takes part
 * in that visibility transition. The colours, icon and sizes all come from app resources, so the
 * banner's look changes through resource values rather than through parameters.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp

@Composable
fun ErrorBanner(modifier: Modifier = Modifier, text: String) {
    // The caller's modifier applies to this animated container and is extended with fillMaxWidth,
    // so the banner spans its parent whatever modifier is passed.
    AnimatedVisibility(
        visible = true,
        modifier = modifier.fillMaxWidth(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Row(
            modifier = Modifier
                .animateEnterExit()
                .fillMaxWidth()
                .background(colorResource(R.color.caution_red), RectangleShape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has small horizontal padding and default vertical padding. The text's
            // vertical padding is also the default margin, so the row's height is set by whichever
            // of the icon or the text is taller.
            Image(
                painter = painterResource(id = R.drawable.warning),
                contentDescription = "Warning!",
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_small),
                    vertical = dimensionResource(R.dimen.default_margin)
                ),
                alignment = Alignment.Center
            )
            // weight(1f) gives the text all the width left after the icon, so long messages wrap
            // inside the banner instead of pushing the icon out. The text has no start padding
            // because the icon's end padding already separates the two. The font size is read as a
            // dimension resource and converted with toSp.
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        top = dimensionResource(R.dimen.default_margin),
                        end = dimensionResource(R.dimen.margin_small),
                        bottom = dimensionResource(R.dimen.default_margin)
                    ),
                style = TextStyle(
                    color = colorResource(R.color.white),
                    fontSize = dimensionResource(R.dimen.default_text_size).toSp()
                )
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ErrorBannerPreview() {
    MaterialTheme {
        ErrorBanner(text = "This is an error")
    }
}
