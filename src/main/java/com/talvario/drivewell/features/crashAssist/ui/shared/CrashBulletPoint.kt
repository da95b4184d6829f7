/*
 * Draws one bullet-point row made of an optional icon, a fixed small gap, then a column holding a
 * bold title with at most one description beneath it. The description is rendered from HTML when
 * it is given, otherwise from plain text, and it is left out when both are null. Two previews show
 * the plain-text and HTML forms with the same icon and title.
 */
package com.talvario.drivewell.features.crashAssist.ui.shared

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.HtmlAndroidText
import com.talvario.drivewell.common.util.toSp

/**
 * Text sizes and line heights come from dimension resources converted with toSp. Only the title is
 * required, while the icon and both descriptions default to null.
 */
@Composable
fun CrashBulletPoint(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int? = null,
    title: String,
    descriptionText: String? = null,
    descriptionHtml: String? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With no icon the Image is skipped, but the Spacer below is still drawn, so the text
        // column stays indented by the small margin either way.
        iconResId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                alignment = Alignment.TopStart,
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_small)))
        Column {
            Text(
                text = title,
                style =
                TextStyle(
                    fontSize = dimensionResource(R.dimen.small_text_size).toSp(),
                    fontWeight = FontWeight.Bold,
                    lineHeight = dimensionResource(R.dimen.text_size_title_small_line_height).toSp(),
                ),
            )
            // HTML takes priority, so if both descriptionHtml and descriptionText are set, the
            // plain text is never shown.
            if (descriptionHtml != null) {
                HtmlAndroidText(
                    descriptionHtml,
                    modifier =
                    Modifier.padding(
                        start = dimensionResource(R.dimen.margin_small),
                        top = dimensionResource(R.dimen.margin_small),
                    ),
                )
            } else if (descriptionText != null) {
                // The plain description gets only a tiny top padding and a dark gray color,
                // whereas the HTML branch is inset by the small margin at both start and top.
                Text(
                    text = descriptionText,
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_tiny)),
                    color = colorResource(id = R.color.dark_gray_3),
                    style =
                    TextStyle(
                        fontSize = dimensionResource(R.dimen.default_text_size).toSp(),
                        lineHeight = dimensionResource(R.dimen.text_size_title_small_line_height).toSp(),
                    ),
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CrashBulletPointPreview() {
    MaterialTheme {
        // The long plain description checks how text wraps inside the column next to the icon.
        CrashBulletPoint(
            iconResId = R.drawable.list1,
            title = "Title",
            descriptionText = "A sample veryyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy long description",
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CrashBulletPointWithHtmlDescPreview() {
    MaterialTheme {
        // Loads its HTML from a string resource, so this preview renders the HtmlAndroidText
        // branch instead of plain Text.
        CrashBulletPoint(
            iconResId = R.drawable.list1,
            title = "Title",
            descriptionHtml = stringResource(id = R.string.html_sample_string),
        )
    }
}
