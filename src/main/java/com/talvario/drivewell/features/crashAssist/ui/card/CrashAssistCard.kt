/*
 * Shows a tappable card with a title row, a divider and a status label. CrashAssistCard reads four
 * state flows from a Hilt-provided view model and passes their current values, plus the view
 * model's navigate function, to the stateless content composable. The preview drives that same
 * content composable with fixed values. Both a tap on the card and the title row's navigation
 * action call the one navigate callback.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.Card
import com.talvario.drivewell.common.ui.theme.CardTitleWithNavigation
import com.talvario.drivewell.common.util.toSp

/**
 * Each collectAsStateWithLifecycle call recomposes this function when its flow emits. Collection
 * pauses while the lifecycle is below STARTED, so the card keeps the last values it received.
 */
@Composable
internal fun CrashAssistCard(
    model: CrashAssistCardViewModel = hiltViewModel(),
) {
    CrashAssistCardContent(
        model.titleText.collectAsStateWithLifecycle().value,
        model.titleIconResId.collectAsStateWithLifecycle().value,
        model.navigationButtonText.collectAsStateWithLifecycle().value,
        model.statusLabelText.collectAsStateWithLifecycle().value,
        model::navigate
    )
}

/**
 * Takes only plain values and a callback, which lets the preview below call it without a view
 * model. The title, icon and navigation text may be null; the status label must be a string.
 */
@Composable
internal fun CrashAssistCardContent(
    titleText: String?,
    titleIconResId: Int?,
    crashAssistNavText: String?,
    statusLabelText: String,
    navigate: () -> Unit,
) {
    val smallMargin = dimensionResource(R.dimen.margin_small)

    // Padding comes before clickable in the modifier chain, so the bottom margin lies outside the
    // tappable area.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = smallMargin)
            .clickable { navigate() }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleView(
                titleText,
                titleIconResId,
                crashAssistNavText,
                { navigate() },
            )
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = colorResource(R.color.light_gray_4),
            )
            // smallMargin is applied both horizontally and vertically, giving equal spacing on all
            // four sides of the label.
            Text(
                modifier = Modifier.padding(horizontal = smallMargin, vertical = smallMargin),
                text = statusLabelText,
                style = TextStyle(
                    color = colorResource(R.color.body_text_dark),
                    fontSize = dimensionResource(R.dimen.default_text_size).toSp(),
                ),
            )
        }
    }
}

@Composable
private fun TitleView(
    titleText: String?,
    titleIconResId: Int?,
    crashAssistNavText: String?,
    navigate: () -> Unit,
) {
    // A null title is passed on as an empty string. The icon and navigation text are passed as
    // they are, null included.
    CardTitleWithNavigation(titleText.orEmpty(), titleIconResId, crashAssistNavText, { navigate() })
}

@Preview
@Composable
private fun CrashAssistCardPreview() {
    MaterialTheme {
        CrashAssistCardContent(
            titleText = "Using CrashAssist lets you specify your crash safety contacts",
            titleIconResId = R.drawable.crashassist_info_icon,
            crashAssistNavText = "Set up CrashAssist",
            statusLabelText = stringResource(R.string.crash_assist_card_status_not_configured),
            navigate = {},
        )
    }
}
