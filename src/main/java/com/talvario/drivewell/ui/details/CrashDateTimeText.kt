/*
 * Shows a crash's date and time as one centered line of large text, spanning the full width inside
 * the default horizontal margin. The caller supplies the template string, and the
 * CrashDateTimeDisplayData extension builds the displayed text from it, together with the
 * secondary color.
 */
package com.talvario.drivewell.ui.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp
import com.talvario.drivewell.data.model.CrashDateTimeDisplayData
import com.talvario.drivewell.util.getFormattedCrashDateTimeString

@Composable
fun CrashDateTimeText(
    modifier: Modifier = Modifier,
    crashDateTime: CrashDateTimeDisplayData,
    crashDateTimeText: String
) {
    // No color is set in the TextStyle here. The secondary color goes only to the formatter, which
    // decides where it is applied, unlike CrashLocationText, which colors its whole line through
    // the style.
    Text(
        modifier = modifier.fillMaxWidth().padding(horizontal = dimensionResource(id = R.dimen.default_margin)),
        text = crashDateTime.getFormattedCrashDateTimeString(
            stringWithPlaceholders = crashDateTimeText,
            formattedTextColor = colorResource(id = R.color.secondary_color)
        ),
        style = TextStyle(
            fontSize = dimensionResource(id = R.dimen.big_text_size).toSp(),
            textAlign = TextAlign.Center
        )
    )
}

@Preview
@Composable
private fun CrashDateTimeTextPreview() {
    // The preview renders with fixed sample values and no real crash data.
    MaterialTheme { CrashDateTimeText(
            crashDateTime = CrashDateTimeDisplayData(date = "", time = ""),
            crashDateTimeText = "Tonight"
        )
    }
}
