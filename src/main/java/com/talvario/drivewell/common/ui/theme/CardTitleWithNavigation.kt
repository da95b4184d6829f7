/*
 * Draws a one-line card header row: a leading icon or spacer, a title that fills the leftover
 * width, and an optional trailing link text with an arrow. The text and the arrow both call the
 * same navigate callback. A private preview renders the row inside a MaterialTheme surface.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp

/**
 * When navigationText is null, neither the link text nor the arrow is drawn, so navigate is never
 * invoked. Callers must still pass a lambda. iconResId defaults to null, which selects the spacer
 * branch below.
 */
@Composable
fun CardTitleWithNavigation(
    title: String,
    @DrawableRes iconResId: Int? = null,
    navigationText: String?,
    navigate: () -> Unit
) {
    Row(
        modifier = Modifier.padding(
            vertical = dimensionResource(id = R.dimen.margin_micro),
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon reuses the title as its content description, so it is announced with the same
        // words as the text beside it.
        iconResId?.let {
            Image(
                painter = painterResource(id = it),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_tiny)
                    )
                    .size(dimensionResource(id = R.dimen.crash_assist_icon_size))
                    .align(Alignment.CenterVertically),
                contentDescription = title
            )
        } ?: run {
            // Keeps the title indented when there is no icon
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_small)))
        }
        // weight(1f) lets the title take only the width left after the icon or spacer and the link
        // pieces are measured. A long title is therefore cut to one line with an ellipsis rather
        // than pushing the link out of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    end = dimensionResource(id = R.dimen.default_margin),
                    top = dimensionResource(id = R.dimen.margin_tiny),
                    bottom = dimensionResource(id = R.dimen.margin_tiny)
                ),
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen.small_text_size).toSp(),
                fontWeight = FontWeight.SemiBold
            )
        )
        // The text and the arrow each carry their own clickable modifier. A tap on the micro
        // padding between them hits neither, so it does not navigate.
        navigationText?.let {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable { navigate() },
                text = navigationText,
                style = TextStyle(
                    color = colorResource(id = R.color.secondary_text_color),
                    fontSize = dimensionResource(id = R.dimen.standard_text_size).toSp()
                )
            )
            // The arrow has a null content description, marking it as decorative next to the link
            // text.
            Image(
                painter = painterResource(id = R.drawable.dash_navigate_arrow),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_micro)
                    )
                    .align(Alignment.CenterVertically)
                    .clickable { navigate() },
                contentDescription = null,
            )
        }
    }
}

@Preview(name="CardTitleWithNavigation")
@Composable
private fun CardTitleWithNavigationPreview() {
    // The preview passes no iconResId, so it shows the spacer layout with a visible link.
    MaterialTheme {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            content = {
                CardTitleWithNavigation(
                    title = "Title for card",
                    navigationText = "Navigate",
                    navigate = {}
                )
            }
        )
    }
}
