/*
 * Draws a one-line text button with no visible frame. It uses OutlinedButton with transparent
 * containers, no border and no elevation, so only the label shows, coloured from resources for the
 * enabled and disabled states. Padding, text size, corner radius and maximum height all come from
 * dimension resources unless the caller overrides them.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp

@Composable
fun BorderLessButton(
    modifier: Modifier = Modifier,
    text: String,
    horizontalPadding: Dp = dimensionResource(id = R.dimen.default_margin),
    fontSize: Dp = dimensionResource(id = R.dimen.default_text_size),
    textDecoration: TextDecoration? = null,
    textAllCaps: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Horizontal padding comes before the height cap and before the button's own surface, so it
    // adds space outside the tappable shape. Height is limited to the standard clickable size.
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
            .wrapContentSize()
            .padding(horizontal = horizontalPadding)
            .heightIn(max = dimensionResource(id = R.dimen.standard_clickable_size)),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_rounding)),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = colorResource(id = R.color.transparent),
            contentColor = colorResource(R.color.outlined_button_enabled_text_color),
            disabledContainerColor = colorResource(id = R.color.transparent),
            disabledContentColor = colorResource(R.color.outlined_button_disabled_text_color)
        ),
        elevation = null,
        border = null
    ) {
        // Kotlin's uppercase() is locale-independent, so the label casing does not change with the
        // device language.
        val actualText = if (textAllCaps) text.uppercase() else text
        CompositionLocalProvider {
            // maxLines = 1 keeps a long label on one line, cut off rather than wrapped. The Dp
            // font size is converted to sp for TextStyle.
            Text(
                text = actualText,
                textDecoration = textDecoration,
                maxLines = 1,
                style = TextStyle(
                    fontSize = fontSize.toSp(),
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/**
 * Shows the button with default sizing, an enabled state and a click that does nothing.
 */
@Preview
@Composable
private fun BorderLessButtonPreview() {
    MaterialTheme {
        BorderLessButton(text = "Test")
    }
}
