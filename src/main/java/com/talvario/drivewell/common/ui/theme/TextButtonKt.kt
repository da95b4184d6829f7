/*
 * Provides a Material 3 Button drawn as a text-only action: its container is transparent in both
 * states, and it has rounded corners and a minimum height of standard_clickable_size. The label is
 * a single line that can be upper-cased, and its color follows the enabled flag. That flag is also
 * passed to the Button, so clicks do nothing while it is false. A preview renders the enabled
 * state.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp
import java.util.Locale

@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    text: String,
    textAllCaps: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // This is applied through defaultMinSize, so it only takes effect when the incoming
    // constraints leave the height unset.
    val minDim = dimensionResource(R.dimen.standard_clickable_size)
    Button(
        onClick,
        modifier = modifier.defaultMinSize(minHeight = minDim),
        enabled = enabled,
        shape = RoundedCornerShape(dimensionResource(R.dimen.corner_rounding)),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = colorResource(id = R.color.main_color),
            disabledContainerColor = Color.Transparent,
            disabledContentColor = colorResource(id = R.color.button_disabled_background)
        ),
        contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.default_margin))
    ) {
        // Locale.ROOT keeps the upper-casing the same whatever the device's language setting.
        val actualText = if (textAllCaps) text.uppercase(Locale.ROOT) else text
        CompositionLocalProvider {
            // The explicit style color takes precedence over the Button's contentColor, so the
            // label uses button_enabled_background or button_disabled_background rather than
            // main_color.
            Text(
                text = actualText,
                maxLines = 1,
                style = TextStyle(
                    color = if (enabled) colorResource(id = R.color.button_enabled_background) else colorResource(
                        id = R.color.button_disabled_background
                    ),
                    fontSize = dimensionResource(id = R.dimen.default_text_size).toSp()
                )
            )
        }
    }
}

@Composable
@Preview
private fun TextButtonPreview() {
    MaterialTheme {
        TextButton(text = "Enabled Button", onClick = {})
    }
}
