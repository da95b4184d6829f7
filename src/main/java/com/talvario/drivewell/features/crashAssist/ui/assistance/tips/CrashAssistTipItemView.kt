/*
 * Draws one tip row: an optional icon at the start, then a text column with an optional bold title
 * above an optional subtitle. Any of the three can be left null, and that piece is simply not
 * drawn. Spacing and text sizes come from dimension resources rather than fixed numbers. A private
 * preview shows a filled-in sample.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp

@Composable
fun CrashAssistTipItemView(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int? = null,
    title: String? = null,
    subTitle: String? = null
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is drawn only when a drawable id is given. The title doubles as its content
        // description, so a null title leaves the icon with no description.
        iconResId?.let {
            Image(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = dimensionResource(id = R.dimen.margin_small)),
                painter = painterResource(id = it),
                contentDescription = title
            )
        }
        // With weight 1f the text column takes all the width the icon leaves over, so long text
        // wraps inside the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // A null title is skipped, but an empty string still adds an empty Text.
            title?.let {
                Text(
                    text = title,
                    modifier = Modifier,
                    style = TextStyle(
                        fontSize = dimensionResource(id = R.dimen.small_text_size).toSp(),
                        fontWeight = FontWeight.Bold,
                    )
                )
            }
            subTitle?.let {
                Text(
                    text = subTitle,
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_tiny)),
                    style = TextStyle(
                        fontSize = dimensionResource(id = R.dimen.default_text_size).toSp()
                    )
                )
            }
        }
    }
}

@Preview(name = "CrashAssistTipItemPreview")
@Composable
private fun CrashAssistTipItemPreview() {
    MaterialTheme {
        Surface(
            color = MaterialTheme.colorScheme.background
        ) {
            CrashAssistTipItemView(
                iconResId = R.drawable.icon_tips_yellow_bulb,
                title = "Icy or wet roads?",
                subTitle = "Slow down, even when traveling on hilly terrain or steep mountain slopes."
            )
        }
    }
}
