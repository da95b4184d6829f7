/*
 * Shows a title, subtitle, centred image and one acknowledge button inside the shared screen
 * scaffold. The public composable reads its texts and callbacks from a Hilt-provided view model
 * and hands them to a stateless content composable. This lets the preview drive the same layout
 * with resource strings and no-op lambdas. Pressing the button calls the model's close.
 */
package com.talvario.drivewell.ui.falsecrash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.PrimaryButton
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.SubTitleText
import com.talvario.drivewell.common.ui.theme.TitleText

@Composable
fun FalseCrashScreen(model: FalseCrashViewModel = hiltViewModel()) {
    // Method references pass the model's logging functions as callbacks, while the lambda defers
    // close until a click.
    FalseCrashScreenContent(
        logScreenAppear = model::logScreenAppear,
        logScreenDisappear = model::logScreenDisappear,
        titleText = model.titleText,
        subTitleText = model.subTitleText,
        onClickDone = { model.close() })
}

@Composable
private fun FalseCrashScreenContent(
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    titleText: String,
    subTitleText: String,
    onClickDone: () -> Unit) {
    
    // Children are laid out top to bottom; the horizontal align on the image compiles only because
    // this content block runs in a ColumnScope.
    ScreenScaffold(
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear) {

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))
        TitleText(
            text = titleText,
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_large)))

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_tiny)))
        SubTitleText(
            text = subTitleText,
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_large)))

        // Weight 1f gives the image all vertical space left after the texts, spacers and button,
        // which pushes the button toward the bottom. A null contentDescription marks the image as
        // decorative.
        Image(
            painter = painterResource(R.drawable.thumbs_up_image),
            contentDescription = null,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterHorizontally))

        // Spans the full width with no horizontal padding, unlike the texts inset by margin_large.
        PrimaryButton(
            text = stringResource(R.string.crash_detection_acknowledge_new),
            modifier = Modifier.fillMaxWidth(),
            onClick = onClickDone)

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))
    }
}

@Composable
@Suppress("UnusedPrivateMember")
private fun FalseCrashScreenPreview() {
    MaterialTheme {
        // Resource strings stand in for the model's texts, so this renders without a view model.
        FalseCrashScreenContent(
            logScreenAppear = {},
            logScreenDisappear = {},
            titleText = stringResource(R.string.crash_no_one_new),
            subTitleText = stringResource(R.string.crash_no_two_new),
            onClickDone = {})
    }
}
