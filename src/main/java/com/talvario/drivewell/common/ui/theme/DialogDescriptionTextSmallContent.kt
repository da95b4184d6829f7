/*
 * Renders a full-width block of dialog body text; the caller picks its color and alignment, and
 * its font size comes from the standard_text_size dimension resource.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp

@Composable
internal fun DialogDescriptionTextSmallContent(
    modifier: Modifier,
    textColor: Color,
    textAlignment: TextAlign,
    text: String
) {
    // The width is filled so that the caller's textAlignment has the whole row to act on, not just
    // the text's own width.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        style = TextStyle(
            color = textColor,
            fontSize = dimensionResource(id = R.dimen.standard_text_size).toSp(),
            textAlign = textAlignment
        )
    )
}
