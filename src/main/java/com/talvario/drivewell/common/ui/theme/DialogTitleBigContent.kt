/*
 * Renders a full-width, semibold (W600) dialog title in the body_text_dark color, taking font size
 * and line height from dimension resources, so only the alignment and the text vary per call.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp

@Composable
internal fun DialogTitleBigContent(
    modifier: Modifier,
    textAlignment: TextAlign,
    text: String
) {
    // Line height comes from dialog_title_big_line_height and font size from
    // text_size_dialog_title, both converted with toSp.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        lineHeight = dimensionResource(id = R.dimen.dialog_title_big_line_height).toSp(),
        style = TextStyle(
            color = colorResource(id = R.color.body_text_dark),
            fontSize = dimensionResource(id = R.dimen.text_size_dialog_title).toSp(),
            fontWeight = FontWeight.W600,
            textAlign = textAlignment
        )
    )
}
