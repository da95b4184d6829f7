/*
 * Shows a tow-request screen with a title and two buttons: one opens a web page, the other starts
 * a phone call. RequestTowScreen gets its view model from Hilt, collects the tow URL and phone
 * number, and builds click handlers that act first and then log. RequestTowScreenContent holds no
 * state and takes only strings and lambdas, so previews can render it without a view model.
 * Logging for the screen appearing and disappearing is handed to the scaffold.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow

import android.content.res.Configuration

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.OutlinedButton
import com.talvario.drivewell.common.ui.theme.PrimaryButton
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.TitleText
import com.talvario.drivewell.common.util.call
import com.talvario.drivewell.common.util.openUrl

@Composable
internal fun RequestTowScreen(
    viewModel: RequestTowViewModel = hiltViewModel()
) {
    // The context is captured during composition and used later inside the click lambdas to open
    // the URL or place the call.
    val context = LocalContext.current

    // Both values come from flows collected only while the lifecycle is at least started, and they
    // can be null until the view model supplies them.
    val towOnlineUrl by viewModel.towOnlineUrl.collectAsStateWithLifecycle()
    val towPhoneNumber by viewModel.towPhoneNumber.collectAsStateWithLifecycle()

    // When the URL or number is still null, a tap opens nothing but is still logged, because each
    // log call sits outside its let block.
    RequestTowScreenContent(
        title = viewModel.titleText,
        requestTowOnlineButtonText = viewModel.onlineButtonText,
        requestTowPhoneButtonText = viewModel.phoneButtonText,
        requestTowOnline = {
            towOnlineUrl?.let { context.openUrl(it) }
            viewModel.logTowByOnline()
        },
        requestTowByPhone = {
            towPhoneNumber?.let { context.call(it) }
            viewModel.logTowByPhone()
        },
        logScreenAppear = { viewModel.logScreenAppear() },
        logScreenDisappear = { viewModel.logScreenDisappear() }
    )
}

@Composable
internal fun RequestTowScreenContent(
    requestTowOnline: () -> Unit,
    requestTowByPhone: () -> Unit,
    title: String,
    requestTowOnlineButtonText: String,
    requestTowPhoneButtonText: String,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
) {
    ScreenScaffold(
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear,
    ) {
        // The column fills the screen and scrolls vertically, so the buttons stay reachable when a
        // large font scale makes the content taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Gaps use dimension resources: the extra-large margin above the title, the large
            // margin before the buttons, and the default margin between the two buttons.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_xlarge)))

            // Only the title gets horizontal padding here; neither button is given any.
            TitleText(
                text = title,
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.default_margin)),
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))

            PrimaryButton(
                text = requestTowOnlineButtonText,
                onClick = requestTowOnline,
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin)))

            OutlinedButton(
                text = requestTowPhoneButtonText,
                modifier = Modifier,
                onClick = requestTowByPhone,
            )
        }
    }
}

/**
 * Renders the content in night and day modes with real strings and no-op callbacks inside a plain
 * MaterialTheme.
 */
@Composable
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
private fun RequestTowScreenPreview() {
    MaterialTheme {
        RequestTowScreenContent(
            title = stringResource(R.string.tow_request_screen_online_service_available),
            requestTowOnlineButtonText = stringResource(R.string.action_request_tow_online),
            requestTowPhoneButtonText = stringResource(R.string.action_call),
            requestTowOnline = {  },
            requestTowByPhone = {  },
            logScreenAppear = {},
            logScreenDisappear = {},
        )
    }
}
