/*
 * Shows the tow request screen, which offers an online request, a phone request and a link to the
 * next steps. RequestTowScreen gets its view model from Hilt and collects the tow URL and phone
 * number as lifecycle-aware state. It reads the title and button labels directly from the view
 * model and turns the tap handlers into lambdas. It then hands all of this to the stateless
 * RequestTowScreenContent, which only lays out the controls. Logging and navigation to the next
 * steps screen are left to the view model.
 */
package com.talvario.drivewell.ui.escalation.tow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.BorderLessButton
import com.talvario.drivewell.common.ui.theme.OutlinedButton
import com.talvario.drivewell.common.ui.theme.PrimaryButton
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.TitleText
import com.talvario.drivewell.common.util.call
import com.talvario.drivewell.common.util.openUrl

@Composable
fun RequestTowScreen(
    viewModel: RequestTowViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, and the tap lambdas below read these
    // delegated values at the moment of the tap, so each tap sees the latest emitted value.
    val towOnlineUrl by viewModel.towOnlineUrl.collectAsStateWithLifecycle()
    val towPhoneNumber by viewModel.towPhoneNumber.collectAsStateWithLifecycle()

    RequestTowScreenContent(
        titleText = viewModel.titleText,
        onlineButtonText = viewModel.onlineButtonText,
        phoneButtonText = viewModel.phoneButtonText,
        whatToDoNextButtonText = viewModel.whatToDoNextButtonText,
        requestTowOnline = {
            towOnlineUrl?.let {
                // While the URL is still null, tapping the online button does nothing and shows no
                // feedback.
                context.openUrl(it)
            }
        },
        requestTowByPhone = {
            towPhoneNumber?.let {
                // While the phone number is null, the phone button is likewise a silent no-op.
                context.call(it)
            }
        },
        logScreenAppear = { viewModel.logScreenAppear() },
        logScreenDisappear = { viewModel.logScreenDisappear() },
        navigateToNextStepsScreen = {
            viewModel.navigateToNextStepsScreen()
        }
    )
}

/**
 * Takes every label and callback as a parameter and holds no view model, so the preview below can
 * render it with plain strings and empty lambdas.
 */
@Composable
internal fun RequestTowScreenContent(
    titleText: String,
    onlineButtonText: String,
    phoneButtonText: String,
    whatToDoNextButtonText: String,
    requestTowOnline: () -> Unit,
    requestTowByPhone: () -> Unit,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    navigateToNextStepsScreen: () -> Unit
) {
    // The appear and disappear hooks are passed straight through, so screen logging depends on
    // when ScreenScaffold invokes them.
    ScreenScaffold(
        onScreenAppear = logScreenAppear,
        onScreenDisappear = logScreenDisappear
    ) {
        // Vertical scrolling keeps the buttons reachable when the title and buttons are taller
        // than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_xlarge)))

            TitleText(
                text = titleText,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.default_margin))
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))

            PrimaryButton(
                text = onlineButtonText,
                onClick = requestTowOnline
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin)))

            OutlinedButton(
                text = phoneButtonText,
                onClick = requestTowByPhone
            )

            // This weighted spacer takes up whatever height is left in the column, pushing the
            // next steps link below the two request buttons.
            Spacer(modifier = Modifier.weight(1f))

            BorderLessButton(
                text = whatToDoNextButtonText,
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.margin_large)),
                fontSize = dimensionResource(R.dimen.big_text_size),
                textDecoration = TextDecoration.Underline,
                onClick = { navigateToNextStepsScreen() }
            )
        }
    }
}

@Preview
@Composable
private fun RequestTowScreenPreview() {
    // The preview wraps the content in a plain MaterialTheme with fixed sample strings and no-op
    // callbacks.
    MaterialTheme {
        RequestTowScreenContent(
            titleText = "Request a tow",
            onlineButtonText = "Request online",
            phoneButtonText = "Request by phone",
            whatToDoNextButtonText = "What to do next",
            requestTowOnline = {},
            requestTowByPhone = {},
            logScreenAppear = {},
            logScreenDisappear = {},
            navigateToNextStepsScreen = {}
        )
    }
}
