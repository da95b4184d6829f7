/*
 * Shows a modal card dialog with an optional header image, a centered title, an optional subtitle
 * given as plain text or HTML, a primary button and an optional borderless second button. DWDialog
 * lays these out top to bottom in one centered column inside a rounded Card. It ties the two
 * optional logging callbacks to the host lifecycle, so appear and disappear events fire around
 * resume and pause. Dismiss requests from outside the buttons are ignored, so the caller decides
 * when the dialog leaves composition.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.talvario.drivewell.R

@Composable
fun DWDialog(
    headerImage: Painter? = null,
    titleText: String,
    subTitleText: String? = null,
    subTitleTextHtml: String? = null,
    positiveButtonText: String,
    positiveButtonAction: () -> Unit,
    negativeButtonText: String? = null,
    negativeButtonAction: (() -> Unit)? = null,
    logScreenAppear: (() -> Unit)? = null,
    logScreenDisappear: (() -> Unit)? = null
) {

    // Keyed on Unit, so recomposition does not restart the effect. logScreenAppear runs on every
    // ON_RESUME, including the first one while the dialog is shown. logScreenDisappear runs on
    // each ON_PAUSE or when the dialog leaves composition, so one showing can log several
    // appear/disappear pairs.
    LifecycleResumeEffect(Unit) {
        logScreenAppear?.invoke()
        onPauseOrDispose {
            logScreenDisappear?.invoke()
        }
    }

    // The empty handler ignores back presses and taps outside the card, so the dialog stays until
    // the caller stops composing it.
    Dialog(onDismissRequest = { }) {
        Card(
            modifier = Modifier.fillMaxWidth().background(colorResource(id = (R.color.transparent))),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_rounding)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.clear_white),
            ),
        ) {
            // Column containing the header image, title, description and buttons.
            Column(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_medium)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title doubles as the image's content description for accessibility.
                if (headerImage != null) {
                    Image(
                        painter = headerImage,
                        contentDescription = titleText,
                        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_small)),
                    )
                }
                DialogTitleBig(
                    Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.default_margin)),
                    text = titleText,
                    TextAlign.Center,
                )
                // Both subtitle forms are passed through, and the block is skipped only when both
                // are null.
                if (subTitleText != null || subTitleTextHtml != null) {
                    DialogDescriptionTextSmall(
                        Modifier.padding(bottom = dimensionResource(id = R.dimen.default_margin)),
                        text = subTitleText,
                        htmlText = subTitleTextHtml,
                        textColor = colorResource(id = R.color.secondary_text_color),
                        TextAlign.Center
                    )
                }
                PrimaryButton(
                    positiveButtonText,
                    Modifier.padding(top = dimensionResource(id = R.dimen.default_margin)),
                    0.dp,
                    onClick = positiveButtonAction
                )
                // If the text is set but the action is null, the button still shows and a click
                // does nothing, because of the safe call below.
                if(negativeButtonText != null) {
                    BorderLessButton(
                        Modifier.padding(top = dimensionResource(id = R.dimen.default_margin)),
                        negativeButtonText,
                        0.dp
                    ) {
                        negativeButtonAction?.invoke()
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun DWDialogPreview() {
    MaterialTheme {
    }
}
