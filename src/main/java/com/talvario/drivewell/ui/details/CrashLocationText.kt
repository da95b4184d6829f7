/*
 * Renders a crash location as one bold, centered, large line in the secondary color across the
 * full width. The text comes from an Address extension, which receives the
 * impact_detected_location_format string resource as its template.
 */
package com.talvario.drivewell.ui.details

import android.location.Address

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp
import com.talvario.drivewell.util.getFormattedLocationText

import java.util.Locale

@Composable
fun CrashLocationText(
    modifier: Modifier = Modifier,
    crashLocationAddress: Address
) {
    // The secondary color is set in the TextStyle, so the whole line takes it. CrashDateTimeText
    // instead passes its color to the formatter.
    Text(
        modifier = modifier.fillMaxWidth().padding(horizontal = dimensionResource(id = R.dimen.default_margin)),
        text = crashLocationAddress.getFormattedLocationText(
            stringWithPlaceholders = stringResource(id = R.string.impact_detected_location_format)
        ),
        style = TextStyle(
            fontSize = dimensionResource(id = R.dimen.big_text_size).toSp(),
            color = colorResource(id = R.color.secondary_color),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
    )
}

@Preview
@Composable
private fun CrashLocationTextPreview() {
    // The preview Address has only a locale set, so the formatter gets an address with none of its
    // location fields filled in.
    MaterialTheme { CrashLocationText(crashLocationAddress = Address(Locale.ENGLISH)) }
}
