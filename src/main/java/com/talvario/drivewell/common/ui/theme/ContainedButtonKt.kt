/*
 * Defines the app's Compose button styles. ContainedButton builds a full-width Material 3 Button
 * with colours, height, corner rounding and text size taken from app resources. PrimaryButton
 * forwards to it and leaves colours and shape at their defaults. SecondaryButton is a clickable
 * line of text with no button container. The two previews wrap one button each in MaterialTheme.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp

/**
 * horizontalPadding has no default, so callers must pass it. Because padding comes after
 * fillMaxWidth, the button spans the parent's width minus horizontalPadding on each side.
 */
@Composable
fun ContainedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp,
    textAllCaps: Boolean = false,
    enabled: Boolean = true,
    colors: ButtonColors? = null,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.corner_rounding))
) {
    CompositionLocalProvider {
        // Setting minWidth to Unspecified leaves the width to fillMaxWidth, while minHeight keeps
        // the button at least the standard clickable size. Passing null for elevation draws no
        // shadow in any state.
        Button(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding)
                .defaultMinSize(
                    minWidth = Dp.Unspecified,
                    minHeight = dimensionResource(R.dimen.standard_clickable_size)
                ),
            enabled = enabled,
            shape = shape,
            // Falls back to the app's primary button colours when none are given
            colors = colors ?: ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.button_enabled_background),
                contentColor = colorResource(R.color.primary_button_text_color_enabled),
                disabledContainerColor = colorResource(R.color.button_disabled_background),
                disabledContentColor = colorResource(R.color.primary_button_text_color_disabled)
            ),
            elevation = null
        ) {
            // uppercase() does not depend on the locale, so "Next" becomes "NEXT" on every device.
            val actualText = if (textAllCaps) text.uppercase() else text
            CompositionLocalProvider {
                // maxLines = 1 keeps a long label on one line instead of making the button taller.
                // The font size comes from a dimension resource converted by toSp.
                Text(
                    text = actualText,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = dimensionResource(R.dimen.default_text_size).toSp(),
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        }
    }
}

/**
 * No colors or shape are passed, so ContainedButton's resource colours and corner_rounding shape
 * apply. Putting onClick last allows trailing-lambda calls.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = dimensionResource(R.dimen.default_margin),
    textAllCaps: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    ContainedButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        horizontalPadding = horizontalPadding,
        textAllCaps = textAllCaps,
        enabled = enabled
    )
}

@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = dimensionResource(R.dimen.default_margin),
    onClick: () -> Unit
) {
    // clickable comes after padding, so the padded margins do not respond to taps. There is no
    // enabled flag or minimum height here.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .clickable { onClick() },
        style = TextStyle(color = colorResource(R.color.secondary_button_text_color))
    )
}

@Composable
private fun PrimaryButtonPreview() {
    MaterialTheme {
        PrimaryButton(
            text = "Primary Button",
            onClick = {}
            )
    }
}

@Composable
private fun SecondaryButtonPreview() {
    MaterialTheme {
        // Passing 0.dp lets the text start at the preview's edge.
        SecondaryButton(
            text = "Secondary Button",
            onClick = {},
            horizontalPadding = 0.dp
        )
    }
}
