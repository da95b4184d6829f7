/*
 * Draws a full-width, rounded Material 3 outlined button styled from app color and dimension
 * resources, plus a preview showing it enabled and disabled. The border color is picked from the
 * enabled flag, while fixed container and text colors are passed to the Material button. The label
 * is a single line of semibold text, upper-cased on request.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp

/**
 * The caller's modifier comes first, so fillMaxWidth, the horizontal margin and the minimum
 * clickable height are always added after whatever the caller supplies.
 */
@Composable
fun OutlinedButton(
        text: String,
        modifier: Modifier = Modifier,
        textAllCaps: Boolean = false,
        onClick: () -> Unit = {},
        enabled: Boolean = true,
) {
    // The border color is chosen by hand because BorderStroke takes a single color with no
    // disabled variant, unlike the container and content colors passed below.
    val enabledBorderColor =
            if (enabled) {
                colorResource(id = R.color.outlined_button_enabled_border_color)
            } else {
                colorResource(id = R.color.outlined_button_disabled_border_color)
            }

    // The qualified name keeps this call apart from the enclosing function, which has the same
    // simple name. Both container colors use the enabled fill, so a disabled button keeps its
    // background and changes only its border and text color.
    androidx.compose.material3.OutlinedButton(
            onClick = onClick,
            modifier =
                    modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(id = R.dimen.default_margin))
                            .defaultMinSize(minHeight = dimensionResource(id = R.dimen.standard_clickable_size)),
            enabled = enabled,
            shape =
                    RoundedCornerShape(
                            dimensionResource(id = R.dimen.corner_rounding),
                    ),
            colors =
                    ButtonDefaults.outlinedButtonColors(
                            containerColor =
                                    colorResource(
                                            id = R.color.outlined_button_enabled_background_fill,
                                    ),
                            contentColor = colorResource(id = R.color.outlined_button_enabled_text_color,),
                            disabledContainerColor =
                                    colorResource(id = R.color.outlined_button_enabled_background_fill,),
                            disabledContentColor =
                                    colorResource(id = R.color.outlined_button_disabled_text_color,),
                    ),
            border =
                    BorderStroke(
                            width =
                                    dimensionResource(id = R.dimen.rounded_border_button_small_width),
                            color = enabledBorderColor,
                    ),
    ) {
        // String.uppercase() ignores the device locale, so "Save" becomes "SAVE" in every locale.
        val actualText = if (textAllCaps) text.uppercase() else text
        CompositionLocalProvider {
            // With maxLines = 1, a label too long for the width is cut off rather than wrapped.
            // The size comes from a dimension resource passed through toSp.
            Text(
                    text = actualText,
                    maxLines = 1,
                    style =
                            TextStyle(
                                    fontSize =
                                            dimensionResource(id = R.dimen.default_text_size)
                                                    .toSp(),
                                    fontWeight = FontWeight.SemiBold,
                            ),
            )
        }
    }
}

/**
 * Renders both states inside a device frame with system UI, so the default margins are visible.
 */
@Preview(
        showBackground = true,
        showSystemUi = true,
)
@Composable
private fun OutlinedButtonPreview() {
    Column(
            modifier =
                    Modifier.fillMaxWidth()
                            .padding(all = dimensionResource(id = R.dimen.default_margin))
    ) {
        OutlinedButton(text = "enabled", modifier = Modifier.fillMaxWidth())

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin)))

        // The disabled sample uses the default no-op onClick. Setting enabled to false switches
        // the border and text to their disabled colors.
        OutlinedButton(text = "disabled", modifier = Modifier.fillMaxWidth(), enabled = false)
    }
}
