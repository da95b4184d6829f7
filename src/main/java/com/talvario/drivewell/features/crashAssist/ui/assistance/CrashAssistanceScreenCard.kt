/*
 * Builds a Crash Assist status card in which one enabled flag drives every part: the map area, the
 * status line, the description and the label on the title link. CrashAssistanceScreenCard chooses
 * the description and link label, then stacks the title row, CrashMapView, ProtectedTextView and
 * the description inside a Card column. It passes the same flag to both private helpers, so all
 * sections show the same state. The card holds no state of its own, and the navigate callback is
 * its only output. Two previews render the enabled and disabled states with sample strings.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.Card
import com.talvario.drivewell.common.ui.theme.CardTitleWithNavigation
import com.talvario.drivewell.common.util.toSp
import com.talvario.drivewell.features.crashAssist.ui.shared.ui.CrashMap
import com.google.android.gms.maps.model.LatLng

/**
 * Takes all text from the caller; currentLocation is used only when isCrashAssistEnabled is true.
 */
@Composable
fun CrashAssistanceScreenCard(
    isCrashAssistEnabled: Boolean,
    currentLocation: LatLng?,
    cardTitle: String,
    caEnabledDesc: String,
    caDisabledDesc: String,
    protectedText: String,
    caDisabledText: String,
    goToSettingsText: String,
    learnMoreText: String,
    navigate: () -> Unit,
) {
    val crashAssistEnableInfoText = if (isCrashAssistEnabled) caEnabledDesc else caDisabledDesc
    // The check is inverted compared with the line above: false gives goToSettingsText, so a
    // disabled card links to settings, and true gives learnMoreText.
    val navigationText = if (!isCrashAssistEnabled) goToSettingsText else learnMoreText
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.margin_tiny)),
    ) {
        Column {
            CardTitleWithNavigation(
                cardTitle,
                navigationText = navigationText,
                navigate = { navigate() }
            )

            // When the flag is false, this shows a static image, and currentLocation is ignored
            // even if it is non-null.
            CrashMapView(isCrashAssistEnabled, currentLocation)

            ProtectedTextView(isCrashAssistEnabled, protectedText, caDisabledText)

            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_small),
                    end = dimensionResource(R.dimen.margin_small),
                    bottom = dimensionResource(R.dimen.margin_small)
                ),
                text = crashAssistEnableInfoText,
                style = TextStyle(
                    color = colorResource(id = R.color.secondary_text_color),
                    fontSize = dimensionResource(id = R.dimen.standard_text_size).toSp()
                )
            )
        }
    }
}

/**
 * The arguments are positional, in parameter order, with an empty title; the trailing empty lambda
 * is navigate.
 */
@Preview
@Composable
private fun CrashAssistanceScreenCardPreview() {
    MaterialTheme {
        CrashAssistanceScreenCard(
            true,
            LatLng(45.00, -93.00),
            "",
            "Couldn't load safety numbers",
            "Turned off",
            "Crash Assist protected you for 2 rides.",
            "Crash Assist is turned off.",
            "You can turn Crash Assist off in settings",
            "What is Crash Assist?"
        ) {}
    }
}

/**
 * Passes the same arguments as the enabled preview except for the false flag, so only the
 * flag-driven parts change.
 */
@Preview
@Composable
private fun CrashAssistanceScreenCardDisabledPreview() {
    MaterialTheme {
        CrashAssistanceScreenCard(
            false,
            LatLng(45.00, -93.00),
            "",
            "Couldn't load safety numbers",
            "Turned off",
            "Crash Assist protected you for 2 rides.",
            "Crash Assist is turned off.",
            "You can turn Crash Assist off in settings",
            "What is Crash Assist?"
        ) {}
    }

}

@Composable
private fun CrashMapView(isCrashAssistEnabled: Boolean, currentLocation: LatLng?) {
    if (isCrashAssistEnabled) {
        Box(modifier = Modifier.fillMaxWidth()) {
            val mapHeight = dimensionResource(id = R.dimen.crash_map_max_height)
            val minMapHeight = dimensionResource(id = R.dimen.crash_map_min_height)
            // Keeps the map area between the min and max height dimensions, and the map or the
            // placeholder is sized inside this bounded box.
            Box(modifier = Modifier.fillMaxWidth().heightIn(min = minMapHeight, max = mapHeight)) {
                // While the location is null, draws the ring with progress 0 and a transparent
                // indicator color, so only the full track in the secondary color shows; it fills
                // the box through matchParentSize.
                if (currentLocation != null) {
                    CrashMap(modifier = Modifier.wrapContentSize(), currentLocation)
                } else {
                    // Placeholder ring shown until a location is available
                    CircularProgressIndicator(
                        modifier = Modifier
                            .wrapContentSize()
                            .matchParentSize(),
                        color = colorResource(id = R.color.transparent),
                        progress = 0f,
                        trackColor = colorResource(id = R.color.secondary_color),
                        strokeWidth = 20.dp
                    )
                }
            }
        }
    } else {
        // Disabled branch: a fixed drawable replaces the map. The null contentDescription marks it
        // as decorative for accessibility.
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = R.drawable.crash_assist_disabled),
            contentDescription = null
        )
    }
}

@Composable
private fun ProtectedTextView(
    isCrashAssistEnabled: Boolean,
    protectedText: String,
    caDisabledText: String
) {
    // Uses the same flag test as the description choice, so the status line and the description
    // always agree.
    val msgText = if (isCrashAssistEnabled) protectedText else caDisabledText
    Row(
        modifier = Modifier.padding(
            dimensionResource(R.dimen.margin_small),
            dimensionResource(R.dimen.margin_small)
        )
    ) {
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = msgText,
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen.small_text_size).toSp(),
                fontWeight = FontWeight.Normal
            )
        )
        // The crash icon is added after the text only when enabled, so a disabled row holds the
        // text alone.
        if (isCrashAssistEnabled) {
            Image(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_tiny))
                    .align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.crash_icon),
                contentDescription = null
            )
        }
    }
}
